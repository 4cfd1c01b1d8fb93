/*
 * Holds typed references to eight views of the alert_change_password layout, under a ScrollView
 * root: three buttons, a mobile-code input and its layout, two password inputs and a mobile-number
 * text. inflate creates the view tree and passes its root to bind. bind looks the views up by id
 * one after another and stops at the first missing one with a NullPointerException naming it. The
 * private constructor only runs when all eight lookups succeed, so every public field is non-null.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class AlertChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCloseBtn;

  @NonNull
  public final Button changePasswordBtn;

  @NonNull
  public final Button getMobileCodeBtn;

  @NonNull
  public final EditText mobileCode;

  @NonNull
  public final LinearLayout mobileCodeLayout;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText passwordInputCheck;

  @NonNull
  public final TextView usermobile;

  /**
   * Reachable only from bind, once each view has been found.
   */
  private AlertChangePasswordBinding(@NonNull ScrollView rootView, @NonNull Button btnCloseBtn,
      @NonNull Button changePasswordBtn, @NonNull Button getMobileCodeBtn,
      @NonNull EditText mobileCode, @NonNull LinearLayout mobileCodeLayout,
      @NonNull EditText passwordInput, @NonNull EditText passwordInputCheck,
      @NonNull TextView usermobile) {
    this.rootView = rootView;
    this.btnCloseBtn = btnCloseBtn;
    this.changePasswordBtn = changePasswordBtn;
    this.getMobileCodeBtn = getMobileCodeBtn;
    this.mobileCode = mobileCode;
    this.mobileCodeLayout = mobileCodeLayout;
    this.passwordInput = passwordInput;
    this.passwordInputCheck = passwordInputCheck;
    this.usermobile = usermobile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, so the caller must add getRoot to a container or
    // dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so bind receives the inflated root. Attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.alert_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertChangePasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it always holds the id of the view just searched for.
    int id;
    missingId: {
      // The layout id btn_closeBtn differs from the field name btnCloseBtn; the lookup uses the
      // layout's spelling.
      id = R.id.btn_closeBtn;
      Button btnCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBtn == null) {
        break missingId;
      }

      id = R.id.changePasswordBtn;
      Button changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBtn == null) {
        break missingId;
      }

      id = R.id.getMobileCodeBtn;
      Button getMobileCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (getMobileCodeBtn == null) {
        break missingId;
      }

      id = R.id.mobileCode;
      EditText mobileCode = ViewBindings.findChildViewById(rootView, id);
      if (mobileCode == null) {
        break missingId;
      }

      id = R.id.mobileCodeLayout;
      LinearLayout mobileCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeLayout == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordInputCheck;
      EditText passwordInputCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputCheck == null) {
        break missingId;
      }

      // usermobile is typed as a TextView, not an EditText, so the layout view under this id is
      // display text rather than an input.
      id = R.id.usermobile;
      TextView usermobile = ViewBindings.findChildViewById(rootView, id);
      if (usermobile == null) {
        break missingId;
      }

      // The root passed to bind must be a ScrollView; otherwise this cast throws
      // ClassCastException.
      return new AlertChangePasswordBinding((ScrollView) rootView, btnCloseBtn, changePasswordBtn,
          getMobileCodeBtn, mobileCode, mobileCodeLayout, passwordInput, passwordInputCheck,
          usermobile);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
