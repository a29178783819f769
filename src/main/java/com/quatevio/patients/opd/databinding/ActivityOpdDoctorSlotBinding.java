/*
 * Exposes the time-slot booking screen's views as typed public final fields. Screen code can then
 * reach the date list, the morning, afternoon and evening slot lists and the confirm button
 * without id lookups. The constructor fills the fields once from views the concrete subclass
 * finds, and nothing reassigns them afterwards, so each keeps pointing at the same view for the
 * binding's life.
 */
package com.quatevio.patients.opd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityOpdDoctorSlotBinding extends ViewDataBinding {
  /**
   * Non-null by contract: the subclass must supply a view it found in the layout.
   */
  @NonNull
  public final CustomSexyTextView btnConfirm;

  @NonNull
  public final CardView cvTimeSlot;

  @NonNull
  public final AppCompatImageView imgAfternoon;

  @NonNull
  public final AppCompatImageView imgEvening;

  @NonNull
  public final AppCompatImageView imgMorning;

  @NonNull
  public final AppCompatImageView imgVerified;

  @NonNull
  public final ImageView ivToolbarBack;

  /**
   * Morning, afternoon and evening each have five fields named after the period: a RelativeLayout,
   * a LinearLayout ending in Text, an image, a text view and a RecyclerView list.
   */
  @NonNull
  public final RelativeLayout layoutAfternoon;

  @NonNull
  public final LinearLayout layoutAfternoonText;

  @NonNull
  public final RelativeLayout layoutEvening;

  @NonNull
  public final LinearLayout layoutEveningText;

  @NonNull
  public final RelativeLayout layoutMorning;

  @NonNull
  public final LinearLayout layoutMorningText;

  @NonNull
  public final LinearLayout layoutNonGold;

  @NonNull
  public final LinearLayout layoutToolbarBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvAfternoonList;

  /**
   * rvDateList is the fourth RecyclerView; unlike the three period lists, it has no layout or
   * image field sharing its name.
   */
  @NonNull
  public final RecyclerView rvDateList;

  @NonNull
  public final RecyclerView rvEveningList;

  @NonNull
  public final RecyclerView rvMorningList;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbarSexy;

  @NonNull
  public final CustomSexyTextView tvToolbarTitle;

  @NonNull
  public final CustomSexyTextView txtAfternoon;

  @NonNull
  public final CustomSexyTextView txtAppointment;

  @NonNull
  public final CustomSexyTextView txtDoctorName;

  @NonNull
  public final CustomSexyTextView txtDoctorSpeciality;

  @NonNull
  public final CustomSexyTextView txtEvening;

  @NonNull
  public final CustomSexyTextView txtFreeConsultations;

  @NonNull
  public final CustomSexyTextView txtMorning;

  @NonNull
  public final CustomSexyTextView txtSelectAppointmentDate;

  @NonNull
  public final CustomSexyTextView txtSelectDate;

  @NonNull
  public final CustomSexyTextView txtSelectSlot;

  @NonNull
  public final CustomSexyTextView txtVerified;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass must match that order
   * argument for argument. Many arguments share a type, so a misordered call would still compile.
   */
  protected ActivityOpdDoctorSlotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView btnConfirm, CardView cvTimeSlot,
      AppCompatImageView imgAfternoon, AppCompatImageView imgEvening,
      AppCompatImageView imgMorning, AppCompatImageView imgVerified, ImageView ivToolbarBack,
      RelativeLayout layoutAfternoon, LinearLayout layoutAfternoonText,
      RelativeLayout layoutEvening, LinearLayout layoutEveningText, RelativeLayout layoutMorning,
      LinearLayout layoutMorningText, LinearLayout layoutNonGold, LinearLayout layoutToolbarBack,
      ProgressBar progress, RecyclerView rvAfternoonList, RecyclerView rvDateList,
      RecyclerView rvEveningList, RecyclerView rvMorningList, Toolbar toolbarSexy,
      CustomSexyTextView tvToolbarTitle, CustomSexyTextView txtAfternoon,
      CustomSexyTextView txtAppointment, CustomSexyTextView txtDoctorName,
      CustomSexyTextView txtDoctorSpeciality, CustomSexyTextView txtEvening,
      CustomSexyTextView txtFreeConsultations, CustomSexyTextView txtMorning,
      CustomSexyTextView txtSelectAppointmentDate, CustomSexyTextView txtSelectDate,
      CustomSexyTextView txtSelectSlot, CustomSexyTextView txtVerified) {
    // _localFieldCount sizes the base class's tracking of observable fields; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments only copy references and touch no view, so the constructor changes nothing
    // on screen.
    this.btnConfirm = btnConfirm;
    this.cvTimeSlot = cvTimeSlot;
    this.imgAfternoon = imgAfternoon;
    this.imgEvening = imgEvening;
    this.imgMorning = imgMorning;
    this.imgVerified = imgVerified;
    this.ivToolbarBack = ivToolbarBack;
    this.layoutAfternoon = layoutAfternoon;
    this.layoutAfternoonText = layoutAfternoonText;
    this.layoutEvening = layoutEvening;
    this.layoutEveningText = layoutEveningText;
    this.layoutMorning = layoutMorning;
    this.layoutMorningText = layoutMorningText;
    this.layoutNonGold = layoutNonGold;
    this.layoutToolbarBack = layoutToolbarBack;
    this.progress = progress;
    this.rvAfternoonList = rvAfternoonList;
    this.rvDateList = rvDateList;
    this.rvEveningList = rvEveningList;
    this.rvMorningList = rvMorningList;
    this.toolbarSexy = toolbarSexy;
    this.tvToolbarTitle = tvToolbarTitle;
    this.txtAfternoon = txtAfternoon;
    this.txtAppointment = txtAppointment;
    this.txtDoctorName = txtDoctorName;
    this.txtDoctorSpeciality = txtDoctorSpeciality;
    this.txtEvening = txtEvening;
    this.txtFreeConsultations = txtFreeConsultations;
    this.txtMorning = txtMorning;
    this.txtSelectAppointmentDate = txtSelectAppointmentDate;
    this.txtSelectDate = txtSelectDate;
    this.txtSelectSlot = txtSelectSlot;
    this.txtVerified = txtVerified;
  }
}
