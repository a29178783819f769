/*
 * Abstract data-binding base for a screen that pairs a WebView with a toolbar binding. The
 * protected constructor stores both views after passing the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGiftCardsWebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView giftCardWebView;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  protected ActivityGiftCardsWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView giftCardWebView, ToolbarBaseBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftCardWebView = giftCardWebView;
    this.toolbar = toolbar;
  }
}
