/*
 * Declares the welcome layout's views and a click-handler variable, leaving storage of that
 * variable to a subclass. A subclass passes the already-found views into the protected
 * constructor, which only stores them. setClick is the single abstract hook, and getClick reads
 * back the shared mClick field. inflate asks DataBindingUtil for the binding registered for the
 * layout, which is a concrete subclass.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;
import com.welsabex.compass.activity.WelcomeActivity;

/** Base of ActivityWelcomeBindingImpl for activity_welcome: the views and the click variable. */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreementView;

  @NonNull
  public final TextView btnQuit;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView tvIp1;

  @NonNull
  public final TextView tvIp2;

  @NonNull
  public final ConstraintLayout welcomeBaseview;

  @Bindable
  protected WelcomeActivity.ProxyClick mClick;

  /**
   * The local field count goes straight to the base class. The views arrive already resolved, so
   * this constructor performs no lookups.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreementView, TextView btnQuit, TextView btnSure, ProgressBar loadingProgress,
      FrameLayout splashContainer, ImageView splashImage, TextView tvIp1, TextView tvIp2,
      ConstraintLayout welcomeBaseview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementView = agreementView;
    this.btnQuit = btnQuit;
    this.btnSure = btnSure;
    this.loadingProgress = loadingProgress;
    this.splashContainer = splashContainer;
    this.splashImage = splashImage;
    this.tvIp1 = tvIp1;
    this.tvIp2 = tvIp2;
    this.welcomeBaseview = welcomeBaseview;
  }

  /**
   * The subclass stores the handler in mClick and decides what rebinding follows.
   */
  public abstract void setClick(@Nullable WelcomeActivity.ProxyClick click);

  @Nullable
  public WelcomeActivity.ProxyClick getClick() {
    // Returns null until setClick has run.
    return mClick;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The declared type is the abstract base. The object actually returned is whatever subclass
    // the library has registered for activity_welcome.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
