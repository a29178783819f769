/*
 * Collects the top bar's twelve child views, found by id under a FrameLayout root, into final
 * fields. bind walks the ids in a fixed order. Once all are found, it builds the binding through
 * the private constructor. Otherwise it stops at the first missing one and throws a
 * NullPointerException naming that resource. The fields are set once and never change afterwards.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class HomescreenTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgHamburMenu;

  @NonNull
  public final ImageView ivUnlimitedTagTop;

  @NonNull
  public final LinearLayout linGetGoldTop;

  @NonNull
  public final LinearLayout linLabTestTop;

  @NonNull
  public final LinearLayout linMedicineTop;

  @NonNull
  public final LinearLayout linTalkToDoctorTop;

  /**
   * Looked up through R.id.main_payment_service, an id name the tab strip bindings also use; here
   * it is searched only below this bar's root.
   */
  @NonNull
  public final LinearLayout mainPaymentService;

  @NonNull
  public final RelativeLayout relHamburgerIcon;

  @NonNull
  public final CustomSexyTextView tvGetGoldTop;

  @NonNull
  public final CustomSexyTextView tvLabTopUnReadMessage;

  @NonNull
  public final CustomSexyTextView tvMedsTopUnReadMessage;

  @NonNull
  public final CustomSexyTextView tvRenewGoldBadge;

  /**
   * Private, so only bind creates instances; it stores each view exactly as bind found it.
   */
  private HomescreenTopBarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgHamburMenu, @NonNull ImageView ivUnlimitedTagTop,
      @NonNull LinearLayout linGetGoldTop, @NonNull LinearLayout linLabTestTop,
      @NonNull LinearLayout linMedicineTop, @NonNull LinearLayout linTalkToDoctorTop,
      @NonNull LinearLayout mainPaymentService, @NonNull RelativeLayout relHamburgerIcon,
      @NonNull CustomSexyTextView tvGetGoldTop, @NonNull CustomSexyTextView tvLabTopUnReadMessage,
      @NonNull CustomSexyTextView tvMedsTopUnReadMessage,
      @NonNull CustomSexyTextView tvRenewGoldBadge) {
    this.rootView = rootView;
    this.imgHamburMenu = imgHamburMenu;
    this.ivUnlimitedTagTop = ivUnlimitedTagTop;
    this.linGetGoldTop = linGetGoldTop;
    this.linLabTestTop = linLabTestTop;
    this.linMedicineTop = linMedicineTop;
    this.linTalkToDoctorTop = linTalkToDoctorTop;
    this.mainPaymentService = mainPaymentService;
    this.relHamburgerIcon = relHamburgerIcon;
    this.tvGetGoldTop = tvGetGoldTop;
    this.tvLabTopUnReadMessage = tvLabTopUnReadMessage;
    this.tvMedsTopUnReadMessage = tvMedsTopUnReadMessage;
    this.tvRenewGoldBadge = tvRenewGoldBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomescreenTopBarBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so it names the missing one on failure
    int id;
    // Leaving this block by break skips construction and reaches the exception below; success
    // leaves only through return.
    missingId: {
      id = R.id.img_hambur_menu;
      AppCompatImageView imgHamburMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgHamburMenu == null) {
        break missingId;
      }

      id = R.id.iv_unlimited_tag_top;
      ImageView ivUnlimitedTagTop = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlimitedTagTop == null) {
        break missingId;
      }

      id = R.id.lin_get_gold_top;
      LinearLayout linGetGoldTop = ViewBindings.findChildViewById(rootView, id);
      if (linGetGoldTop == null) {
        break missingId;
      }

      id = R.id.lin_lab_test_top;
      LinearLayout linLabTestTop = ViewBindings.findChildViewById(rootView, id);
      if (linLabTestTop == null) {
        break missingId;
      }

      id = R.id.lin_medicine_top;
      LinearLayout linMedicineTop = ViewBindings.findChildViewById(rootView, id);
      if (linMedicineTop == null) {
        break missingId;
      }

      id = R.id.lin_talk_to_doctor_top;
      LinearLayout linTalkToDoctorTop = ViewBindings.findChildViewById(rootView, id);
      if (linTalkToDoctorTop == null) {
        break missingId;
      }

      id = R.id.main_payment_service;
      LinearLayout mainPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (mainPaymentService == null) {
        break missingId;
      }

      id = R.id.rel_hamburger_icon;
      // If this id belongs to a view that is not a RelativeLayout, the assignment from the generic
      // lookup fails with a ClassCastException, and the missing-id message is never reached.
      RelativeLayout relHamburgerIcon = ViewBindings.findChildViewById(rootView, id);
      if (relHamburgerIcon == null) {
        break missingId;
      }

      id = R.id.tv_get_gold_top;
      CustomSexyTextView tvGetGoldTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGetGoldTop == null) {
        break missingId;
      }

      id = R.id.tv_lab_top_un_read_message;
      CustomSexyTextView tvLabTopUnReadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLabTopUnReadMessage == null) {
        break missingId;
      }

      id = R.id.tv_meds_top_un_read_message;
      CustomSexyTextView tvMedsTopUnReadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMedsTopUnReadMessage == null) {
        break missingId;
      }

      id = R.id.tv_renew_gold_badge;
      CustomSexyTextView tvRenewGoldBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewGoldBadge == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other type throws ClassCastException
      // here.
      return new HomescreenTopBarBinding((FrameLayout) rootView, imgHamburMenu, ivUnlimitedTagTop,
          linGetGoldTop, linLabTestTop, linMedicineTop, linTalkToDoctorTop, mainPaymentService,
          relHamburgerIcon, tvGetGoldTop, tvLabTopUnReadMessage, tvMedsTopUnReadMessage,
          tvRenewGoldBadge);
    }
    // getResourceName gives the id's package:type/entry name for the message; an id unknown to
    // rootView's resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
