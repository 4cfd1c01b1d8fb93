/*
 * Holds the close button and the RulerCouverView of the ruler screen. The public constructor
 * gathers three slots through mapBindings, and the private one casts slots 1 and 2 and tags the
 * root. Every binding hook is a no-op or returns false, so pending-bindings passes do nothing.
 * inflate and bind create the binding through DataBindingUtil's default component.
 */
package com.welsabex.compass.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;

/**
 * Data binding for R.layout.fragment_rule, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentRuleBinding extends ViewDataBinding {
  /**
   * R.id.closeRuler goes to slot 1 and R.id.rulerCover to slot 2, matching the casts below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.closeRuler, 1);
    sViewsWithIds.put(R.id.rulerCover, 2);
  }

  @NonNull
  public final android.widget.ImageView closeRuler;

  @NonNull
  public final com.welsabex.compass.ui.components.RulerCouverView rulerCover;

  public FragmentRuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the root slot plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentRuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.closeRuler = (android.widget.ImageView) bindings[1];
    // The layout's rulerCover view must be a RulerCouverView; otherwise this cast throws
    // ClassCastException.
    this.rulerCover = (com.welsabex.compass.ui.components.RulerCouverView) bindings[2];
    // Tags the root with this binding so DataBindingUtil.getBinding on it returns this instance.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // False means the library never calls executeBindings for this binding.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static FragmentRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentRuleBinding>inflateInternal(inflater, R.layout.fragment_rule, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached; the caller adds the root.
    return inflate(inflater, null, false);
  }

  public static FragmentRuleBinding bind(@NonNull View view) {
    return (FragmentRuleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_rule);
  }
}
