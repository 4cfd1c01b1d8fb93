/*
 * Wraps the item_map layout: a RelativeLayout root holding a mapImage ImageView and a mapName
 * TextView. inflate builds the tree and passes it to bind. bind finds both children by id and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class ItemMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView mapName;

  private ItemMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mapImage,
      @NonNull TextView mapName) {
    this.rootView = rootView;
    this.mapImage = mapImage;
    this.mapName = mapName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the row is added to it directly
    // after inflation.
    View root = inflater.inflate(R.layout.item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapBinding bind(@NonNull View rootView) {
    int id;
    // mapImage is searched first, so a layout lacking both views reports mapImage. If only mapName
    // is missing, id holds mapName when the block breaks.
    missingId: {
      id = R.id.mapImage;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.mapName;
      TextView mapName = ViewBindings.findChildViewById(rootView, id);
      if (mapName == null) {
        break missingId;
      }

      // Casting the root requires it to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemMapBinding((RelativeLayout) rootView, mapImage, mapName);
    }
    // Turns the stored integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
