/*
 * Declares typed handles for a doctor profile layout made of a RecyclerView, a ProgressBar, a
 * floating call-to-action row and an included toolbar, plus a bindable Doctor. A subclass casts
 * the mapped views and passes them in, and the constructor stores each one in a final field.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Doctor;

public abstract class ActivityDoctorProfileNewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnFloatingCta;

  @NonNull
  public final RecyclerView doctorRecyclerView;

  @NonNull
  public final LinearLayout floatingCtaLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBaseBindingBinding toolbar;

  /**
   * Set from the constructor parameter txtV96DocName, which the subclass fills from slot 7, the
   * view with id txt_v96_doc_name.
   */
  @NonNull
  public final CustomSexyTextView floatingDoctorNameText;

  /**
   * Stored by the subclass setter; no view in this layout reads it during the binding pass.
   */
  @Bindable
  protected Doctor mDoctor;

  protected ActivityDoctorProfileNewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnFloatingCta, RecyclerView doctorRecyclerView,
      LinearLayout floatingCtaLayout, ConstraintLayout contentLayout, ProgressBar progressBar,
      ToolbarBaseBindingBinding toolbar, CustomSexyTextView txtV96DocName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFloatingCta = btnFloatingCta;
    this.doctorRecyclerView = doctorRecyclerView;
    this.floatingCtaLayout = floatingCtaLayout;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.floatingDoctorNameText = txtV96DocName;
  }
}
