package com.quatevio.patients.opd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.opd_main_activity; OpdMainActivityBindingImpl binds its views. */
public abstract class OpdMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnShowDoctors;

  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.LinearLayout layoutLocation;

  @NonNull
  public final android.widget.LinearLayout layoutSpeciality;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBookAppointment;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtConsult;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtLocation;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSpeciality;

  protected OpdMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnShowDoctors,
      android.widget.ImageView ivToolbarBack,
      android.widget.LinearLayout layoutLocation,
      android.widget.LinearLayout layoutSpeciality,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtBookAppointment,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtConsult,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtLocation,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSpeciality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShowDoctors = btnShowDoctors;
    this.ivToolbarBack = ivToolbarBack;
    this.layoutLocation = layoutLocation;
    this.layoutSpeciality = layoutSpeciality;
    this.txtBookAppointment = txtBookAppointment;
    this.txtConsult = txtConsult;
    this.txtLocation = txtLocation;
    this.txtSpeciality = txtSpeciality;
  }
}
