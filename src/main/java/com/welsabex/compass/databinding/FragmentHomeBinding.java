/*
 * Binds the home layout's CompassView, its center image and nine text views into typed fields. The
 * public constructor runs mapBindings with the id table, and the private constructor casts each
 * slot and tags the root. The inflate and bind entry points reach this path through
 * DataBindingUtil. Since the layout has no variables or expressions, all binding hooks return
 * false or do nothing.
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
 * Data binding for R.layout.fragment_home, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Maps ids to slots 1 to 11. The camera layout uses many of these ids at different slots, so the
   * two classes must not share tables.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.compass, 1);
    sViewsWithIds.put(R.id.compassCenter, 2);
    sViewsWithIds.put(R.id.lat, 3);
    sViewsWithIds.put(R.id.lng, 4);
    sViewsWithIds.put(R.id.address, 5);
    sViewsWithIds.put(R.id.home_speed, 6);
    sViewsWithIds.put(R.id.home_haiba, 7);
    sViewsWithIds.put(R.id.home_magnetic, 8);
    sViewsWithIds.put(R.id.home_direction, 9);
    sViewsWithIds.put(R.id.changeLuopan, 10);
    sViewsWithIds.put(R.id.lockLuopan, 11);
  }

  /**
   * Only a reference to the custom compass view is held; this binding sets nothing on it.
   */
  @NonNull
  public final com.welsabex.compass.ui.components.CompassView compass;

  @NonNull
  public final android.widget.ImageView compassCenter;

  @NonNull
  public final android.widget.TextView lat;

  @NonNull
  public final android.widget.TextView lng;

  @NonNull
  public final android.widget.TextView address;

  @NonNull
  public final android.widget.TextView homeSpeed;

  @NonNull
  public final android.widget.TextView homeHaiba;

  @NonNull
  public final android.widget.TextView homeMagnetic;

  @NonNull
  public final android.widget.TextView homeDirection;

  @NonNull
  public final android.widget.TextView changeLuopan;

  @NonNull
  public final android.widget.TextView lockLuopan;

  public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots hold eleven mapped views plus slot 0. A mapped id not present in the inflated
    // tree leaves its field null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private FragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count is zero because no observable object is tracked.
    super(bindingComponent, root, 0);
    this.compass = (com.welsabex.compass.ui.components.CompassView) bindings[1];
    this.compassCenter = (android.widget.ImageView) bindings[2];
    this.lat = (android.widget.TextView) bindings[3];
    this.lng = (android.widget.TextView) bindings[4];
    this.address = (android.widget.TextView) bindings[5];
    this.homeSpeed = (android.widget.TextView) bindings[6];
    this.homeHaiba = (android.widget.TextView) bindings[7];
    this.homeMagnetic = (android.widget.TextView) bindings[8];
    this.homeDirection = (android.widget.TextView) bindings[9];
    this.changeLuopan = (android.widget.TextView) bindings[10];
    this.lockLuopan = (android.widget.TextView) bindings[11];
    // Tags the root so the library can later hand back this binding for it.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id is rejected with false.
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
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes inflation through DataBindingUtil with the default component, which creates the
    // binding registered for fragment_home.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root lacks parent layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Binds an existing fragment_home root view through the base class and casts the result.
    return (FragmentHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
  }
}
