/*
 * Wraps the renderable_text layout, whose root is itself the only view, a TextView. The inflate
 * overloads inflate and optionally attach it, and bind just checks for null and casts the root,
 * with no child lookups.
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

public final class RenderableTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RenderableTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenderableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenderableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renderable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenderableTextBinding bind(@NonNull View rootView) {
    // Explicit null check, so a null root fails with the message "rootView" instead of a bare
    // NullPointerException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here. No missing-id path exists
    // because there are no children to find.
    return new RenderableTextBinding((TextView) rootView);
  }
}
