/*
 * Wraps the item_luopan layout: a RelativeLayout root containing the deleteLuopan and showVipTips
 * images, a luopanImg ImageFilterView inside a luopanImgBox RelativeLayout, and a luopanTitle
 * TextView. inflate produces the tree and hands it to bind. bind finds each of the five children
 * by id and throws a NullPointerException naming the first missing one. The returned instance
 * gives direct references to those views, so code filling a list row does not repeat the lookups.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class ItemLuopanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteLuopan;

  @NonNull
  public final ImageFilterView luopanImg;

  /**
   * A RelativeLayout child, distinct from rootView, that is looked up by its own id.
   */
  @NonNull
  public final RelativeLayout luopanImgBox;

  @NonNull
  public final TextView luopanTitle;

  @NonNull
  public final ImageView showVipTips;

  private ItemLuopanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteLuopan,
      @NonNull ImageFilterView luopanImg, @NonNull RelativeLayout luopanImgBox,
      @NonNull TextView luopanTitle, @NonNull ImageView showVipTips) {
    this.rootView = rootView;
    this.deleteLuopan = deleteLuopan;
    this.luopanImg = luopanImg;
    this.luopanImgBox = luopanImgBox;
    this.luopanTitle = luopanTitle;
    this.showVipTips = showVipTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuopanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuopanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list rows, inflating with the row's parent but attachToParent false lets the parent
    // decide layout params while the container handles attachment. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_luopan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuopanBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a failure leaves id set to that view. For
    // example, if luopanImgBox is missing, the exception names luopanImgBox, and luopanTitle and
    // showVipTips are not searched.
    missingId: {
      id = R.id.deleteLuopan;
      ImageView deleteLuopan = ViewBindings.findChildViewById(rootView, id);
      if (deleteLuopan == null) {
        break missingId;
      }

      id = R.id.luopanImg;
      // Requires the view with id luopanImg to be an ImageFilterView; a plain ImageView under that
      // id would fail with ClassCastException on assignment.
      ImageFilterView luopanImg = ViewBindings.findChildViewById(rootView, id);
      if (luopanImg == null) {
        break missingId;
      }

      id = R.id.luopanImgBox;
      RelativeLayout luopanImgBox = ViewBindings.findChildViewById(rootView, id);
      if (luopanImgBox == null) {
        break missingId;
      }

      id = R.id.luopanTitle;
      TextView luopanTitle = ViewBindings.findChildViewById(rootView, id);
      if (luopanTitle == null) {
        break missingId;
      }

      id = R.id.showVipTips;
      ImageView showVipTips = ViewBindings.findChildViewById(rootView, id);
      if (showVipTips == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, separate from luopanImgBox, which is one of its
      // children.
      return new ItemLuopanBinding((RelativeLayout) rootView, deleteLuopan, luopanImg, luopanImgBox,
          luopanTitle, showVipTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
