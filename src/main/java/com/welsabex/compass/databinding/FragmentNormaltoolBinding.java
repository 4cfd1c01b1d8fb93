/*
 * Wires seven tag-located TextViews of the tool list screen to the callbacks of a
 * ToolFragment.ProxyClick. The constructor casts the slots, tags the root and marks the binding
 * dirty. setClick, or setVariable with id 1, stores the callbacks and marks the binding dirty
 * again. executeBindings then snapshots them under the lock and sets one listener per view, or
 * clears all seven when the callback is null.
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
 * Data binding for R.layout.fragment_normaltool, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds, views without one by their "binding_N" tag; slot 0 is the root.
 * The click variable (variable id 1, as in the other bindings) is wired to the views in executeBindings.
 */
public class FragmentNormaltoolBinding extends ViewDataBinding {
  /**
   * Null means mapBindings does no id lookup at all, so a view reaches a slot only through its
   * tag.
   */
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  @NonNull
  private final android.widget.TextView mboundView3;

  @NonNull
  private final android.widget.TextView mboundView4;

  @NonNull
  private final android.widget.TextView mboundView5;

  @NonNull
  private final android.widget.TextView mboundView6;

  @NonNull
  private final android.widget.TextView mboundView7;

  @Nullable
  private com.welsabex.compass.ui.tool.ToolFragment.ProxyClick mClick;

  // true while the click handlers still have to be written to the views
  private boolean mDirty;

  public FragmentNormaltoolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root at 0 and the views tagged binding_1 to binding_7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentNormaltoolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot N holds the view tagged binding_N; for example, the view tagged binding_5 becomes
    // mboundView5, whose clicks call goToArmeasure.
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView7 = (android.widget.TextView) bindings[7];
    setRootTag(root);
    // Starts dirty, so the first pass runs executeBindings and sets all seven listeners, which are
    // null if no click was set.
    invalidateAll();
  }

  public void setClick(@Nullable com.welsabex.compass.ui.tool.ToolFragment.ProxyClick click) {
    this.mClick = click;
    invalidateAll();
  }

  @Nullable
  public com.welsabex.compass.ui.tool.ToolFragment.ProxyClick getClick() {
    return mClick;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Other ids return false; a value of the wrong type for id 1 throws ClassCastException in the
    // cast.
    if (1 != variableId) return false;
    setClick((com.welsabex.compass.ui.tool.ToolFragment.ProxyClick) variable);
    return true;
  }

  @Override
  protected void executeBindings() {
    final com.welsabex.compass.ui.tool.ToolFragment.ProxyClick click;
    // The snapshot and the flag reset share the lock with invalidateAll, so a setClick that
    // arrives after this block schedules another pass instead of being lost.
    synchronized (this) {
      click = mClick;
      mDirty = false;
    }
    // Each lambda holds the snapshot, not the field, so it keeps calling the callback object
    // present at this pass.
    mboundView1.setOnClickListener(click == null ? null : v -> click.goToGyriscide());
    mboundView2.setOnClickListener(click == null ? null : v -> click.goToRule());
    mboundView3.setOnClickListener(click == null ? null : v -> click.goToLight());
    mboundView4.setOnClickListener(click == null ? null : v -> click.goToBarrage());
    mboundView5.setOnClickListener(click == null ? null : v -> click.goToArmeasure());
    mboundView6.setOnClickListener(click == null ? null : v -> click.goToProtractor());
    mboundView7.setOnClickListener(click == null ? null : v -> click.goToVioce());
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    // The library runs executeBindings only while hasPendingBindings reports true.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered (0 local fields), so no field change ever asks for a
    // rebind.
    return false;
  }

  @NonNull
  public static FragmentNormaltoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentNormaltoolBinding>inflateInternal(inflater, R.layout.fragment_normaltool, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNormaltoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  public static FragmentNormaltoolBinding bind(@NonNull View view) {
    return (FragmentNormaltoolBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_normaltool);
  }
}
