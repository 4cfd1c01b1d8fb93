/*
 * Binds the gyroscode layout's toolbar include, two text views and a GyroscodeView into fields.
 * The public constructor collects views by id through mapBindings. The private constructor casts
 * them, wraps the include in its own binding and tags the root. The static entry points go through
 * DataBindingUtil, and nothing is evaluated, so the binding hooks are inert.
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
 * Data binding for R.layout.fragment_gyroscode, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentGyroscodeBinding extends ViewDataBinding {
  /**
   * Maps four ids to slots 1 to 4. The include is mapped by its id here because mapBindings
   * receives null for the includes table.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.includeToolbar, 1);
    sViewsWithIds.put(R.id.compassGyroscodeY, 2);
    sViewsWithIds.put(R.id.compassGyroscodeZ, 3);
    sViewsWithIds.put(R.id.compassGyroscode, 4);
  }

  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final android.widget.TextView compassGyroscodeY;

  @NonNull
  public final android.widget.TextView compassGyroscodeZ;

  @NonNull
  public final com.welsabex.compass.ui.components.GyroscodeView compassGyroscode;

  public FragmentGyroscodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 5 is slot 0 plus four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentGyroscodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The include's root view becomes a nested binding, so the toolbar's children are reached
    // through it.
    this.includeToolbar = IncludeToolbarBinding.bind((View) bindings[1]);
    this.compassGyroscodeY = (android.widget.TextView) bindings[2];
    this.compassGyroscodeZ = (android.widget.TextView) bindings[3];
    this.compassGyroscode = (com.welsabex.compass.ui.components.GyroscodeView) bindings[4];
    // Tags the root view with this binding for later lookup.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static FragmentGyroscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through DataBindingUtil with the default component. The class registered for
    // fragment_gyroscode must match the generic argument.
    return ViewDataBinding.<FragmentGyroscodeBinding>inflateInternal(inflater, R.layout.fragment_gyroscode, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGyroscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so attaching the root is the caller's job.
    return inflate(inflater, null, false);
  }

  public static FragmentGyroscodeBinding bind(@NonNull View view) {
    // Binds an existing fragment_gyroscode root and casts the base class result.
    return (FragmentGyroscodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_gyroscode);
  }
}
