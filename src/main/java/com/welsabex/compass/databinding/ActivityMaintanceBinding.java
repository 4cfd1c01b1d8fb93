/*
 * Wraps the inflated maintenance layout so callers reach its toolbar include, tip text and three
 * buttons as typed fields. Construction runs mapBindings over the view tree using the id-to-slot
 * table. The private constructor then casts each slot into its field and tags the root. The
 * binding hooks do nothing because no expression in the layout needs evaluating.
 */
package com.welsabex.compass.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;

/** Data binding for activity_maintance: id-mapped views only, no variables. */
public class ActivityMaintanceBinding extends ViewDataBinding {
  /**
   * Maps each layout view id to its slot in the array from mapBindings, using indices 1 to 5 to
   * match the casts in the private constructor. Adding a view needs a new entry here, a larger
   * array size and a new cast.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.includeToolbar, 1);
    sViewsWithIds.put(R.id.tips, 2);
    sViewsWithIds.put(R.id.joinQQGroupBtn, 3);
    sViewsWithIds.put(R.id.quitPageBtn, 4);
    sViewsWithIds.put(R.id.refreshPageBtn, 5);
  }

  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final TextView tips;

  @NonNull
  public final Button joinQQGroupBtn;

  @NonNull
  public final Button quitPageBtn;

  @NonNull
  public final Button refreshPageBtn;

  public ActivityMaintanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 6 is five mapped views plus slot 0. A view absent from the layout leaves
    // its slot null, so its field would be null despite @NonNull.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityMaintanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of zero means no observable is tracked, which is why onFieldChange never
    // has work.
    super(bindingComponent, root, 0);
    // The include's root view, found through its include id, is wrapped in its own binding object
    // instead of being stored bare.
    this.includeToolbar = IncludeToolbarBinding.bind((View) bindings[1]);
    this.tips = (TextView) bindings[2];
    this.joinQQGroupBtn = (Button) bindings[3];
    this.quitPageBtn = (Button) bindings[4];
    this.refreshPageBtn = (Button) bindings[5];
    // Tags the root with this binding so the data binding library can hand it back for that view
    // later.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ActivityMaintanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through DataBindingUtil with the default component. The generic argument only types
    // the result, so the class registered for this layout must be this one.
    return ViewDataBinding.<ActivityMaintanceBinding>inflateInternal(inflater, R.layout.activity_maintance, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
