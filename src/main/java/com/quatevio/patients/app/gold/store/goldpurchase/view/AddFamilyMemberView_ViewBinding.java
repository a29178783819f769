/*
 * Wires AddFamilyMemberView's four view fields to their views in a given layout and clears them
 * again on unbind. The constructor looks up each view by id and checks its type. A layout that
 * lacks one of the ids, or holds a view of another type there, therefore fails when binding rather
 * than later. unbind drops the target reference before the fields, so a second call throws
 * IllegalStateException.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class AddFamilyMemberView_ViewBinding implements Unbinder {
  private AddFamilyMemberView target;

  public AddFamilyMemberView_ViewBinding(AddFamilyMemberView target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the lookup fails.
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", CustomSexyTextView.class);
    target.tvProgressView = Utils.findRequiredViewAsType(source, R.id.family_progress_bar, "field 'tvProgressView'", ProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CustomSexyTextView.class);
    target.addFamilyMember = Utils.findRequiredViewAsType(source, R.id.button_add_family_member, "field 'addFamilyMember'", CustomSexyTextView.class);
  }

  @Override
  public void unbind() {
    AddFamilyMemberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercentage = null;
    target.tvProgressView = null;
    target.tvContent = null;
    target.addFamilyMember = null;
  }
}
