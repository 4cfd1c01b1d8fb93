/*
 * Wraps the include_search_dms layout: a LinearLayout root with six EditText fields and a search
 * MaterialButton. The EditTexts are latDegree, latMinute and latSecond, then lngDegree, lngMinute
 * and lngSecond. The two inflate overloads build the tree and funnel into bind. bind resolves
 * every child by id and throws a NullPointerException naming the first one that is absent. An
 * instance exists only when all seven views were found, so its fields can be used directly by
 * callers filling in or reading the form.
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

public final class IncludeSearchDmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText latDegree;

  @NonNull
  public final EditText latMinute;

  @NonNull
  public final EditText latSecond;

  @NonNull
  public final EditText lngDegree;

  @NonNull
  public final EditText lngMinute;

  @NonNull
  public final EditText lngSecond;

  @NonNull
  public final MaterialButton search;

  private IncludeSearchDmsBinding(@NonNull LinearLayout rootView, @NonNull EditText latDegree,
      @NonNull EditText latMinute, @NonNull EditText latSecond, @NonNull EditText lngDegree,
      @NonNull EditText lngMinute, @NonNull EditText lngSecond, @NonNull MaterialButton search) {
    this.rootView = rootView;
    this.latDegree = latDegree;
    this.latMinute = latMinute;
    this.latSecond = latSecond;
    this.lngDegree = lngDegree;
    this.lngMinute = lngMinute;
    this.lngSecond = lngSecond;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchDmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchDmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is needed for layout params even though attachToRoot is false. When attachToParent is
    // true, parent must not be null because addView is called on it directly.
    View root = inflater.inflate(R.layout.include_search_dms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the binding is built from the inflated root, so
    // getRoot returns that same view.
    return bind(root);
  }

  @NonNull
  public static IncludeSearchDmsBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in a fixed order, and id always holds the one being tried. If the first
    // four are found but lngMinute is missing, the block breaks with id set to lngMinute, and
    // lngSecond and search are never searched for.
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

      id = R.id.latSecond;
      EditText latSecond = ViewBindings.findChildViewById(rootView, id);
      if (latSecond == null) {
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

      id = R.id.lngSecond;
      EditText lngSecond = ViewBindings.findChildViewById(rootView, id);
      if (lngSecond == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Every field is guaranteed non-null here. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new IncludeSearchDmsBinding((LinearLayout) rootView, latDegree, latMinute, latSecond,
          lngDegree, lngMinute, lngSecond, search);
    }
    // Converts the failing integer id into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
