/*
 * Declares the data-binding type for the fragment_armeasure layout, exposing three ImageViews as
 * public final fields. The static inflate and bind overloads hand the layout id to the data
 * binding library, which builds the concrete instance and returns it as this type. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), so all paths share one default.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;

public abstract class FragmentArmeasureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView UILast;

  @NonNull
  public final ImageView UIPost;

  @NonNull
  public final ImageView closeRuler;

  /**
   * _localFieldCount counts the observable fields the binding tracks; subclasses pass it straight
   * through.
   */
  protected FragmentArmeasureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView UILast, ImageView UIPost, ImageView closeRuler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UILast = UILast;
    this.UIPost = UIPost;
    this.closeRuler = closeRuler;
  }

  @NonNull
  public static FragmentArmeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentArmeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree for this layout and its binding in one call, attaching to root only if
    // attachToRoot is true.
    return ViewDataBinding.<FragmentArmeasureBinding>inflateInternal(inflater, R.layout.fragment_armeasure, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentArmeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentArmeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentArmeasureBinding>inflateInternal(inflater, R.layout.fragment_armeasure, null, false, component);
  }

  public static FragmentArmeasureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentArmeasureBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from this layout, by passing the layout id; the result
    // is cast to this type.
    return (FragmentArmeasureBinding)bind(component, view, R.layout.fragment_armeasure);
  }
}
