/*
 * Wraps the include_search_dm layout: a LinearLayout root with four EditText fields (latDegree,
 * latMinute, lngDegree, lngMinute) and a search MaterialButton. inflate creates the tree and
 * delegates to bind. bind resolves each child by id in a fixed order and stops at the first one
 * that is absent. On success, the fields hold direct references to those views, so callers read
 * input and attach listeners without further lookups.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsabex.compass.R;

public final class IncludeSearchDmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText latDegree;

  @NonNull
  public final EditText latMinute;

  @NonNull
  public final EditText lngDegree;

  @NonNull
  public final EditText lngMinute;

  @NonNull
  public final MaterialButton search;

  private IncludeSearchDmBinding(@NonNull LinearLayout rootView, @NonNull EditText latDegree,
      @NonNull EditText latMinute, @NonNull EditText lngDegree, @NonNull EditText lngMinute,
      @NonNull MaterialButton search) {
    this.rootView = rootView;
    this.latDegree = latDegree;
    this.latMinute = latMinute;
    this.lngDegree = lngDegree;
    this.lngMinute = lngMinute;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchDmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchDmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means a true attachToParent requires a
    // non-null parent; with false, parent is only used for layout params.
    View root = inflater.inflate(R.layout.include_search_dm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchDmBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order latDegree, latMinute, lngDegree, lngMinute, search. If both
    // minute fields were missing, the error would name latMinute, because the block breaks at the
    // first gap.
    missingId: {
      id = R.id.latDegree;
      EditText latDegree = ViewBindings.findChildViewById(rootView, id);
      if (latDegree == null) {
        break missingId;
      }

      id = R.id.latMinute;
      EditText latMinute = ViewBindings.findChildViewById(rootView, id);
      if (latMinute == null) {
        break missingId;
      }

      id = R.id.lngDegree;
      EditText lngDegree = ViewBindings.findChildViewById(rootView, id);
      if (lngDegree == null) {
        break missingId;
      }

      id = R.id.lngMinute;
      EditText lngMinute = ViewBindings.findChildViewById(rootView, id);
      if (lngMinute == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only after all five children were found; the root is cast to LinearLayout, so a
      // different root type fails with ClassCastException.
      return new IncludeSearchDmBinding((LinearLayout) rootView, latDegree, latMinute, lngDegree,
          lngMinute, search);
    }
    // getResourceName turns the saved integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
