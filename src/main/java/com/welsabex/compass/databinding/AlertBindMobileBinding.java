/*
 * Holds typed references to ten views of the alert_bind_mobile layout, under a ScrollView root.
 * inflate builds the view tree and hands it to bind. bind looks up each view by id in a fixed
 * order, and the first missing one ends the lookup with a NullPointerException naming that id. So
 * a binding object exists only when every field is non-null. Callers use the public final fields
 * to reach the widgets and getRoot to place or show the whole view.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

public final class AlertBindMobileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bindMobileBtn;

  @NonNull
  public final LinearLayout bindmobileBox;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText captcha;

  @NonNull
  public final ImageView captchaImg;

  @NonNull
  public final Button getMobileCodeBtn;

  @NonNull
  public final LinearLayout hasMobile;

  @NonNull
  public final EditText mobileCode;

  @NonNull
  public final LinearLayout mobileCodeLayout;

  @NonNull
  public final EditText mobileNumber;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private AlertBindMobileBinding(@NonNull ScrollView rootView, @NonNull Button bindMobileBtn,
      @NonNull LinearLayout bindmobileBox, @NonNull Button cancelBtn, @NonNull EditText captcha,
      @NonNull ImageView captchaImg, @NonNull Button getMobileCodeBtn,
      @NonNull LinearLayout hasMobile, @NonNull EditText mobileCode,
      @NonNull LinearLayout mobileCodeLayout, @NonNull EditText mobileNumber) {
    this.rootView = rootView;
    this.bindMobileBtn = bindMobileBtn;
    this.bindmobileBox = bindmobileBox;
    this.cancelBtn = cancelBtn;
    this.captcha = captcha;
    this.captchaImg = captchaImg;
    this.getMobileCodeBtn = getMobileCodeBtn;
    this.hasMobile = hasMobile;
    this.mobileCode = mobileCode;
    this.mobileCodeLayout = mobileCodeLayout;
    this.mobileNumber = mobileNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so inflate returns the
    // layout's own root and not the parent. attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.alert_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBindMobileBinding bind(@NonNull View rootView) {
    // Keeps the id being searched for so the code after the block can name the one that failed.
    // For example, if the captcha view is missing, id still equals R.id.captcha when the break
    // runs.
    int id;
    // Every break jumps straight to the throw. The only way out of the block without one is the
    // return.
    missingId: {
      id = R.id.bindMobileBtn;
      Button bindMobileBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindMobileBtn == null) {
        break missingId;
      }

      id = R.id.bindmobileBox;
      LinearLayout bindmobileBox = ViewBindings.findChildViewById(rootView, id);
      if (bindmobileBox == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.captcha;
      EditText captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.captchaImg;
      ImageView captchaImg = ViewBindings.findChildViewById(rootView, id);
      if (captchaImg == null) {
        break missingId;
      }

      id = R.id.getMobileCodeBtn;
      Button getMobileCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (getMobileCodeBtn == null) {
        break missingId;
      }

      id = R.id.hasMobile;
      LinearLayout hasMobile = ViewBindings.findChildViewById(rootView, id);
      if (hasMobile == null) {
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

      id = R.id.mobileNumber;
      EditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new AlertBindMobileBinding((ScrollView) rootView, bindMobileBtn, bindmobileBox,
          cancelBtn, captcha, captchaImg, getMobileCodeBtn, hasMobile, mobileCode, mobileCodeLayout,
          mobileNumber);
    }
    // Converts the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
