/*
 * Abstract data-binding base for a screen with a toolbar binding, a WebView that shows the image
 * and a ProgressBar. The protected constructor stores the three views a subclass extracts, taken
 * in the order toolbar, WebView, ProgressBar.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFullImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final ProgressBar webviewProgress;

  @NonNull
  public final WebView webviewImage;

  protected ActivityFullImageViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBaseBinding toolbar, WebView webviewImage,
      ProgressBar webviewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webviewImage = webviewImage;
    this.webviewProgress = webviewProgress;
  }
}
