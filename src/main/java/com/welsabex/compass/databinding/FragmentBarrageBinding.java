/*
 * Exposes the barrage settings screen's views as typed fields: a scrolling text view, an edit
 * field, a slider, buttons and layouts. Both inflate overloads and bind reach DataBindingUtil,
 * which builds this class through the public constructor. That constructor runs mapBindings with
 * the id table and passes the array to the private constructor for casting. Because the layout
 * holds no expressions, setVariable always returns false and the other hooks are empty.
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
 * Data binding for R.layout.fragment_barrage, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentBarrageBinding extends ViewDataBinding {
  /**
   * Maps fourteen ids to slots 1 to 14. Each slot number here must equal the index cast into the
   * matching field below, or the cast throws or the field gets the wrong view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_marquee, 1);
    sViewsWithIds.put(R.id.setBarrageView, 2);
    sViewsWithIds.put(R.id.setTextView, 3);
    sViewsWithIds.put(R.id.textSize, 4);
    sViewsWithIds.put(R.id.textColor, 5);
    sViewsWithIds.put(R.id.barrageText, 6);
    sViewsWithIds.put(R.id.textSizeSlider, 7);
    sViewsWithIds.put(R.id.setBarrageBtn, 8);
    sViewsWithIds.put(R.id.closeBarrage, 9);
    sViewsWithIds.put(R.id.changeTextColor, 10);
    sViewsWithIds.put(R.id.hideSet, 11);
    sViewsWithIds.put(R.id.changeTextSize, 12);
    sViewsWithIds.put(R.id.cancelBtn, 13);
    sViewsWithIds.put(R.id.changeTextSize_btn, 14);
  }

  @NonNull
  public final com.welsabex.compass.ui.components.ScrollTextView tvMarquee;

  @NonNull
  public final android.widget.LinearLayout setBarrageView;

  @NonNull
  public final android.widget.LinearLayout setTextView;

  @NonNull
  public final android.widget.TextView textSize;

  /**
   * This is typed as a plain View, so any view class with this id satisfies the cast.
   */
  @NonNull
  public final android.view.View textColor;

  @NonNull
  public final android.widget.EditText barrageText;

  @NonNull
  public final com.google.android.material.slider.Slider textSizeSlider;

  @NonNull
  public final android.widget.Button setBarrageBtn;

  @NonNull
  public final android.widget.ImageView closeBarrage;

  @NonNull
  public final android.widget.LinearLayout changeTextColor;

  @NonNull
  public final android.widget.Button hideSet;

  @NonNull
  public final android.widget.LinearLayout changeTextSize;

  @NonNull
  public final android.widget.Button cancelBtn;

  @NonNull
  public final android.widget.Button changeTextSizeBtn;

  public FragmentBarrageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 15 is fourteen mapped slots plus slot 0. A mapped id absent from the layout leaves
    // a null slot, and therefore a null field despite @NonNull.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private FragmentBarrageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is zero because there are no observables to watch.
    super(bindingComponent, root, 0);
    this.tvMarquee = (com.welsabex.compass.ui.components.ScrollTextView) bindings[1];
    this.setBarrageView = (android.widget.LinearLayout) bindings[2];
    this.setTextView = (android.widget.LinearLayout) bindings[3];
    this.textSize = (android.widget.TextView) bindings[4];
    this.textColor = (android.view.View) bindings[5];
    this.barrageText = (android.widget.EditText) bindings[6];
    this.textSizeSlider = (com.google.android.material.slider.Slider) bindings[7];
    this.setBarrageBtn = (android.widget.Button) bindings[8];
    this.closeBarrage = (android.widget.ImageView) bindings[9];
    this.changeTextColor = (android.widget.LinearLayout) bindings[10];
    this.hideSet = (android.widget.Button) bindings[11];
    this.changeTextSize = (android.widget.LinearLayout) bindings[12];
    this.cancelBtn = (android.widget.Button) bindings[13];
    this.changeTextSizeBtn = (android.widget.Button) bindings[14];
    // Records this binding on the root view so later bind calls for the same view can find it.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells the caller that no variable with that id exists here.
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
  public static FragmentBarrageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflation and binding go through the default component. Because the generic argument is
    // unchecked, a different registered class would fail at the caller's assignment.
    return ViewDataBinding.<FragmentBarrageBinding>inflateInternal(inflater, R.layout.fragment_barrage, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no parent layout params, and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  public static FragmentBarrageBinding bind(@NonNull View view) {
    // Casts the result of the base class bind. The view is expected to be the root of a
    // fragment_barrage layout.
    return (FragmentBarrageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_barrage);
  }
}
