package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_self_test_result; ActivitySelfTestResultBindingImpl binds the views and variables. */
public abstract class ActivitySelfTestResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnStartConsultation;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countTextThree;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countTextTwo;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.view.View dividerTwo;

  @NonNull
  public final android.widget.LinearLayout firstCard;

  @NonNull
  public final android.widget.RelativeLayout linearCta;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollViewSelfTestResult;

  @NonNull
  public final android.widget.LinearLayout secondCard;

  @NonNull
  public final ToolbarBaseBindingBinding toolbarBaseBinding;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultContent;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultHelp;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultHelpDesc;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultInfo;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultMeaning;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultNext;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultScore;

  @NonNull
  public final com.quatevio.patients.common.customViews.CustomRobotoTextViewBold txtSelfTestResultScoreDesc;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultScoreMain;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultScoreTotal;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultTestimony;

  @NonNull
  public final com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular txtSelfTestResultTestimonyDesc;

  @NonNull
  public final android.widget.LinearLayout userTestimonials;

  protected ActivitySelfTestResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout rootLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnStartConsultation,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countTextThree,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countTextTwo,
      android.view.View divider,
      android.view.View dividerTwo,
      android.widget.LinearLayout firstCard,
      android.widget.RelativeLayout linearCta,
      androidx.core.widget.NestedScrollView scrollViewSelfTestResult,
      android.widget.LinearLayout secondCard,
      ToolbarBaseBindingBinding toolbarBaseBinding,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultContent,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultHelp,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultHelpDesc,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultInfo,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultMeaning,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultNext,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultScore,
      com.quatevio.patients.common.customViews.CustomRobotoTextViewBold txtSelfTestResultScoreDesc,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultScoreMain,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultScoreTotal,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSelfTestResultTestimony,
      com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular txtSelfTestResultTestimonyDesc,
      android.widget.LinearLayout userTestimonials) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.btnStartConsultation = btnStartConsultation;
    this.countText = countText;
    this.countTextThree = countTextThree;
    this.countTextTwo = countTextTwo;
    this.divider = divider;
    this.dividerTwo = dividerTwo;
    this.firstCard = firstCard;
    this.linearCta = linearCta;
    this.scrollViewSelfTestResult = scrollViewSelfTestResult;
    this.secondCard = secondCard;
    this.toolbarBaseBinding = toolbarBaseBinding;
    this.txtSelfTestResultContent = txtSelfTestResultContent;
    this.txtSelfTestResultHelp = txtSelfTestResultHelp;
    this.txtSelfTestResultHelpDesc = txtSelfTestResultHelpDesc;
    this.txtSelfTestResultInfo = txtSelfTestResultInfo;
    this.txtSelfTestResultMeaning = txtSelfTestResultMeaning;
    this.txtSelfTestResultNext = txtSelfTestResultNext;
    this.txtSelfTestResultScore = txtSelfTestResultScore;
    this.txtSelfTestResultScoreDesc = txtSelfTestResultScoreDesc;
    this.txtSelfTestResultScoreMain = txtSelfTestResultScoreMain;
    this.txtSelfTestResultScoreTotal = txtSelfTestResultScoreTotal;
    this.txtSelfTestResultTestimony = txtSelfTestResultTestimony;
    this.txtSelfTestResultTestimonyDesc = txtSelfTestResultTestimonyDesc;
    this.userTestimonials = userTestimonials;
  }
}
