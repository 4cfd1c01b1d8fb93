/*
 * Declares the view fields, the two bindable variables and the factory methods for the
 * fragment_user_detail layout, and leaves the vm and click setters to a subclass. Every inflate
 * overload ends in inflateInternal with R.layout.fragment_user_detail. The bind overloads wrap a
 * view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;
import com.welsabex.compass.ui.user.UserDetailFragment;
import com.welsabex.compass.ui.user.UserDetailViewModel;

public abstract class FragmentUserDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView bindMobile;

  @NonNull
  public final TextView bindQQ;

  @NonNull
  public final TextView bindWeixin;

  @NonNull
  public final ImageFilterView imageView;

  @Nullable
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final Button onkeyLogin;

  /**
   * Holds whatever setVm last stored; getVm returns it as is, and it stays null until set.
   */
  @Bindable
  protected UserDetailViewModel mVm;

  @Bindable
  protected UserDetailFragment.ProxyClick mClick;

  /**
   * _localFieldCount tells the parent how many observable fields the subclass tracks; the view
   * arguments are stored as given.
   */
  protected FragmentUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bindMobile, TextView bindQQ, TextView bindWeixin, ImageFilterView imageView,
      IncludeToolbarBinding includeToolbar, Button onkeyLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindMobile = bindMobile;
    this.bindQQ = bindQQ;
    this.bindWeixin = bindWeixin;
    this.imageView = imageView;
    this.includeToolbar = includeToolbar;
    this.onkeyLogin = onkeyLogin;
  }

  public abstract void setVm(@Nullable UserDetailViewModel vm);

  @Nullable
  public UserDetailViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable UserDetailFragment.ProxyClick click);

  @Nullable
  public UserDetailFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserDetailBinding>inflateInternal(inflater, R.layout.fragment_user_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so the new root view gets no layout parameters from one.
   */
  @NonNull
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserDetailBinding>inflateInternal(inflater, R.layout.fragment_user_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_user_detail instead of inflating a new one.
   */
  public static FragmentUserDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserDetailBinding)bind(component, view, R.layout.fragment_user_detail);
  }
}
