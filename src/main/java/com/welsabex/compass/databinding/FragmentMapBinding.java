/*
 * Holds the views of the map screen and attaches the three click handlers of a
 * MapFragment.ProxyClick to them. The public constructor fills 15 slots with mapBindings. The
 * private constructor casts each slot into its field, tags the root and marks the binding dirty.
 * setClick, or setVariable with id 1, stores the handler and marks the binding dirty again. The
 * library later calls executeBindings, which snapshots the handler and clears the flag under the
 * same lock that invalidateAll and hasPendingBindings use.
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
 * Data binding for R.layout.fragment_map, written by hand in the shape of a generated one (no data-binding compiler
 * here). Views with an id are found through sViewsWithIds; slot 0 is the root.
 * The click variable (variable id 1, as in the other bindings) is wired to the views in executeBindings.
 */
public class FragmentMapBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the bindings array, and slots 1–14 line up with the casts in
   * the private constructor. For example, R.id.opacitySlider goes to slot 7, and bindings[7] is
   * then cast to Slider.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mapView, 1);
    sViewsWithIds.put(R.id.geomag_btn, 2);
    sViewsWithIds.put(R.id.home_geomag, 3);
    sViewsWithIds.put(R.id.compass, 4);
    sViewsWithIds.put(R.id.compassCenter, 5);
    sViewsWithIds.put(R.id.opacityBtn, 6);
    sViewsWithIds.put(R.id.opacitySlider, 7);
    sViewsWithIds.put(R.id.lockLuopan, 8);
    sViewsWithIds.put(R.id.changeLuopan, 9);
    sViewsWithIds.put(R.id.home_direction, 10);
    sViewsWithIds.put(R.id.location_btn, 11);
    sViewsWithIds.put(R.id.attributionLabel, 12);
    sViewsWithIds.put(R.id.luwang_btn, 13);
    sViewsWithIds.put(R.id.map_resource_btn, 14);
  }

  @NonNull
  public final org.osmdroid.views.MapView mapView;

  @NonNull
  public final android.widget.ImageView geomagBtn;

  @NonNull
  public final android.widget.TextView homeGeomag;

  @NonNull
  public final com.welsabex.compass.ui.components.CompassView compass;

  @NonNull
  public final android.widget.ImageView compassCenter;

  @NonNull
  public final android.widget.TextView opacityBtn;

  @NonNull
  public final com.google.android.material.slider.Slider opacitySlider;

  @NonNull
  public final android.widget.TextView lockLuopan;

  @NonNull
  public final android.widget.TextView changeLuopan;

  @NonNull
  public final android.widget.TextView homeDirection;

  @NonNull
  public final android.widget.ImageView locationBtn;

  @NonNull
  public final android.widget.TextView attributionLabel;

  @NonNull
  public final android.widget.ImageView luwangBtn;

  @NonNull
  private final android.widget.ImageView mapResourceBtn;

  /**
   * Null until setClick runs; a null value clears the three listeners on the next rebind instead
   * of keeping the old ones.
   */
  @Nullable
  private com.welsabex.compass.ui.map.MapFragment.ProxyClick mClick;

  // true while the click handlers still have to be written to the views
  private boolean mDirty;

  public FragmentMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the root slot plus the 14 mapped ids, so slots 0–14 exist.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private FragmentMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class there are no observable fields to watch, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0);
    // Each cast assumes the layout's view with that id has this type; a different type throws
    // ClassCastException here, at construction.
    this.mapView = (org.osmdroid.views.MapView) bindings[1];
    this.geomagBtn = (android.widget.ImageView) bindings[2];
    this.homeGeomag = (android.widget.TextView) bindings[3];
    this.compass = (com.welsabex.compass.ui.components.CompassView) bindings[4];
    this.compassCenter = (android.widget.ImageView) bindings[5];
    this.opacityBtn = (android.widget.TextView) bindings[6];
    this.opacitySlider = (com.google.android.material.slider.Slider) bindings[7];
    this.lockLuopan = (android.widget.TextView) bindings[8];
    this.changeLuopan = (android.widget.TextView) bindings[9];
    this.homeDirection = (android.widget.TextView) bindings[10];
    this.locationBtn = (android.widget.ImageView) bindings[11];
    this.attributionLabel = (android.widget.TextView) bindings[12];
    this.luwangBtn = (android.widget.ImageView) bindings[13];
    this.mapResourceBtn = (android.widget.ImageView) bindings[14];
    // Stores this binding on the root view so DataBindingUtil.getBinding on that root returns this
    // instance.
    setRootTag(root);
    // Starts dirty, so the first pending-bindings pass runs executeBindings even if setClick is
    // never called, and the three buttons then get null listeners.
    invalidateAll();
  }

  public void setClick(@Nullable com.welsabex.compass.ui.map.MapFragment.ProxyClick click) {
    this.mClick = click;
    // Only marks the binding dirty and schedules a rebind; the listeners change when
    // executeBindings runs, not inside this call.
    invalidateAll();
  }

  @Nullable
  public com.welsabex.compass.ui.map.MapFragment.ProxyClick getClick() {
    return mClick;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false so the caller knows the variable is not part of this layout; a
    // non-ProxyClick value for id 1 throws ClassCastException in the cast below.
    if (1 != variableId) return false;
    setClick((com.welsabex.compass.ui.map.MapFragment.ProxyClick) variable);
    return true;
  }

  @Override
  protected void executeBindings() {
    final com.welsabex.compass.ui.map.MapFragment.ProxyClick click;
    // Reading mClick and clearing mDirty in one locked step means a setClick that lands after this
    // block sets the flag again and gets a fresh pass.
    synchronized (this) {
      click = mClick;
      mDirty = false;
    }
    // The lambdas capture the local snapshot, so a later setClick leaves these listeners alone
    // until the next rebind replaces them.
    locationBtn.setOnClickListener(click == null ? null : v -> click.location());
    luwangBtn.setOnClickListener(click == null ? null : v -> click.showRoad());
    mapResourceBtn.setOnClickListener(click == null ? null : v -> click.mapSelect());
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    // requestRebind schedules a pending-bindings pass; the library runs executeBindings only while
    // hasPendingBindings returns true, which mDirty provides.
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
    return false;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates fragment_map through DataBindingUtil with the default component and returns the
    // binding created for it.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the root view itself.
    return inflate(inflater, null, false);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    return (FragmentMapBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_map);
  }
}
