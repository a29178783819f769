package com.quatevio.patients.opd.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quatevio.patients.opd.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_opd_doctor_list; ActivityOpdDoctorListBindingImpl binds the views and variables. */
public abstract class ActivityOpdDoctorListBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView goldBanner;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgBullet;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgBulletSecond;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgCheck;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgTime;

  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.LinearLayout backButton;

  @NonNull
  public final android.widget.LinearLayout goldMemberLayout;

  @NonNull
  public final android.widget.LinearLayout goldUpsellLayout;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView doctorRecyclerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarSexy;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView actualPriceText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtComingSoon;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView discountedPriceText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView resultsTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView firstBannerTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView firstBannerSubtitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView freeAppointmentsMessage;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView searchDetailsLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondBannerTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondBannerSubtitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView showingResultsText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView specialityText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView visitsLeftText;

  protected ActivityOpdDoctorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView goldBanner,
      androidx.appcompat.widget.AppCompatImageView imgBullet,
      androidx.appcompat.widget.AppCompatImageView imgBulletSecond,
      androidx.appcompat.widget.AppCompatImageView imgCheck,
      androidx.appcompat.widget.AppCompatImageView imgTime,
      android.widget.ImageView ivToolbarBack,
      android.widget.LinearLayout backButton,
      android.widget.LinearLayout goldMemberLayout,
      android.widget.LinearLayout goldUpsellLayout,
      androidx.core.widget.NestedScrollView scrollView,
      android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView doctorRecyclerView,
      androidx.appcompat.widget.Toolbar toolbarSexy,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView actualPriceText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtComingSoon,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView discountedPriceText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView resultsTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView firstBannerTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView firstBannerSubtitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView freeAppointmentsMessage,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView searchDetailsLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondBannerTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondBannerSubtitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView showingResultsText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView specialityText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView visitsLeftText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goldBanner = goldBanner;
    this.imgBullet = imgBullet;
    this.imgBulletSecond = imgBulletSecond;
    this.imgCheck = imgCheck;
    this.imgTime = imgTime;
    this.ivToolbarBack = ivToolbarBack;
    this.backButton = backButton;
    this.goldMemberLayout = goldMemberLayout;
    this.goldUpsellLayout = goldUpsellLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.doctorRecyclerView = doctorRecyclerView;
    this.toolbarSexy = toolbarSexy;
    this.titleText = titleText;
    this.actualPriceText = actualPriceText;
    this.txtComingSoon = txtComingSoon;
    this.discountedPriceText = discountedPriceText;
    this.resultsTitle = resultsTitle;
    this.firstBannerTitle = firstBannerTitle;
    this.firstBannerSubtitle = firstBannerSubtitle;
    this.freeAppointmentsMessage = freeAppointmentsMessage;
    this.locationText = locationText;
    this.searchDetailsLayout = searchDetailsLayout;
    this.secondBannerTitle = secondBannerTitle;
    this.secondBannerSubtitle = secondBannerSubtitle;
    this.showingResultsText = showingResultsText;
    this.specialityText = specialityText;
    this.visitsLeftText = visitsLeftText;
  }
}
