/*
 * Wraps the item_search_item layout, whose root is a single TextView exposed as flowTag. bind
 * performs no child lookups. It only checks the root for null and casts it, so rootView and
 * flowTag are always the same object.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsabex.compass.R;

public final class ItemSearchItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView flowTag;

  private ItemSearchItemBinding(@NonNull TextView rootView, @NonNull TextView flowTag) {
    this.rootView = rootView;
    this.flowTag = flowTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because the TextView is added to it
    // directly.
    View root = inflater.inflate(R.layout.item_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchItemBinding bind(@NonNull View rootView) {
    // Checks explicitly despite the annotation, so null fails here with the message rootView
    // rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view. A root that is not a TextView throws ClassCastException, and
    // there are no children that could be reported missing.
    TextView flowTag = (TextView) rootView;

    return new ItemSearchItemBinding((TextView) rootView, flowTag);
  }
}
