/*
 * Connects the fields and click handlers of ConsultRatingBottomSheet to the views of an inflated
 * layout, using ButterKnife helpers. The constructor looks up each view by resource id under
 * source and stores it on the sheet. It also attaches debounced click listeners that call the
 * sheet's shareButton, submitFeedBack, closeTwo and closeThree methods. unbind reverses this: it
 * nulls every stored field and removes the four listeners. The constructor runs once per inflated
 * view, and unbind may be called at most once afterwards, since a second call throws.
 */
package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsultRatingBottomSheet_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and being non-null is what marks the bindings as still active.
   */
  private ConsultRatingBottomSheet target;

  /**
   * Kept so that unbind can detach the share button's listener, which captures the sheet and would
   * otherwise keep it reachable from the view.
   */
  private View shareNowButtonView;

  private View submitFeedbackButtonView;

  /**
   * The two close buttons are bound to methods only and have no field on the sheet, so these
   * references are the only handle unbind has for removing their listeners.
   */
  private View closeTwoView;

  private View closeThreeView;

  /**
   * Every lookup is required. If an id is absent under source, or its view is not of the requested
   * class, the helper throws IllegalStateException with the quoted field or method text in its
   * message. Binding then stops part-way, with the earlier fields already set.
   */
  public ConsultRatingBottomSheet_ViewBinding(ConsultRatingBottomSheet target, View source) {
    this.target = target;

    target.goldBenefitsStatic = Utils.findRequiredViewAsType(source, R.id.gold_benefits_static, "field 'goldBenefitsStatic'", AppCompatTextView.class);
    target.goldBanner = Utils.findRequiredViewAsType(source, R.id.gold_banner, "field 'goldBanner'", AppCompatTextView.class);
    target.goldStaticDiscount = Utils.findRequiredViewAsType(source, R.id.gold_static_discount, "field 'goldStaticDiscount'", AppCompatTextView.class);
    target.goldBenefits = Utils.findRequiredViewAsType(source, R.id.gold_benefits, "field 'goldBenefits'", LinearLayout.class);
    target.goldLeftList = Utils.findRequiredViewAsType(source, R.id.leftList, "field 'goldLeftList'", LinearLayout.class);
    target.goldRightList = Utils.findRequiredViewAsType(source, R.id.rightList, "field 'goldRightList'", LinearLayout.class);
    target.goldCTA = Utils.findRequiredViewAsType(source, R.id.gold_cta, "field 'goldCTA'", AppCompatTextView.class);
    target.goldFinalPrice = Utils.findRequiredViewAsType(source, R.id.gold_final_price, "field 'goldFinalPrice'", AppCompatTextView.class);
    target.goldPrice = Utils.findRequiredViewAsType(source, R.id.gold_price, "field 'goldPrice'", AppCompatTextView.class);
    target.goldDiscount = Utils.findRequiredViewAsType(source, R.id.gold_discount, "field 'goldDiscount'", AppCompatTextView.class);
    // goldLayout, familyLayout, ctaFam, crossFam, pincodeLayout, pincodeCta and pincodeCross are
    // found with no type check, so any widget class under those ids binds.
    target.goldLayout = Utils.findRequiredView(source, R.id.layout_gold, "field 'goldLayout'");
    target.familyLayout = Utils.findRequiredView(source, R.id.familyLayout, "field 'familyLayout'");
    target.tvFam1 = Utils.findRequiredViewAsType(source, R.id.tvFam1, "field 'tvFam1'", TextView.class);
    target.ctaFam = Utils.findRequiredView(source, R.id.ctaFam, "field 'ctaFam'");
    target.crossFam = Utils.findRequiredView(source, R.id.familyCross, "field 'crossFam'");
    target.pincodeLayout = Utils.findRequiredView(source, R.id.pincodeLayout, "field 'pincodeLayout'");
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.etPincode, "field 'etPincode'", EditText.class);
    target.tvMeds = Utils.findRequiredViewAsType(source, R.id.tvMeds, "field 'tvMeds'", TextView.class);
    target.tvLabs = Utils.findRequiredViewAsType(source, R.id.tvLabs, "field 'tvLabs'", TextView.class);
    target.ivLabs = Utils.findRequiredViewAsType(source, R.id.ivLabs, "field 'ivLabs'", ImageView.class);
    target.ivMeds = Utils.findRequiredViewAsType(source, R.id.ivMeds, "field 'ivMeds'", ImageView.class);
    target.pincodeCta = Utils.findRequiredView(source, R.id.pincodeCta, "field 'pincodeCta'");
    target.pincodeCross = Utils.findRequiredView(source, R.id.pincodeCross, "field 'pincodeCross'");
    target.doctorSpeciality = Utils.findRequiredViewAsType(source, R.id.doctor_speciality_rating, "field 'doctorSpeciality'", CustomSexyTextView.class);
    target.referLayout = Utils.findRequiredViewAsType(source, R.id.layout_refer, "field 'referLayout'", ConstraintLayout.class);
    target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.layout_rating, "field 'ratingLayout'", ConstraintLayout.class);
    target.ratingBarApp = Utils.findRequiredViewAsType(source, R.id.rating_bar_app, "field 'ratingBarApp'", AppCompatRatingBar.class);
    target.ratingBarDoctor = Utils.findRequiredViewAsType(source, R.id.rating_bar_doctor, "field 'ratingBarDoctor'", AppCompatRatingBar.class);
    target.doctorNameText = Utils.findRequiredViewAsType(source, R.id.doctor_name_text, "field 'doctorNameText'", AppCompatTextView.class);
    target.consultDate = Utils.findRequiredViewAsType(source, R.id.consult_date, "field 'consultDate'", AppCompatTextView.class);
    target.docImage = Utils.findRequiredViewAsType(source, R.id.doc_image, "field 'docImage'", CircleImageView.class);
    target.referTitleText = Utils.findRequiredViewAsType(source, R.id.refer_title_text, "field 'referTitleText'", AppCompatTextView.class);
    target.referIllustration = Utils.findRequiredViewAsType(source, R.id.refer_illustration, "field 'referIllustration'", AppCompatImageView.class);
    // One local is reused for each clickable view: it is looked up once, cast to the field type
    // where the sheet has a field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.share_now_button, "field 'shareNowButton' and method 'shareButton'");
    target.shareNowButton = Utils.castView(view, R.id.share_now_button, "field 'shareNowButton'", AppCompatButton.class);
    shareNowButtonView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous click has been
    // handled, so a quick double tap does not run shareButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButton();
      }
    });
    target.referTextBottomHelper = Utils.findRequiredViewAsType(source, R.id.refer_text_bottom_helper, "field 'referTextBottomHelper'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.submit_feedback_button, "field 'submitFeebackButton' and method 'submitFeedBack'");
    target.submitFeebackButton = Utils.castView(view, R.id.submit_feedback_button, "field 'submitFeebackButton'", AppCompatButton.class);
    submitFeedbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFeedBack();
      }
    });
    // Only a listener is attached here, and closeTwo receives the clicked view as p0, unlike
    // shareButton and submitFeedBack, which take no argument.
    view = Utils.findRequiredView(source, R.id.button_close_two, "method 'closeTwo'");
    closeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTwo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_button_close_three, "method 'closeThree'");
    closeThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThree(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultRatingBottomSheet target = this.target;
    // A second call to unbind fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding itself no longer refers to the sheet.
    this.target = null;

    // Nulling each bound field lets the sheet outlive its views without holding the old view
    // hierarchy in memory.
    target.goldBenefitsStatic = null;
    target.goldBanner = null;
    target.goldStaticDiscount = null;
    target.goldBenefits = null;
    target.goldLeftList = null;
    target.goldRightList = null;
    target.goldCTA = null;
    target.goldFinalPrice = null;
    target.goldPrice = null;
    target.goldDiscount = null;
    target.goldLayout = null;
    target.familyLayout = null;
    target.tvFam1 = null;
    target.ctaFam = null;
    target.crossFam = null;
    target.pincodeLayout = null;
    target.etPincode = null;
    target.tvMeds = null;
    target.tvLabs = null;
    target.ivLabs = null;
    target.ivMeds = null;
    target.pincodeCta = null;
    target.pincodeCross = null;
    target.doctorSpeciality = null;
    target.referLayout = null;
    target.ratingLayout = null;
    target.ratingBarApp = null;
    target.ratingBarDoctor = null;
    target.doctorNameText = null;
    target.consultDate = null;
    target.docImage = null;
    target.referTitleText = null;
    target.referIllustration = null;
    target.shareNowButton = null;
    target.referTextBottomHelper = null;
    target.submitFeebackButton = null;

    // The listeners are removed because each anonymous listener holds the sheet, and leaving them
    // would keep the sheet reachable from views that may outlive it.
    shareNowButtonView.setOnClickListener(null);
    shareNowButtonView = null;
    submitFeedbackButtonView.setOnClickListener(null);
    submitFeedbackButtonView = null;
    closeTwoView.setOnClickListener(null);
    closeTwoView = null;
    closeThreeView.setOnClickListener(null);
    closeThreeView = null;
  }
}
