package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.layout_activity_answer_issue; LayoutActivityAnswerIssueBindingImpl binds the views and variables. */
public abstract class LayoutActivityAnswerIssueBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnCta1;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnCall;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnClose;

  @NonNull
  public final android.widget.LinearLayout llHelpBottom;

  @NonNull
  public final android.widget.RelativeLayout rlBtnHsaiCta3;

  @NonNull
  public final android.view.View separator2;

  @NonNull
  public final android.widget.ScrollView svHelp;

  @NonNull
  public final com.quatevio.patients.databinding.ToolbarBaseBinding toolbarAnswerIssue;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvSupportNumber;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvIssueDetail;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvIssueTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etIssueDescription;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvIssueNote;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtWaitTime;

  protected LayoutActivityAnswerIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnCta1,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnCall,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnClose,
      android.widget.LinearLayout llHelpBottom,
      android.widget.RelativeLayout rlBtnHsaiCta3,
      android.view.View separator2,
      android.widget.ScrollView svHelp,
      com.quatevio.patients.databinding.ToolbarBaseBinding toolbarAnswerIssue,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvSupportNumber,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvIssueDetail,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvIssueTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etIssueDescription,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvIssueNote,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtWaitTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCta1 = btnCta1;
    this.btnCall = btnCall;
    this.btnClose = btnClose;
    this.llHelpBottom = llHelpBottom;
    this.rlBtnHsaiCta3 = rlBtnHsaiCta3;
    this.separator2 = separator2;
    this.svHelp = svHelp;
    this.toolbarAnswerIssue = toolbarAnswerIssue;
    this.tvSupportNumber = tvSupportNumber;
    this.tvIssueDetail = tvIssueDetail;
    this.tvIssueTitle = tvIssueTitle;
    this.etIssueDescription = etIssueDescription;
    this.tvIssueNote = tvIssueNote;
    this.txtWaitTime = txtWaitTime;
  }
}
