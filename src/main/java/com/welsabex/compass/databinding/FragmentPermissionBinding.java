/*
 * Finds and holds the views of the permission screen with plain view binding, without data-binding
 * variables or rebinds. inflate inflates the layout, may add it to the parent, and hands the root
 * to bind. bind casts the root to LinearLayout, and the constructor looks up each view through
 * required, which throws at once when one is absent.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

/** View binding for fragment_permission. */
public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnToPermission;

  @NonNull
  public final TextView card1;

  @NonNull
  public final TextView card2;

  @NonNull
  public final TextView card3;

  @NonNull
  public final TextView card5;

  @NonNull
  public final TextView card6;

  private FragmentPermissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnClose = required(rootView, R.id.btn_close);
    this.btnToPermission = required(rootView, R.id.btn_toPermission);
    this.card1 = required(rootView, R.id.card1);
    this.card2 = required(rootView, R.id.card2);
    this.card3 = required(rootView, R.id.card3);
    this.card5 = required(rootView, R.id.card5);
    this.card6 = required(rootView, R.id.card6);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root (with true, LayoutInflater
    // returns the parent), so bind gets the LinearLayout; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // The root of fragment_permission must be a LinearLayout; any other root type throws
    // ClassCastException.
    return new FragmentPermissionBinding((LinearLayout) rootView);
  }

  private static <T extends View> T required(View rootView, int id) {
    // findChildViewById searches the children of rootView for the id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives a package:type/entry name, so the message reads like "Missing
      // required view with ID: com.welsabex.compass:id/card5".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
