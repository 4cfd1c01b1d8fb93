/*
 * Binds the light screen's views into typed fields: a toolbar include, image views, a settings
 * panel with a delay slider and its text, and three buttons. mapBindings collects the ten mapped
 * views by id. The private constructor turns slot 1 into a nested toolbar binding, casts the rest
 * and tags the root. Inflate and bind go through DataBindingUtil, and no expression binding takes
 * place.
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
 * Data binding for R.layout.fragment_light, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentLightBinding extends ViewDataBinding {
  /**
   * Maps ten ids to slots 1 to 10. cancelBtn also appears in the barrage table at another slot,
   * which works because each class keeps its own table.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.includeToolbar, 1);
    sViewsWithIds.put(R.id.lightBack, 2);
    sViewsWithIds.put(R.id.lightSwitch, 3);
    sViewsWithIds.put(R.id.lightSetView, 4);
    sViewsWithIds.put(R.id.lightDelayTimeSlider, 5);
    sViewsWithIds.put(R.id.lightDelayTimeText, 6);
    sViewsWithIds.put(R.id.lightSetBack, 7);
    sViewsWithIds.put(R.id.changeTime_btn, 8);
    sViewsWithIds.put(R.id.cancelBtn, 9);
    sViewsWithIds.put(R.id.sosBtn, 10);
  }

  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final android.widget.ImageView lightBack;

  @NonNull
  public final android.widget.ImageView lightSwitch;

  @NonNull
  public final android.widget.LinearLayout lightSetView;

  @NonNull
  public final com.google.android.material.slider.Slider lightDelayTimeSlider;

  @NonNull
  public final android.widget.TextView lightDelayTimeText;

  @NonNull
  public final android.widget.ImageView lightSetBack;

  @NonNull
  public final android.widget.Button changeTimeBtn;

  @NonNull
  public final android.widget.Button cancelBtn;

  /**
   * This is typed as TextView, so any TextView subclass carrying this id casts cleanly.
   */
  @NonNull
  public final android.widget.TextView sosBtn;

  public FragmentLightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots hold the ten mapped views plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentLightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Wraps the include root in its own binding, so the toolbar's children are reached through it.
    this.includeToolbar = IncludeToolbarBinding.bind((View) bindings[1]);
    this.lightBack = (android.widget.ImageView) bindings[2];
    this.lightSwitch = (android.widget.ImageView) bindings[3];
    this.lightSetView = (android.widget.LinearLayout) bindings[4];
    this.lightDelayTimeSlider = (com.google.android.material.slider.Slider) bindings[5];
    this.lightDelayTimeText = (android.widget.TextView) bindings[6];
    this.lightSetBack = (android.widget.ImageView) bindings[7];
    this.changeTimeBtn = (android.widget.Button) bindings[8];
    this.cancelBtn = (android.widget.Button) bindings[9];
    this.sosBtn = (android.widget.TextView) bindings[10];
    // Tags the root so the binding can be looked up from the view.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every variable id.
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
  public static FragmentLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default component; the returned class is the one registered for
    // fragment_light.
    return ViewDataBinding.<FragmentLightBinding>inflateInternal(inflater, R.layout.fragment_light, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root and supply layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentLightBinding bind(@NonNull View view) {
    // Wraps an already-inflated fragment_light root and casts the base class result.
    return (FragmentLightBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_light);
  }
}
