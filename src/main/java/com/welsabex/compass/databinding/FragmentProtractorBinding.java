/*
 * Holds the five views of the protractor screen: a SurfaceView, an angle label and three image
 * views. The public constructor collects six slots with mapBindings, and the private one casts
 * slots 1–5 into fields and tags the root. setVariable rejects every id, executeBindings and
 * invalidateAll do nothing, and hasPendingBindings reports false. A pending-bindings pass
 * therefore never reaches executeBindings.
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
 * Data binding for R.layout.fragment_protractor, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentProtractorBinding extends ViewDataBinding {
  /**
   * Slot numbers match the casts below; for example, R.id.closeCamera goes to slot 4 and is cast
   * to ImageView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mSurfaceView, 1);
    sViewsWithIds.put(R.id.angleDegreeTxt, 2);
    sViewsWithIds.put(R.id.closeProtractor, 3);
    sViewsWithIds.put(R.id.closeCamera, 4);
    sViewsWithIds.put(R.id.openCamera, 5);
  }

  @NonNull
  public final android.view.SurfaceView mSurfaceView;

  @NonNull
  public final android.widget.TextView angleDegreeTxt;

  @NonNull
  public final android.widget.ImageView closeProtractor;

  @NonNull
  public final android.widget.ImageView closeCamera;

  @NonNull
  public final android.widget.ImageView openCamera;

  public FragmentProtractorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the root slot plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private FragmentProtractorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: nothing observable, which matches onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.mSurfaceView = (android.view.SurfaceView) bindings[1];
    this.angleDegreeTxt = (android.widget.TextView) bindings[2];
    this.closeProtractor = (android.widget.ImageView) bindings[3];
    this.closeCamera = (android.widget.ImageView) bindings[4];
    this.openCamera = (android.widget.ImageView) bindings[5];
    // No invalidateAll call follows; here it would do nothing anyway.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false for every id tells callers that no variable, including id 1, belongs to this
    // layout.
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
    // The library checks this before executeBindings, so false keeps every pass a no-op.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static FragmentProtractorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentProtractorBinding>inflateInternal(inflater, R.layout.fragment_protractor, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProtractorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  public static FragmentProtractorBinding bind(@NonNull View view) {
    // Binds an already inflated fragment_protractor view with the default component.
    return (FragmentProtractorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_protractor);
  }
}
