/*
 * Abstract data-binding base that keeps one final reference per view of a layout whose children
 * include doctor and patient details, diagnosis text, medicine, lab and surgery lists, a
 * prescription lock panel and several action buttons. A concrete subclass resolves the views from
 * the inflated tree, casts them and hands them to the protected constructor, which only stores
 * them. The fields are never reassigned afterwards. The toolbar is held as a nested binding rather
 * than a view. No bindable variables are declared, so callers use the fields only to reach views
 * directly.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class CustomViewSummaryActivityBinding extends ViewDataBinding {
  /**
   * Each field's declared type must match the class of the view in the layout, because the
   * subclass casts the resolved view to this type and a mismatch fails with ClassCastException
   * when the binding is built.
   */
  @NonNull
  public final CustomSexyTextView additionalCommentTitleTxt;
  @NonNull
  public final CustomSexyButton buttonOrder;
  @NonNull
  public final CustomSexyButton buyMedicinesButton;
  /**
   * Unlike the id-tagged children, this is the layout's root view itself, taken from slot 0 of the
   * subclass's mapped array.
   */
  @NonNull
  public final RelativeLayout rootLayout;
  /**
   * Of the four cta text fields only this one is a CustomSexyTextView; the other three are
   * AppCompatTextView, each paired with an AppCompatImageView.
   */
  @NonNull
  public final CustomSexyTextView ctaFourText;
  @NonNull
  public final AppCompatImageView ctaOneImage;
  @NonNull
  public final AppCompatTextView ctaOneText;
  @NonNull
  public final AppCompatImageView ctaThreeImage;
  @NonNull
  public final AppCompatTextView ctaThreeText;
  @NonNull
  public final AppCompatImageView ctaTwoImage;
  @NonNull
  public final AppCompatTextView ctaTwoText;
  @NonNull
  public final CustomSexyTextView diagnosis;
  @NonNull
  public final CustomSexyTextView diagnosisAdditionalComments;
  @NonNull
  public final CustomSexyTextView diagnosisTitleTxt;
  @NonNull
  public final CustomSexyTextView quatevioWebsite;
  @NonNull
  public final CustomSexyTextView doctorNameFoot;
  @NonNull
  public final CustomSexyTextView doctorRegistrationNumber;
  /**
   * Declared as a plain ImageView; nothing in this binding loads or sets its image.
   */
  @NonNull
  public final ImageView doctorSignature;
  @NonNull
  public final CustomSexyTextView doctorSpeciality;
  @NonNull
  public final CustomSexyTextView doctorSpecialityFoot;
  @NonNull
  public final LinearLayout footerLayout;
  /**
   * labsList, medicineList and surgeryList are bare LinearLayout containers; nothing in this
   * binding adds or removes their children.
   */
  @NonNull
  public final LinearLayout labsList;
  /**
   * The action area is a CardView, and the two call-to-action blocks differ in container type:
   * ConstraintLayout for layoutPrescriptionCtaNew and LinearLayout for layoutPrescriptionCtaOld,
   * so a layout change to either must keep these types.
   */
  @NonNull
  public final CardView layoutPrescriptionActions;
  @NonNull
  public final ConstraintLayout layoutPrescriptionCtaNew;
  @NonNull
  public final LinearLayout layoutPrescriptionCtaOld;
  @NonNull
  public final LinearLayout layoutPrescriptionDetails;
  /**
   * The locked panel and the details panel are separate LinearLayouts, so showing one and hiding
   * the other is up to the caller; this binding sets no visibility.
   */
  @NonNull
  public final LinearLayout layoutPrescriptionLocked;
  @NonNull
  public final TextView medicineDeliveryText;
  @NonNull
  public final LinearLayout medicineList;
  @NonNull
  public final CustomSexyButton newBookLabBtn;
  @NonNull
  public final LinearLayout newBottomBtnLayout;
  @NonNull
  public final CustomSexyButton newOrderMedicineBtn;
  @NonNull
  public final LinearLayout offerBannerLayout;
  @NonNull
  public final ImageView offerImageBannerView;
  @NonNull
  public final CustomSexyTextView patientAgeSex;
  @NonNull
  public final CustomSexyTextView patientName;
  @NonNull
  public final CustomSexyButton payNowToViewPrescription;
  @NonNull
  public final CustomSexyTextView rxDate;
  @NonNull
  public final ImageView rxSymbol;
  /**
   * NestedScrollView from AndroidX core, not the platform ScrollView; code that scrolls it must
   * use that type.
   */
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final CustomSexyTextView substituteMessage;
  /**
   * A plain platform ProgressBar; its visibility and progress are not touched here.
   */
  @NonNull
  public final ProgressBar summaryProgress;
  @NonNull
  public final LinearLayout surgeryList;
  /**
   * Not a View but the binding of the included toolbar layout; the subclass registers it as a
   * contained binding so its pending bindings run with this one's, and forwards the lifecycle
   * owner to it.
   */
  @NonNull
  public final ToolbarBaseBindingBinding toolbarBinding;
  @NonNull
  public final CustomSexyTextView txtDoctorName;
  @NonNull
  public final CustomSexyTextView txtLabsTitle;
  @NonNull
  public final CustomSexyTextView txtMedicinesTitle;
  @NonNull
  public final CustomSexyTextView txtPresDrAdvice;
  @NonNull
  public final CustomSexyTextView txtPresDrAdviceTitle;
  @NonNull
  public final CustomSexyTextView txtPresFollowUp;
  @NonNull
  public final CustomSexyTextView txtPresFollowUpTitle;
  @NonNull
  public final CustomSexyTextView txtPrescriptionLocked;
  @NonNull
  public final CustomSexyTextView txtPrescriptionQuestion;
  @NonNull
  public final CustomSexyTextView txtPrescriptionSub1;
  @NonNull
  public final CustomSexyTextView txtPrescriptionSub2;
  @NonNull
  public final CustomSexyTextView txtPrescriptionSub3;
  @NonNull
  public final CustomSexyTextView txtSummaryDescMore;
  @NonNull
  public final CustomSexyTextView txtSummaryDescription;
  @NonNull
  public final CustomSexyTextView txtSurgeryTitle;
  /**
   * Argument order must match the subclass's super call exactly: many parameters share a type, so
   * swapping two CustomSexyTextView arguments would compile and silently attach each field to the
   * wrong view. _localFieldCount tells ViewDataBinding how many observable fields to track; the
   * subclass passes 1, for the toolbar.
   */
  protected CustomViewSummaryActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView additionalCommentTitleTxt,
      CustomSexyButton buttonOrder, CustomSexyButton buyMedicinesButton, RelativeLayout rootLayout,
      CustomSexyTextView ctaFourText, AppCompatImageView ctaOneImage,
      AppCompatTextView ctaOneText, AppCompatImageView ctaThreeImage,
      AppCompatTextView ctaThreeText, AppCompatImageView ctaTwoImage,
      AppCompatTextView ctaTwoText, CustomSexyTextView diagnosis,
      CustomSexyTextView diagnosisAdditionalComments, CustomSexyTextView diagnosisTitleTxt,
      CustomSexyTextView quatevioWebsite, CustomSexyTextView doctorNameFoot,
      CustomSexyTextView doctorRegistrationNumber, ImageView doctorSignature,
      CustomSexyTextView doctorSpeciality, CustomSexyTextView doctorSpecialityFoot,
      LinearLayout footerLayout, LinearLayout labsList, CardView layoutPrescriptionActions,
      ConstraintLayout layoutPrescriptionCtaNew, LinearLayout layoutPrescriptionCtaOld,
      LinearLayout layoutPrescriptionDetails, LinearLayout layoutPrescriptionLocked,
      TextView medicineDeliveryText, LinearLayout medicineList, CustomSexyButton newBookLabBtn,
      LinearLayout newBottomBtnLayout, CustomSexyButton newOrderMedicineBtn,
      LinearLayout offerBannerLayout, ImageView offerImageBannerView,
      CustomSexyTextView patientAgeSex, CustomSexyTextView patientName,
      CustomSexyButton payNowToViewPrescription, CustomSexyTextView rxDate, ImageView rxSymbol,
      NestedScrollView scrollView, CustomSexyTextView substituteMessage, ProgressBar summaryProgress,
      LinearLayout surgeryList, ToolbarBaseBindingBinding toolbarBinding,
      CustomSexyTextView txtDoctorName, CustomSexyTextView txtLabsTitle,
      CustomSexyTextView txtMedicinesTitle, CustomSexyTextView txtPresDrAdvice,
      CustomSexyTextView txtPresDrAdviceTitle, CustomSexyTextView txtPresFollowUp,
      CustomSexyTextView txtPresFollowUpTitle, CustomSexyTextView txtPrescriptionLocked,
      CustomSexyTextView txtPrescriptionQuestion, CustomSexyTextView txtPrescriptionSub1,
      CustomSexyTextView txtPrescriptionSub2, CustomSexyTextView txtPrescriptionSub3,
      CustomSexyTextView txtSummaryDescMore, CustomSexyTextView txtSummaryDescription,
      CustomSexyTextView txtSurgeryTitle) {
    // The base constructor must run first, as Java requires, and records the binding component,
    // root and observer slot count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain reference assignments: each field points at the live view from the inflated tree, so
    // changes made through it show on screen.
    this.additionalCommentTitleTxt = additionalCommentTitleTxt;
    this.buttonOrder = buttonOrder;
    this.buyMedicinesButton = buyMedicinesButton;
    this.rootLayout = rootLayout;
    this.ctaFourText = ctaFourText;
    this.ctaOneImage = ctaOneImage;
    this.ctaOneText = ctaOneText;
    this.ctaThreeImage = ctaThreeImage;
    this.ctaThreeText = ctaThreeText;
    this.ctaTwoImage = ctaTwoImage;
    this.ctaTwoText = ctaTwoText;
    this.diagnosis = diagnosis;
    this.diagnosisAdditionalComments = diagnosisAdditionalComments;
    this.diagnosisTitleTxt = diagnosisTitleTxt;
    this.quatevioWebsite = quatevioWebsite;
    this.doctorNameFoot = doctorNameFoot;
    this.doctorRegistrationNumber = doctorRegistrationNumber;
    this.doctorSignature = doctorSignature;
    this.doctorSpeciality = doctorSpeciality;
    this.doctorSpecialityFoot = doctorSpecialityFoot;
    this.footerLayout = footerLayout;
    this.labsList = labsList;
    this.layoutPrescriptionActions = layoutPrescriptionActions;
    this.layoutPrescriptionCtaNew = layoutPrescriptionCtaNew;
    this.layoutPrescriptionCtaOld = layoutPrescriptionCtaOld;
    this.layoutPrescriptionDetails = layoutPrescriptionDetails;
    this.layoutPrescriptionLocked = layoutPrescriptionLocked;
    this.medicineDeliveryText = medicineDeliveryText;
    this.medicineList = medicineList;
    this.newBookLabBtn = newBookLabBtn;
    this.newBottomBtnLayout = newBottomBtnLayout;
    this.newOrderMedicineBtn = newOrderMedicineBtn;
    this.offerBannerLayout = offerBannerLayout;
    this.offerImageBannerView = offerImageBannerView;
    this.patientAgeSex = patientAgeSex;
    this.patientName = patientName;
    this.payNowToViewPrescription = payNowToViewPrescription;
    this.rxDate = rxDate;
    this.rxSymbol = rxSymbol;
    this.scrollView = scrollView;
    this.substituteMessage = substituteMessage;
    this.summaryProgress = summaryProgress;
    this.surgeryList = surgeryList;
    this.toolbarBinding = toolbarBinding;
    this.txtDoctorName = txtDoctorName;
    this.txtLabsTitle = txtLabsTitle;
    this.txtMedicinesTitle = txtMedicinesTitle;
    this.txtPresDrAdvice = txtPresDrAdvice;
    this.txtPresDrAdviceTitle = txtPresDrAdviceTitle;
    this.txtPresFollowUp = txtPresFollowUp;
    this.txtPresFollowUpTitle = txtPresFollowUpTitle;
    this.txtPrescriptionLocked = txtPrescriptionLocked;
    this.txtPrescriptionQuestion = txtPrescriptionQuestion;
    this.txtPrescriptionSub1 = txtPrescriptionSub1;
    this.txtPrescriptionSub2 = txtPrescriptionSub2;
    this.txtPrescriptionSub3 = txtPrescriptionSub3;
    this.txtSummaryDescMore = txtSummaryDescMore;
    this.txtSummaryDescription = txtSummaryDescription;
    this.txtSurgeryTitle = txtSurgeryTitle;
  }
}
