/*
 * Holds typed references to the close and confirm buttons, a prompt text and a text input of the
 * alert_confirm_delete_user layout, under a LinearLayout root. inflate creates the views and hands
 * the root to bind. bind finds each child by id and throws NullPointerException naming the first
 * id it cannot find, so callers only ever see a fully populated binding.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class AlertConfirmDeleteUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button confirmDeleteBtn;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final EditText userInputText;

  private AlertConfirmDeleteUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button confirmDeleteBtn, @NonNull TextView confirmText,
      @NonNull EditText userInputText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.confirmDeleteBtn = confirmDeleteBtn;
    this.confirmText = confirmText;
    this.userInputText = userInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertConfirmDeleteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertConfirmDeleteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind gets this layout's root. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.alert_confirm_delete_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertConfirmDeleteUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is btn_close while the field is btnClose.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.confirmDeleteBtn;
      Button confirmDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteBtn == null) {
        break missingId;
      }

      id = R.id.confirmText;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.userInputText;
      EditText userInputText = ViewBindings.findChildViewById(rootView, id);
      if (userInputText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new AlertConfirmDeleteUserBinding((LinearLayout) rootView, btnClose, confirmDeleteBtn,
          confirmText, userInputText);
    }
    // id holds the first id not found, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
