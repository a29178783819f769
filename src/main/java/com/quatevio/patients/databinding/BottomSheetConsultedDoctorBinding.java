/*
 * Declares typed references to the views of a doctor bottom sheet and two bindable variables, a
 * Doctor and a SingleClickListener, while leaving all binding logic to a subclass. The subclass
 * maps the inflated views, passes them to the protected constructor in parameter order, and
 * implements the two abstract setters so that each one stores its variable and schedules a rebind.
 * Those stored variables are later read when the views are refreshed.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.SingleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BottomSheetConsultedDoctorBinding extends ViewDataBinding {
  public final CustomSexyButton btnAction;

  public final View dividerDrProfile;

  public final CircleImageView imageDoctor;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivDrBg;

  public final LinearLayout layoutConsultInfo;

  public final ConstraintLayout rootLayout;

  public final CustomSexyTextView textSummary;

  public final CustomSexyTextView txtDrName;

  public final CustomSexyTextView textSpeciality;

  /**
   * Stored by setClickListener; the subclass wraps it in a View.OnClickListener and attaches that
   * wrapper to both btnAction and ivClose.
   */
  @Bindable
  protected SingleClickListener mClickListener;

  /**
   * Stored by setDoctor; the subclass reads only its name, which it writes into txtDrName.
   */
  @Bindable
  protected Doctor mDoctor;

  /**
   * Parameter order differs from field order, and docImage, txtDescription and txtDrSpeciality
   * fill imageDoctor, textSummary and textSpeciality. Three parameters share the type
   * CustomSexyTextView, so passing them out of sequence still compiles but puts the wrong view in
   * each field.
   */
  protected BottomSheetConsultedDoctorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivClose, CustomSexyButton btnAction,
      View dividerDrProfile, CircleImageView docImage, AppCompatImageView ivDrBg,
      LinearLayout layoutConsultInfo, ConstraintLayout rootLayout, CustomSexyTextView txtDescription,
      CustomSexyTextView txtDrName, CustomSexyTextView txtDrSpeciality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.btnAction = btnAction;
    this.dividerDrProfile = dividerDrProfile;
    this.imageDoctor = docImage;
    this.ivDrBg = ivDrBg;
    this.layoutConsultInfo = layoutConsultInfo;
    this.rootLayout = rootLayout;
    this.textSummary = txtDescription;
    this.txtDrName = txtDrName;
    this.textSpeciality = txtDrSpeciality;
  }

  public abstract void setClickListener(SingleClickListener clickListener);

  public abstract void setDoctor(Doctor doctor);
}
