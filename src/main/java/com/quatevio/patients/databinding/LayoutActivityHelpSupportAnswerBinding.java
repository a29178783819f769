/*
 * Holds the typed views of the help-and-support answer screen as thirteen non-null final fields,
 * each set once from the constructor. The toolbar is kept as a nested ToolbarBaseBinding, so
 * callers reach its views through that object rather than directly.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutActivityHelpSupportAnswerBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnHsaCta1;

  @NonNull
  public final CustomSexyButton btnHsaCta2;

  /**
   * Typed as a CustomSexyTextView despite the btn prefix, so only text-view methods are available
   * on it.
   */
  @NonNull
  public final CustomSexyTextView btnHsaCta3;

  @NonNull
  public final CustomSexyButton btnHsaCta4;

  @NonNull
  public final LinearLayout llHelpBottom;

  @NonNull
  public final RelativeLayout rlBtnHsaiCta3;

  @NonNull
  public final View separator2;

  @NonNull
  public final ToolbarBaseBinding toolbarHelpSupportAnswer;

  @NonNull
  public final CustomSexyTextView txtCallCustomerCare;

  @NonNull
  public final CustomSexyTextView txtHsaIssueDetail;

  @NonNull
  public final CustomSexyTextView txtHsaIssueTitle;

  @NonNull
  public final CustomSexyTextView txtResponseTime;

  @NonNull
  public final CustomSexyTextView txtWaitTime;

  /**
   * Positional parameters follow this list exactly. A subclass passes the toolbar binding eighth
   * and the wait-time text last.
   */
  protected LayoutActivityHelpSupportAnswerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnHsaCta1, CustomSexyButton btnHsaCta2,
      CustomSexyTextView btnHsaCta3, CustomSexyButton btnHsaCta4, LinearLayout llHelpBottom,
      RelativeLayout rlBtnHsaiCta3, View separator2, ToolbarBaseBinding toolbarHelpSupportAnswer,
      CustomSexyTextView txtCallCustomerCare, CustomSexyTextView txtHsaIssueDetail,
      CustomSexyTextView txtHsaIssueTitle, CustomSexyTextView txtResponseTime,
      CustomSexyTextView txtWaitTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHsaCta1 = btnHsaCta1;
    this.btnHsaCta2 = btnHsaCta2;
    this.btnHsaCta3 = btnHsaCta3;
    this.btnHsaCta4 = btnHsaCta4;
    this.llHelpBottom = llHelpBottom;
    this.rlBtnHsaiCta3 = rlBtnHsaiCta3;
    this.separator2 = separator2;
    this.toolbarHelpSupportAnswer = toolbarHelpSupportAnswer;
    this.txtCallCustomerCare = txtCallCustomerCare;
    this.txtHsaIssueDetail = txtHsaIssueDetail;
    this.txtHsaIssueTitle = txtHsaIssueTitle;
    this.txtResponseTime = txtResponseTime;
    this.txtWaitTime = txtWaitTime;
  }
}
