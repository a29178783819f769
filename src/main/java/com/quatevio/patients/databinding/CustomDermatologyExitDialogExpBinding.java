package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.custom_dermatology_exit_dialog_exp; CustomDermatologyExitDialogExpBindingImpl binds its views. */
public abstract class CustomDermatologyExitDialogExpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dismissButton;

  @NonNull
  public final com.quatevio.patients.common.customViews.DAButton previewButton;

  @NonNull
  public final android.widget.RelativeLayout previewLayout;

  @NonNull
  public final android.webkit.WebView webView;

  protected CustomDermatologyExitDialogExpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      android.widget.LinearLayout contentLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dismissButton,
      com.quatevio.patients.common.customViews.DAButton previewButton,
      android.widget.RelativeLayout previewLayout,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.dismissButton = dismissButton;
    this.previewButton = previewButton;
    this.previewLayout = previewLayout;
    this.webView = webView;
  }
}
