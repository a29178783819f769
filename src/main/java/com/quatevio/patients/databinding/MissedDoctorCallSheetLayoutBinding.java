package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.missed_doctor_call_sheet_layout; MissedDoctorCallSheetLayoutBindingImpl binds the views and variables. */
public abstract class MissedDoctorCallSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView closeButton;

  @NonNull
  public final androidx.cardview.widget.CardView cv1;

  @NonNull
  public final androidx.cardview.widget.CardView cv2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivConsultAnother;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivWaitDoc;

  @NonNull
  public final android.widget.LinearLayout linearLayout2;

  @NonNull
  public final android.widget.RelativeLayout rlHeader;

  @NonNull
  public final android.widget.RelativeLayout rlWait;

  @NonNull
  public final android.widget.RelativeLayout rlConsultAnother;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mtvSub;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mtvConsultAnotherDoctor;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvOptions;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvSubtitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView wait;

  @Bindable
  protected com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet mCallSheet;

  protected MissedDoctorCallSheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView closeButton,
      androidx.cardview.widget.CardView cv1,
      androidx.cardview.widget.CardView cv2,
      androidx.appcompat.widget.AppCompatImageView ivConsultAnother,
      androidx.appcompat.widget.AppCompatImageView ivWaitDoc,
      android.widget.LinearLayout linearLayout2,
      android.widget.RelativeLayout rlHeader,
      android.widget.RelativeLayout rlWait,
      android.widget.RelativeLayout rlConsultAnother,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mtvSub,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mtvConsultAnotherDoctor,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvOptions,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvSubtitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView wait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.ivConsultAnother = ivConsultAnother;
    this.ivWaitDoc = ivWaitDoc;
    this.linearLayout2 = linearLayout2;
    this.rlHeader = rlHeader;
    this.rlWait = rlWait;
    this.rlConsultAnother = rlConsultAnother;
    this.mtvSub = mtvSub;
    this.mtvConsultAnotherDoctor = mtvConsultAnotherDoctor;
    this.tvOptions = tvOptions;
    this.tvSubtitle = tvSubtitle;
    this.wait = wait;
  }

  public abstract void setCallSheet(@Nullable com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet CallSheet);
}
