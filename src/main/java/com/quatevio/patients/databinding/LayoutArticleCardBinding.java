/*
 * Holds the typed views of an article card screen: a title, an action button, four call-to-action
 * buttons, two progress bars, a web view, containers and a nested toolbar binding. Each of the
 * thirteen fields is final and non-null, and each is assigned once by the constructor from views a
 * subclass has already found.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutArticleCardBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton actionButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomSexyButton ctaButtonFour;

  @NonNull
  public final CustomSexyButton ctaButtonOne;

  @NonNull
  public final CustomSexyButton ctaButtonThree;

  @NonNull
  public final CustomSexyButton ctaButtonTwo;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomSexyTextView titleText;

  @NonNull
  public final ToolbarBaseBindingBinding toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order differs from field order: progressBar comes first, before actionButton, and
   * cardView is fifth. A subclass passing views positionally must follow this list, not the field
   * list.
   */
  protected LayoutArticleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, CustomSexyButton actionButton, LinearLayout contentLayout,
      FrameLayout frameContainer, CardView cardView, ProgressBar loadingBar,
      CustomSexyTextView titleText, CustomSexyButton ctaButtonOne, CustomSexyButton ctaButtonTwo,
      CustomSexyButton ctaButtonThree, CustomSexyButton ctaButtonFour,
      ToolbarBaseBindingBinding toolbar, WebView webView) {
    // The base class receives the local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.cardView = cardView;
    this.loadingBar = loadingBar;
    this.titleText = titleText;
    this.ctaButtonOne = ctaButtonOne;
    this.ctaButtonTwo = ctaButtonTwo;
    this.ctaButtonThree = ctaButtonThree;
    this.ctaButtonFour = ctaButtonFour;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
