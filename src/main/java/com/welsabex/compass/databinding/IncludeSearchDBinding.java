/*
 * Wraps the include_search_d layout: a LinearLayout root holding two EditText fields, latDegree
 * and lngDegree, and a search MaterialButton. inflate builds the view tree and passes it to bind.
 * bind looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find. A successful bind returns an instance whose fields point at those views and whose
 * getRoot returns the root layout.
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

public final class IncludeSearchDBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText latDegree;

  @NonNull
  public final EditText lngDegree;

  @NonNull
  public final MaterialButton search;

  private IncludeSearchDBinding(@NonNull LinearLayout rootView, @NonNull EditText latDegree,
      @NonNull EditText lngDegree, @NonNull MaterialButton search) {
    this.rootView = rootView;
    this.latDegree = latDegree;
    this.lngDegree = lngDegree;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while attachment is
    // decided separately. When attachToParent is true, parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.include_search_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchDBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a failed lookup breaks out with id still holding the
    // missing view's id. For example, if latDegree is found but lngDegree is not, the exception
    // names lngDegree.
    missingId: {
      id = R.id.latDegree;
      EditText latDegree = ViewBindings.findChildViewById(rootView, id);
      if (latDegree == null) {
        break missingId;
      }

      id = R.id.lngDegree;
      EditText lngDegree = ViewBindings.findChildViewById(rootView, id);
      if (lngDegree == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // This cast requires the root view itself to be a LinearLayout; a root of any other type
      // throws ClassCastException.
      return new IncludeSearchDBinding((LinearLayout) rootView, latDegree, lngDegree, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
