/*
 * Does the ButterKnife view binding for the exit referral dialog. The constructor looks up each
 * annotated view in the inflated layout and assigns it to the fragment's field. unbind nulls those
 * fields and can run only once. This is the Unbinder the fragment keeps and releases on detach.
 */
package com.quatevio.patients.app.screens.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class AppExitReferralDialogFragment_ViewBinding implements Unbinder {
  private AppExitReferralDialogFragment target;

  /**
   * Runs inside ButterKnife.bind. Each lookup fails with an exception naming the field if the
   * layout lacks that id or holds a view of another type.
   */
  public AppExitReferralDialogFragment_ViewBinding(AppExitReferralDialogFragment target,
      View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", AppCompatImageView.class);
    target.step1Text = Utils.findRequiredViewAsType(source, R.id.step1Text, "field 'step1Text'", CustomSexyTextView.class);
    target.step1Image = Utils.findRequiredViewAsType(source, R.id.step1Image, "field 'step1Image'", CustomSexyTextView.class);
    target.step2Text = Utils.findRequiredViewAsType(source, R.id.step2Text, "field 'step2Text'", CustomSexyTextView.class);
    target.step2Image = Utils.findRequiredViewAsType(source, R.id.step2Image, "field 'step2Image'", CustomSexyTextView.class);
    // The field ctaButton is bound to the referButton id, which is the same id the fragment's
    // onClick switches on.
    target.ctaButton = Utils.findRequiredViewAsType(source, R.id.referButton, "field 'ctaButton'", CustomSexyButton.class);
    target.dismissText = Utils.findRequiredViewAsType(source, R.id.dismissText, "field 'dismissText'", CustomSexyTextView.class);
  }

  /**
   * Keeping target until unbind lets the first call clear every view field. Nulling it makes a
   * second call throw instead of silently repeating.
   */
  @Override
  public void unbind() {
    AppExitReferralDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.step1Text = null;
    target.step1Image = null;
    target.step2Text = null;
    target.step2Image = null;
    target.ctaButton = null;
    target.dismissText = null;
  }
}
