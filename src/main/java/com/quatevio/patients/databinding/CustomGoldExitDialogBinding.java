package com.quatevio.patients.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.custom_gold_exit_dialog; CustomGoldExitDialogBindingImpl binds the views and variables. */
public abstract class CustomGoldExitDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CustomSexyEditText feedbackComments;

  @NonNull
  public final CustomSexyTextView feedbackTitle;

  @NonNull
  public final android.view.View horizontalSeparator;

  @NonNull
  public final LayoutGstoreBenefitsV80Binding benefitsBinding;

  @NonNull
  public final LayoutGstorePriceComparisonBinding llPrice;

  @NonNull
  public final RelativeLayout relDermaNotSure;

  @NonNull
  public final ScrollView svFeedback;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ToolbarBaseBindingBinding toolbarBinding;

  @NonNull
  public final CustomSexyTextView ctaText;

  @NonNull
  public final CustomSexyTextView footerText;

  protected CustomGoldExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar,
      CustomSexyEditText feedbackComments,
      CustomSexyTextView feedbackTitle,
      android.view.View horizontalSeparator,
      LayoutGstoreBenefitsV80Binding benefitsBinding,
      LayoutGstorePriceComparisonBinding llPrice,
      RelativeLayout relDermaNotSure,
      ScrollView svFeedback,
      ScrollView contentScrollView,
      ToolbarBaseBindingBinding toolbarBinding,
      CustomSexyTextView ctaText,
      CustomSexyTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.feedbackComments = feedbackComments;
    this.feedbackTitle = feedbackTitle;
    this.horizontalSeparator = horizontalSeparator;
    this.benefitsBinding = benefitsBinding;
    this.llPrice = llPrice;
    this.relDermaNotSure = relDermaNotSure;
    this.svFeedback = svFeedback;
    this.contentScrollView = contentScrollView;
    this.toolbarBinding = toolbarBinding;
    this.ctaText = ctaText;
    this.footerText = footerText;
  }
}
