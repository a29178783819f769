/*
 * Holds typed references to the views of the booking confirmation screen, so screen code can reach
 * each view without looking it up by id. Each reference is a public final field set once in the
 * constructor and never reassigned, so it points at the same view for the life of the binding. The
 * concrete subclass finds the views in the layout and passes them in.
 */
package com.quatevio.patients.opd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityOpdBookingConfirmationBinding extends ViewDataBinding {
  /**
   * Marked non-null, so callers may use it without a null check; the subclass must pass a view it
   * found in the layout.
   */
  @NonNull
  public final CustomSexyTextView btnGoHome;

  @NonNull
  public final AppCompatImageView imgLocation;

  @NonNull
  public final AppCompatImageView imgTime;

  @NonNull
  public final AppCompatImageView imgVerified;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout layoutToolbarBack;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so only the appcompat
   * methods apply.
   */
  @NonNull
  public final Toolbar toolbarSexy;

  @NonNull
  public final CustomSexyTextView tvToolbarTitle;

  @NonNull
  public final CustomSexyTextView txtAddress;

  @NonNull
  public final CustomSexyTextView txtBookingId;

  @NonNull
  public final CustomSexyTextView txtDateTime;

  @NonNull
  public final CustomSexyTextView txtDay;

  @NonNull
  public final CustomSexyTextView txtDoctorName;

  @NonNull
  public final CustomSexyTextView txtDoctorSpeciality;

  @NonNull
  public final CustomSexyTextView txtHospitalName;

  @NonNull
  public final CustomSexyTextView txtLocation;

  @NonNull
  public final CustomSexyTextView txtTime;

  @NonNull
  public final CustomSexyTextView txtVerified;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass must match that order
   * argument for argument. Many arguments share a type, so a misordered call would still compile
   * but point fields at the wrong views.
   */
  protected ActivityOpdBookingConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView btnGoHome, AppCompatImageView imgLocation,
      AppCompatImageView imgTime, AppCompatImageView imgVerified, ImageView ivToolbarBack,
      LinearLayout layoutToolbarBack, Toolbar toolbarSexy, CustomSexyTextView tvToolbarTitle,
      CustomSexyTextView txtAddress, CustomSexyTextView txtBookingId,
      CustomSexyTextView txtDateTime, CustomSexyTextView txtDay, CustomSexyTextView txtDoctorName,
      CustomSexyTextView txtDoctorSpeciality, CustomSexyTextView txtHospitalName,
      CustomSexyTextView txtLocation, CustomSexyTextView txtTime, CustomSexyTextView txtVerified) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoHome = btnGoHome;
    this.imgLocation = imgLocation;
    this.imgTime = imgTime;
    this.imgVerified = imgVerified;
    this.ivToolbarBack = ivToolbarBack;
    this.layoutToolbarBack = layoutToolbarBack;
    this.toolbarSexy = toolbarSexy;
    this.tvToolbarTitle = tvToolbarTitle;
    this.txtAddress = txtAddress;
    this.txtBookingId = txtBookingId;
    this.txtDateTime = txtDateTime;
    this.txtDay = txtDay;
    this.txtDoctorName = txtDoctorName;
    this.txtDoctorSpeciality = txtDoctorSpeciality;
    this.txtHospitalName = txtHospitalName;
    this.txtLocation = txtLocation;
    this.txtTime = txtTime;
    this.txtVerified = txtVerified;
  }
}
