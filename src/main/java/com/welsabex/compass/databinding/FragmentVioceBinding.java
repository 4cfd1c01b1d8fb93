/*
 * Provides the typed handle for the fragment_vioce layout. It exposes the included toolbar
 * binding, the SoundDiscView and the vioceBtn image, plus a bindable ProxyClick variable. Callers
 * get an instance in one of two ways: inflate builds the view tree from the layout, and bind wraps
 * a view that was already inflated. Both routes go through ViewDataBinding, using either
 * DataBindingUtil's default component or one passed in. The concrete subclass decides how setClick
 * stores the handler.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;
import com.welsabex.compass.ui.components.SoundDiscView;
import com.welsabex.compass.ui.tool.VioceFragment;

public abstract class FragmentVioceBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final SoundDiscView soundDiscView;

  @NonNull
  public final ImageView vioceBtn;

  /**
   * Holds the handler last stored by setClick. It stays null until one is set, and getClick
   * returns it unchanged.
   */
  @Bindable
  protected VioceFragment.ProxyClick mClick;

  protected FragmentVioceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding includeToolbar, SoundDiscView soundDiscView, ImageView vioceBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    this.soundDiscView = soundDiscView;
    this.vioceBtn = vioceBtn;
  }

  public abstract void setClick(@Nullable VioceFragment.ProxyClick click);

  @Nullable
  public VioceFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentVioceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this behaves like the four-argument
    // overload called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVioceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_vioce against root and attaches it only when attachToRoot
    // is true. The result comes back typed as this binding.
    return ViewDataBinding.<FragmentVioceBinding>inflateInternal(inflater, R.layout.fragment_vioce, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVioceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVioceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentVioceBinding>inflateInternal(inflater, R.layout.fragment_vioce, null, false, component);
  }

  public static FragmentVioceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVioceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_vioce, which is why that
    // layout id is passed along with the view.
    return (FragmentVioceBinding)bind(component, view, R.layout.fragment_vioce);
  }
}
