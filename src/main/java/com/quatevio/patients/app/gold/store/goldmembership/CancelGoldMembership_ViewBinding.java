/*
 * Binds the seven text views of the cancel-membership activity from a view tree into its fields
 * and nulls them on unbind; no listeners are attached, so unbind only clears fields.
 */
package com.quatevio.patients.app.gold.store.goldmembership;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class CancelGoldMembership_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private CancelGoldMembership target;

  public CancelGoldMembership_ViewBinding(CancelGoldMembership target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a CustomSexyTextView.
    target.cardValidTillText = Utils.findRequiredViewAsType(source, R.id.cardValidTillText, "field 'cardValidTillText'", CustomSexyTextView.class);
    target.txt_usedConsults = Utils.findRequiredViewAsType(source, R.id.txt_usedConsults, "field 'txt_usedConsults'", CustomSexyTextView.class);
    target.txt_savings = Utils.findRequiredViewAsType(source, R.id.txt_savings, "field 'txt_savings'", CustomSexyTextView.class);
    target.btn_changed_mind = Utils.findRequiredViewAsType(source, R.id.btn_changed_mind, "field 'btn_changed_mind'", CustomSexyTextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", CustomSexyTextView.class);
    target.txt_refund = Utils.findRequiredViewAsType(source, R.id.txt_refund, "field 'txt_refund'", CustomSexyTextView.class);
    target.txt_cancellation = Utils.findRequiredViewAsType(source, R.id.txt_cancellation, "field 'txt_cancellation'", CustomSexyTextView.class);
  }

  @Override
  public void unbind() {
    CancelGoldMembership target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardValidTillText = null;
    target.txt_usedConsults = null;
    target.txt_savings = null;
    target.btn_changed_mind = null;
    target.btn_cancel = null;
    target.txt_refund = null;
    target.txt_cancellation = null;
  }
}
