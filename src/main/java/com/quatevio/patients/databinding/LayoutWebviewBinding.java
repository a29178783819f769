/*
 * Abstract data-binding holder for a screen with a WebView and an included toolbar binding. The
 * WebView field is marked @NonNull, while the toolbar field is marked @Nullable. A subclass
 * supplies both through the constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @Nullable
  public final ToolbarBaseBindingBinding toolbar;

  protected LayoutWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, ToolbarBaseBindingBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.toolbar = toolbar;
  }
}
