/*
 * Finds the login layout's inputs, checkboxes, buttons and tip labels by id once and holds them as
 * fields, with a NestedScrollView as root. Unlike the data binding classes, it does no slot
 * mapping or root tagging. bind casts the root, and the private constructor looks up each view
 * through required, which throws when an id is missing. Both inflate overloads end in bind.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsabex.compass.R;

/** View binding for fragment_login. */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * This is the layout's root; bind fails with a ClassCastException if the root is another view
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView QQLastUseTip;

  @NonNull
  public final TextView WeixinLastUseTip;

  @NonNull
  public final ImageView captcha;

  @NonNull
  public final EditText captchaInput;

  @NonNull
  public final ImageView clearVisible;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView forgetPasswordBtn;

  @NonNull
  public final Button getMobileCodeBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText mobileCode;

  @NonNull
  public final LinearLayout mobileCodeLayout;

  @NonNull
  public final TextView mobileLastUseTip;

  @NonNull
  public final Button onkeyLoginBtn;

  @NonNull
  public final TextView oneKeyLastUseTip;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordInputLayout;

  @NonNull
  public final CheckBox passwordVisible;

  @NonNull
  public final TextView qqLoginBtn;

  @NonNull
  public final CheckBox readCheck;

  @NonNull
  public final TextView switchLoginType;

  @NonNull
  public final TextView toPrivacyBtn;

  @NonNull
  public final TextView toProtocolBtn;

  @NonNull
  public final EditText username;

  @NonNull
  public final TextView wxLoginBtn;

  /**
   * Each lookup throws at once, so a half-built binding is never returned. The order of lookups
   * only decides which missing id is reported first.
   */
  private FragmentLoginBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    this.QQLastUseTip = required(rootView, R.id.QQLastUseTip);
    this.WeixinLastUseTip = required(rootView, R.id.WeixinLastUseTip);
    this.captcha = required(rootView, R.id.captcha);
    this.captchaInput = required(rootView, R.id.captcha_input);
    this.clearVisible = required(rootView, R.id.clearVisible);
    this.closeBtn = required(rootView, R.id.closeBtn);
    this.forgetPasswordBtn = required(rootView, R.id.forgetPasswordBtn);
    this.getMobileCodeBtn = required(rootView, R.id.getMobileCodeBtn);
    this.loginBtn = required(rootView, R.id.loginBtn);
    this.mobileCode = required(rootView, R.id.mobileCode);
    this.mobileCodeLayout = required(rootView, R.id.mobileCodeLayout);
    this.mobileLastUseTip = required(rootView, R.id.mobileLastUseTip);
    this.onkeyLoginBtn = required(rootView, R.id.onkeyLoginBtn);
    this.oneKeyLastUseTip = required(rootView, R.id.oneKeyLastUseTip);
    this.password = required(rootView, R.id.password);
    this.passwordInputLayout = required(rootView, R.id.passwordInputLayout);
    this.passwordVisible = required(rootView, R.id.passwordVisible);
    this.qqLoginBtn = required(rootView, R.id.qqLoginBtn);
    this.readCheck = required(rootView, R.id.readCheck);
    this.switchLoginType = required(rootView, R.id.switchLoginType);
    this.toPrivacyBtn = required(rootView, R.id.toPrivacyBtn);
    this.toProtocolBtn = required(rootView, R.id.toProtocolBtn);
    this.username = required(rootView, R.id.username);
    this.wxLoginBtn = required(rootView, R.id.wxLoginBtn);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params from it, while false defers
    // attaching until after inflation.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // The root is attached only on request, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // No tag is stored, so each call builds a new object with fresh lookups.
    return new FragmentLoginBinding((NestedScrollView) rootView);
  }

  private static <T extends View> T required(View rootView, int id) {
    // Searches the root's children and their subtrees, not the root itself. T is inferred from the
    // assigned field, so a type mismatch fails at the assignment with a ClassCastException.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Reads the id's full resource name so the message names the view; a layout lacking
      // loginBtn, for example, yields a message ending in that id's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
