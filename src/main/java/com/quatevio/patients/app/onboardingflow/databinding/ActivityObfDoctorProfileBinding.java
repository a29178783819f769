/*
 * Declares typed view references for the activity_obf_doctor_profile layout, covering buttons,
 * toolbar parts, a price RecyclerView, a pricing-options scroll area, a loading overlay and a
 * symptom popup. The protected constructor receives each view already resolved and stores it in a
 * final field, so callers reach views through these fields instead of findViewById. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout
 * resource, and the shorter ones supply DataBindingUtil's default component. No variables are
 * declared, so the binding carries views only.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;

public abstract class ActivityObfDoctorProfileBinding extends ViewDataBinding {
  /**
   * Every field is assigned once in the constructor and marked non-null, pointing at a view inside
   * the root passed to super.
   */
  @NonNull
  public final CustomSexyTextView btnBookNow;

  @NonNull
  public final CustomSexyTextView btnPayNow;

  @NonNull
  public final CustomSexyTextView btnPopupContinue;

  @NonNull
  public final FrameLayout flPricingOptions;

  @NonNull
  public final AppCompatImageView ivCrossObf;

  @NonNull
  public final AppCompatImageView ivSymptom;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout layoutBtnPaynow;

  @NonNull
  public final LinearLayout layoutToolbarBack;

  @NonNull
  public final LinearLayout llPricingOptions;

  @NonNull
  public final LinearLayout llSymptomDetails;

  /**
   * mainLayout is the root view of the layout, taken from slot 0 rather than found by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlSymptomPopup;

  @NonNull
  public final RecyclerView rvDocPriceList;

  @NonNull
  public final ScrollView svPricingOptions;

  @NonNull
  public final CardView toolbarDoctorPriceCard;

  @NonNull
  public final Toolbar toolbarSexy;

  @NonNull
  public final CustomSexyTextView tvBestDoctor;

  @NonNull
  public final CustomSexyTextView tvSecure;

  @NonNull
  public final CustomSexyTextView tvSymptomTitle;

  @NonNull
  public final CustomSexyTextView tvToolbarSubTitle;

  @NonNull
  public final CustomSexyTextView tvToolbarTitle;

  @NonNull
  public final CustomSexyTextView tvWeRFinding;

  /**
   * Arguments are stored in declaration order, and the subclass is responsible for passing each
   * view in the matching position.
   */
  protected ActivityObfDoctorProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView btnBookNow, CustomSexyTextView btnPayNow,
      CustomSexyTextView btnPopupContinue, FrameLayout flPricingOptions,
      AppCompatImageView ivCrossObf, AppCompatImageView ivSymptom, ImageView ivToolbarBack,
      LinearLayout layoutBtnPaynow, LinearLayout layoutToolbarBack, LinearLayout llPricingOptions,
      LinearLayout llSymptomDetails, RelativeLayout mainLayout, RelativeLayout rlLoading,
      RelativeLayout rlSymptomPopup, RecyclerView rvDocPriceList, ScrollView svPricingOptions,
      CardView toolbarDoctorPriceCard, Toolbar toolbarSexy, CustomSexyTextView tvBestDoctor,
      CustomSexyTextView tvSecure, CustomSexyTextView tvSymptomTitle,
      CustomSexyTextView tvToolbarSubTitle, CustomSexyTextView tvToolbarTitle,
      CustomSexyTextView tvWeRFinding) {
    // _localFieldCount goes to the base class; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBookNow = btnBookNow;
    this.btnPayNow = btnPayNow;
    this.btnPopupContinue = btnPopupContinue;
    this.flPricingOptions = flPricingOptions;
    this.ivCrossObf = ivCrossObf;
    this.ivSymptom = ivSymptom;
    this.ivToolbarBack = ivToolbarBack;
    this.layoutBtnPaynow = layoutBtnPaynow;
    this.layoutToolbarBack = layoutToolbarBack;
    this.llPricingOptions = llPricingOptions;
    this.llSymptomDetails = llSymptomDetails;
    this.mainLayout = mainLayout;
    this.rlLoading = rlLoading;
    this.rlSymptomPopup = rlSymptomPopup;
    this.rvDocPriceList = rvDocPriceList;
    this.svPricingOptions = svPricingOptions;
    this.toolbarDoctorPriceCard = toolbarDoctorPriceCard;
    this.toolbarSexy = toolbarSexy;
    this.tvBestDoctor = tvBestDoctor;
    this.tvSecure = tvSecure;
    this.tvSymptomTitle = tvSymptomTitle;
    this.tvToolbarSubTitle = tvToolbarSubTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvWeRFinding = tvWeRFinding;
  }

  /**
   * Delegates with DataBindingUtil's default component; root and attachToRoot keep their usual
   * LayoutInflater meaning.
   */
  @NonNull
  public static ActivityObfDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the root view to a
   * hierarchy.
   */
  @NonNull
  public static ActivityObfDoctorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityObfDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityObfDoctorProfileBinding>inflateInternal(inflater, R.layout.activity_obf_doctor_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityObfDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityObfDoctorProfileBinding>inflateInternal(inflater, R.layout.activity_obf_doctor_profile, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one, and the result
   * is cast to this type.
   */
  public static ActivityObfDoctorProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityObfDoctorProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityObfDoctorProfileBinding)bind(component, view, R.layout.activity_obf_doctor_profile);
  }
}
