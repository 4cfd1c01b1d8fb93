/*
 * Declares the views and the click variable of the user screen for a concrete subclass, which
 * resolves the six views and passes them in through the protected constructor. The subclass also
 * implements setClick and writes mClick; getClick only reads it. inflate gets the binding for
 * fragment_user from DataBindingUtil with the default component, typed as this base class.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;
import com.welsabex.compass.ui.user.UserFragment;

/** Base of FragmentUserBindingImpl for fragment_user: the views and the click variable. */
public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView meInfo;

  @NonNull
  public final ConstraintLayout meLinear;

  @NonNull
  public final TextView meName;

  @NonNull
  public final Button onkeyLogin;

  @NonNull
  public final TextView versionTips;

  @Bindable
  protected UserFragment.ProxyClick mClick;

  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView imageView, TextView meInfo, ConstraintLayout meLinear, TextView meName,
      Button onkeyLogin, TextView versionTips) {
    // _localFieldCount is passed on unchanged and tells the base class how many observable fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.meInfo = meInfo;
    this.meLinear = meLinear;
    this.meName = meName;
    this.onkeyLogin = onkeyLogin;
    this.versionTips = versionTips;
  }

  public abstract void setClick(@Nullable UserFragment.ProxyClick click);

  @Nullable
  public UserFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
