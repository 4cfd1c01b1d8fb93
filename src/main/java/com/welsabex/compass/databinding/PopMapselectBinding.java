/*
 * Wraps the pop_mapselect layout, which has a close icon and four groups (other, road, satellite,
 * topo), each made of a LinearLayout container and a RecyclerView. The inflate overloads inflate
 * the layout, optionally add it to a parent, and pass it to bind. Bind looks up all nine required
 * children in a fixed order, each container before its list, and aborts at the first missing one
 * with an exception naming its resource. Success yields an immutable holder whose fields all point
 * into the same tree.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class PopMapselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout otherMapView;

  @NonNull
  public final RecyclerView otherRecyclerview;

  @NonNull
  public final LinearLayout roadMapView;

  @NonNull
  public final RecyclerView roadmapRecyclerview;

  @NonNull
  public final LinearLayout satelliteMapView;

  @NonNull
  public final RecyclerView satelliteRecyclerview;

  @NonNull
  public final LinearLayout topoMapView;

  @NonNull
  public final RecyclerView topoRecyclerview;

  /**
   * Ten references are stored as given, with no checks, because bind has already rejected nulls.
   */
  private PopMapselectBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull LinearLayout otherMapView, @NonNull RecyclerView otherRecyclerview,
      @NonNull LinearLayout roadMapView, @NonNull RecyclerView roadmapRecyclerview,
      @NonNull LinearLayout satelliteMapView, @NonNull RecyclerView satelliteRecyclerview,
      @NonNull LinearLayout topoMapView, @NonNull RecyclerView topoRecyclerview) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.otherMapView = otherMapView;
    this.otherRecyclerview = otherRecyclerview;
    this.roadMapView = roadMapView;
    this.roadmapRecyclerview = roadmapRecyclerview;
    this.satelliteMapView = satelliteMapView;
    this.satelliteRecyclerview = satelliteRecyclerview;
    this.topoMapView = topoMapView;
    this.topoRecyclerview = topoRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMapselectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMapselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, so the explicit addView below is the only add. A null
    // parent with a true flag fails there.
    View root = inflater.inflate(R.layout.pop_mapselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMapselectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      // Order of checks: closeBtn, then the containers and lists for other, road, satellite and
      // topo. For example, if roadmap_recyclerview and topo_recyclerview are both missing, the
      // fifth lookup breaks first and only roadmap_recyclerview is named.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.otherMapView;
      // The generic lookup casts to the declared field type, so a view with this id of a different
      // class fails with ClassCastException rather than the missing-view error.
      LinearLayout otherMapView = ViewBindings.findChildViewById(rootView, id);
      if (otherMapView == null) {
        break missingId;
      }

      id = R.id.other_recyclerview;
      RecyclerView otherRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (otherRecyclerview == null) {
        break missingId;
      }

      id = R.id.roadMapView;
      LinearLayout roadMapView = ViewBindings.findChildViewById(rootView, id);
      if (roadMapView == null) {
        break missingId;
      }

      id = R.id.roadmap_recyclerview;
      RecyclerView roadmapRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (roadmapRecyclerview == null) {
        break missingId;
      }

      id = R.id.satelliteMapView;
      LinearLayout satelliteMapView = ViewBindings.findChildViewById(rootView, id);
      if (satelliteMapView == null) {
        break missingId;
      }

      id = R.id.satellite_recyclerview;
      RecyclerView satelliteRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (satelliteRecyclerview == null) {
        break missingId;
      }

      id = R.id.topoMapView;
      LinearLayout topoMapView = ViewBindings.findChildViewById(rootView, id);
      if (topoMapView == null) {
        break missingId;
      }

      // This is the final lookup, and passing it means all nine children were found.
      id = R.id.topo_recyclerview;
      RecyclerView topoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (topoRecyclerview == null) {
        break missingId;
      }

      // Only the root is cast directly, and that happens after every lookup, so a non-LinearLayout
      // root fails here.
      return new PopMapselectBinding((LinearLayout) rootView, closeBtn, otherMapView,
          otherRecyclerview, roadMapView, roadmapRecyclerview, satelliteMapView,
          satelliteRecyclerview, topoMapView, topoRecyclerview);
    }
    // The break leaves id set to the lookup that failed, and its resource name makes up the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
