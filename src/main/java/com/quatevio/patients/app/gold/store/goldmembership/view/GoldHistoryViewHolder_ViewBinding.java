/*
 * Binds GoldHistoryViewHolder's two text views into its array field, and clears that field on
 * unbind.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldHistoryViewHolder_ViewBinding implements Unbinder {
  private GoldHistoryViewHolder target;

  public GoldHistoryViewHolder_ViewBinding(GoldHistoryViewHolder target, View source) {
    this.target = target;

    // Both lookups are required and throw when an id is missing, so null filtering never drops an
    // entry and the array always holds el1_right and then el2_right.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.el1_right, "field 'textViews'", CustomSexyTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.el2_right, "field 'textViews'", CustomSexyTextView.class));
  }

  @Override
  public void unbind() {
    GoldHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the array reference is cleared; the views themselves are left unchanged.
    target.textViews = null;
  }
}
