/*
 * Holds the camera screen's views: nine text views, a CompassView with its center image, and a
 * SurfaceView. mapBindings fills the array by id, and the private constructor casts each slot to a
 * field and tags the root. The static inflate and bind methods route through DataBindingUtil,
 * which reaches this constructor path. No expression binding happens, so every lifecycle override
 * is a stub.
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
 * Data binding for R.layout.fragment_camera, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * There are no variables, so this one class is both base and concrete binding and binds nothing.
 */
public class FragmentCameraBinding extends ViewDataBinding {
  /**
   * Maps ids to slots 1 to 12. The same ids appear in the home layout's table at different slots,
   * so each table belongs only to its own class.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.address, 1);
    sViewsWithIds.put(R.id.lat, 2);
    sViewsWithIds.put(R.id.lng, 3);
    sViewsWithIds.put(R.id.home_speed, 4);
    sViewsWithIds.put(R.id.home_haiba, 5);
    sViewsWithIds.put(R.id.home_direction, 6);
    sViewsWithIds.put(R.id.home_magnetic, 7);
    sViewsWithIds.put(R.id.changeLuopan, 8);
    sViewsWithIds.put(R.id.lockLuopan, 9);
    sViewsWithIds.put(R.id.compass, 10);
    sViewsWithIds.put(R.id.compassCenter, 11);
    sViewsWithIds.put(R.id.mSurfaceView, 12);
  }

  @NonNull
  public final android.widget.TextView address;

  @NonNull
  public final android.widget.TextView lat;

  @NonNull
  public final android.widget.TextView lng;

  @NonNull
  public final android.widget.TextView homeSpeed;

  @NonNull
  public final android.widget.TextView homeHaiba;

  @NonNull
  public final android.widget.TextView homeDirection;

  @NonNull
  public final android.widget.TextView homeMagnetic;

  @NonNull
  public final android.widget.TextView changeLuopan;

  @NonNull
  public final android.widget.TextView lockLuopan;

  @NonNull
  public final com.welsabex.compass.ui.components.CompassView compass;

  @NonNull
  public final android.widget.ImageView compassCenter;

  /**
   * Only the view reference is held, and this binding registers no surface callbacks.
   */
  @NonNull
  public final android.view.SurfaceView mSurfaceView;

  public FragmentCameraBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array of 13 holds twelve mapped slots plus slot 0; a mapped id absent from the tree
    // leaves its field null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private FragmentCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count is zero because there are no observable fields.
    super(bindingComponent, root, 0);
    this.address = (android.widget.TextView) bindings[1];
    this.lat = (android.widget.TextView) bindings[2];
    this.lng = (android.widget.TextView) bindings[3];
    this.homeSpeed = (android.widget.TextView) bindings[4];
    this.homeHaiba = (android.widget.TextView) bindings[5];
    this.homeDirection = (android.widget.TextView) bindings[6];
    this.homeMagnetic = (android.widget.TextView) bindings[7];
    this.changeLuopan = (android.widget.TextView) bindings[8];
    this.lockLuopan = (android.widget.TextView) bindings[9];
    this.compass = (com.welsabex.compass.ui.components.CompassView) bindings[10];
    this.compassCenter = (android.widget.ImageView) bindings[11];
    this.mSurfaceView = (android.view.SurfaceView) bindings[12];
    // Tags the root so the library can map the view back to this binding.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always returns false, because no variable id is accepted.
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
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component for inflation. The class registered for fragment_camera
    // must match the generic argument.
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params, so the caller must attach the root.
    return inflate(inflater, null, false);
  }

  public static FragmentCameraBinding bind(@NonNull View view) {
    // Uses the base class binding path for an already-inflated fragment_camera root and casts the
    // result.
    return (FragmentCameraBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_camera);
  }
}
