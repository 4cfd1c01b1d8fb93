/*
 * Wraps the item_search_address layout: a LinearLayout root containing a goToSearchPlace
 * LinearLayout and two TextViews, tvAddress and tvAddressDescribe. inflate builds the tree and
 * passes it to bind. bind resolves the three children by id in order and throws a
 * NullPointerException naming the first id that is absent. An instance therefore always holds all
 * three views, ready for a caller to fill the text and attach a click listener.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class ItemSearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child separate from rootView, found by its own id.
   */
  @NonNull
  public final LinearLayout goToSearchPlace;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDescribe;

  private ItemSearchAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goToSearchPlace, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressDescribe) {
    this.rootView = rootView;
    this.goToSearchPlace = goToSearchPlace;
    this.tvAddress = tvAddress;
    this.tvAddressDescribe = tvAddressDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. A true attachToParent needs a non-null
    // parent because addView is then called on it.
    View root = inflater.inflate(R.layout.item_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run goToSearchPlace, tv_address, tv_address_describe, and id tracks the current one.
    // If tv_address is absent, the message names tv_address and the third lookup never runs.
    missingId: {
      id = R.id.goToSearchPlace;
      LinearLayout goToSearchPlace = ViewBindings.findChildViewById(rootView, id);
      if (goToSearchPlace == null) {
        break missingId;
      }

      // The resource ids use underscores, while the fields are tvAddress and tvAddressDescribe.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_describe;
      TextView tvAddressDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDescribe == null) {
        break missingId;
      }

      // Reached only when every child was found; the root must itself be a LinearLayout for the
      // cast to succeed.
      return new ItemSearchAddressBinding((LinearLayout) rootView, goToSearchPlace, tvAddress,
          tvAddressDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
