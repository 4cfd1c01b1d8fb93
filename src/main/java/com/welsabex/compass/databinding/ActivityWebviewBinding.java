/*
 * Gives typed access to the web view layout's toolbar include and its WebView. The public
 * constructor gathers views by id through mapBindings and passes the array to the private
 * constructor. That constructor casts slots 1 and 2 into fields and tags the root. The lifecycle
 * overrides are empty stubs because nothing is bound.
 */
package com.welsabex.compass.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;

/** Data binding for activity_webview: id-mapped views only, no variables. */
public class ActivityWebviewBinding extends ViewDataBinding {
  /**
   * This is the id-to-slot table read by mapBindings. Its slot numbers must agree with the indexes
   * cast in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.includeToolbar, 1);
    sViewsWithIds.put(R.id.webView, 2);
  }

  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final WebView webView;

  public ActivityWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 3 covers slots 1 and 2 plus slot 0; an id missing from the layout leaves a null
    // slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Wraps the included toolbar's root view in its own binding rather than keeping the plain
    // view.
    this.includeToolbar = IncludeToolbarBinding.bind((View) bindings[1]);
    this.webView = (WebView) bindings[2];
    // Records this binding on the root so the library can find it from the view afterwards.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation and the choice of binding class go through DataBindingUtil, so the class
    // registered for activity_webview must match the generic argument.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
