package com.quatevio.patients.opd.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quatevio.patients.opd.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_opd_non_gold_booking_summary; ActivityOpdNonGoldBookingSummaryBindingImpl binds the views and variables. */
public abstract class ActivityOpdNonGoldBookingSummaryBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnChooseGold;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView goldTitleBigTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBenefitOne;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBenefitTwo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBenefitThree;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgLocationMarker;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVerified;

  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.LinearLayout layoutNonGold;

  @NonNull
  public final android.widget.LinearLayout btnBack;

  @NonNull
  public final android.widget.RelativeLayout layoutVerified;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarSexy;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvToolbarTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtActualPrice;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBenefitOne;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBenefitTwo;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBenefitThree;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtChangeDate;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSlot;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDiscountedPrice;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDoctorName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtQualification;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtFreeConsulatations;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtGoldTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtHospitalName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtNetPaid;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtPatientName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtPlan;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtGoldPrice;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtVerified;

  protected ActivityOpdNonGoldBookingSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnChooseGold,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView goldTitleBigTv,
      androidx.appcompat.widget.AppCompatImageView ivBenefitOne,
      androidx.appcompat.widget.AppCompatImageView ivBenefitTwo,
      androidx.appcompat.widget.AppCompatImageView ivBenefitThree,
      androidx.appcompat.widget.AppCompatImageView imgLocationMarker,
      androidx.appcompat.widget.AppCompatImageView ivVerified,
      android.widget.ImageView ivToolbarBack,
      android.widget.LinearLayout layoutNonGold,
      android.widget.LinearLayout btnBack,
      android.widget.RelativeLayout layoutVerified,
      androidx.appcompat.widget.Toolbar toolbarSexy,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvToolbarTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtActualPrice,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBenefitOne,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBenefitTwo,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBenefitThree,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtChangeDate,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSlot,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDiscountedPrice,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDoctorName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtQualification,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtFreeConsulatations,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtGoldTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtHospitalName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtNetPaid,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtPatientName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtPlan,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtGoldPrice,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtVerified) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseGold = btnChooseGold;
    this.goldTitleBigTv = goldTitleBigTv;
    this.ivBenefitOne = ivBenefitOne;
    this.ivBenefitTwo = ivBenefitTwo;
    this.ivBenefitThree = ivBenefitThree;
    this.imgLocationMarker = imgLocationMarker;
    this.ivVerified = ivVerified;
    this.ivToolbarBack = ivToolbarBack;
    this.layoutNonGold = layoutNonGold;
    this.btnBack = btnBack;
    this.layoutVerified = layoutVerified;
    this.toolbarSexy = toolbarSexy;
    this.tvToolbarTitle = tvToolbarTitle;
    this.txtActualPrice = txtActualPrice;
    this.txtBenefitOne = txtBenefitOne;
    this.txtBenefitTwo = txtBenefitTwo;
    this.txtBenefitThree = txtBenefitThree;
    this.txtChangeDate = txtChangeDate;
    this.txtSlot = txtSlot;
    this.txtDiscountedPrice = txtDiscountedPrice;
    this.txtDoctorName = txtDoctorName;
    this.txtQualification = txtQualification;
    this.txtFreeConsulatations = txtFreeConsulatations;
    this.txtGoldTitle = txtGoldTitle;
    this.txtHospitalName = txtHospitalName;
    this.txtNetPaid = txtNetPaid;
    this.txtPatientName = txtPatientName;
    this.txtPlan = txtPlan;
    this.txtGoldPrice = txtGoldPrice;
    this.txtVerified = txtVerified;
  }
}
