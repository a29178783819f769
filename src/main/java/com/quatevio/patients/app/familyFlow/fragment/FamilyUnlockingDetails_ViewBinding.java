/*
 * Binds FamilyUnlockingDetails' progress bar and two text views from the inflated layout and
 * clears them on unbind. No click listeners are wired, so unbind only has fields to null.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FamilyUnlockingDetails_ViewBinding implements Unbinder {
  private FamilyUnlockingDetails target;

  public FamilyUnlockingDetails_ViewBinding(FamilyUnlockingDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, naming
    // the field in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_unlocking, "field 'progressBar'", ProgressBar.class);
    target.unlockingText = Utils.findRequiredViewAsType(source, R.id.unlocking_text, "field 'unlockingText'", CustomSexyTextView.class);
    target.computingHealthText = Utils.findRequiredViewAsType(source, R.id.computing_health_text, "field 'computingHealthText'", CustomSexyTextView.class);
  }

  @Override
  public void unbind() {
    FamilyUnlockingDetails target = this.target;
    // A second unbind throws; each binding may be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.unlockingText = null;
    target.computingHealthText = null;

  }
}
