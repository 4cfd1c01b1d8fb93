/*
 * Wraps the pop_luopan_select layout: a close icon and a RecyclerView inside a root LinearLayout.
 * Both inflate overloads inflate the layout, optionally add it to a parent, and delegate to bind.
 * Bind checks the two children in order and returns an immutable holder, or throws for the first
 * one that is missing.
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

public final class PopLuopanSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView luopanSelectRecyclerview;

  /**
   * Private constructor, so every instance has passed bind's null checks.
   */
  private PopLuopanSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull RecyclerView luopanSelectRecyclerview) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.luopanSelectRecyclerview = luopanSelectRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLuopanSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLuopanSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds it separately below. Passing true with a null parent fails
    // inside addView.
    View root = inflater.inflate(R.layout.pop_luopan_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLuopanSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      // closeBtn is checked before the list, so if both are absent the message names closeBtn.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.luopan_select_recyclerview;
      // The lookup result is cast to RecyclerView by the generic return type. A view with this id
      // but of another type fails with ClassCastException at this assignment.
      RecyclerView luopanSelectRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (luopanSelectRecyclerview == null) {
        break missingId;
      }

      // The cast of the root happens after both lookups succeed, so a root of the wrong type fails
      // here and not earlier.
      return new PopLuopanSelectBinding((LinearLayout) rootView, closeBtn,
          luopanSelectRecyclerview);
    }
    // Only the break reaches this point, and id is still set to the failed identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
