package com.quatevio.patients.opd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_opd_patient_details; ActivityOpdPatientDetailsBindingImpl binds its views. */
public abstract class ActivityOpdPatientDetailsBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnConfirm;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnFemale;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnMale;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtDateOfBirth;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtEmail;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtPhone;

  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.ImageView ivVerified;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDate;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDoctorName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtHospitalName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtQualification;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtTime;

  protected ActivityOpdPatientDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnConfirm,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnFemale,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnMale,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtDateOfBirth,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtEmail,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtPhone,
      android.widget.ImageView ivToolbarBack,
      android.widget.ImageView ivVerified,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDate,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtDoctorName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtHospitalName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtQualification,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.edtDateOfBirth = edtDateOfBirth;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.ivToolbarBack = ivToolbarBack;
    this.ivVerified = ivVerified;
    this.txtDate = txtDate;
    this.txtDoctorName = txtDoctorName;
    this.txtHospitalName = txtHospitalName;
    this.txtQualification = txtQualification;
    this.txtTime = txtTime;
  }
}
