/*
 * Binds the reason field, confirm button and progress bar of the cancellation bottom sheet into
 * its fields, and nulls them on unbind; a second unbind throws IllegalStateException.
 */
package com.quatevio.patients.app.gold.store.goldmembership;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class CancelMembershipReasonBottomSheet_ViewBinding implements Unbinder {
  private CancelMembershipReasonBottomSheet target;

  public CancelMembershipReasonBottomSheet_ViewBinding(CancelMembershipReasonBottomSheet target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the inflated layout or the view
    // has another type.
    target.edt_reason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edt_reason'", CustomSexyEditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", CustomSexyTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CancelMembershipReasonBottomSheet target = this.target;
    // The fragment reference doubles as the bound flag, so only the first unbind clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_reason = null;
    target.btn_cancel = null;
    target.progressBar = null;
  }
}
