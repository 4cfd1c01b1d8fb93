/*
 * Wraps the include_toolbar layout, whose root view is itself the Toolbar. inflate creates that
 * view and passes it to bind. bind performs no child lookups and only casts the root. As a result,
 * rootView and toolbar refer to the same object.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.welsabex.compass.R;

public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private IncludeToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since the inflated toolbar is added to
    // it directly.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // Checks explicitly despite the annotation, so a null argument fails here with the message
    // rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the toolbar, so there is nothing to look up. A root that is not a Toolbar throws
    // ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new IncludeToolbarBinding((Toolbar) rootView, toolbar);
  }
}
