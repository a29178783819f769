/*
 * Binds the inflated family-protect layout to FamilyProtectFragment's view fields and sends clicks
 * on the unlock layout to the fragment's clickUnLockNow. The constructor fills every field from
 * the given root view. unbind clears them all and detaches the click listener. The binding expects
 * one construction followed by at most one unbind, and the fragment must not touch these fields
 * after unbind.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class FamilyProtectFragment_ViewBinding implements Unbinder {
  private FamilyProtectFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener. The target's own reference to it
   * has already been cleared by then.
   */
  private View unlockLayout;

  public FamilyProtectFragment_ViewBinding(final FamilyProtectFragment target, View source) {
    this.target = target;

    View view;
    // One view serves two roles: it fills the unlockNowButton field and it also receives the click
    // handler. The description string appears in the exception that findRequiredView throws when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.unlock_layout, "field 'unlockNowButton' and method 'clickUnLockNow'");
    target.unlockNowButton = Utils.castView(view, R.id.unlock_layout, "field 'unlockNowButton'", RelativeLayout.class);
    unlockLayout = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the next frame, so
    // a double tap calls clickUnLockNow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnLockNow();
      }
    });
    target.familyImageView = Utils.findRequiredViewAsType(source, R.id.image_view_family, "field 'familyImageView'", ImageView.class);
    target.unlockFamilyTextView = Utils.findRequiredViewAsType(source, R.id.text_view_unlock_family, "field 'unlockFamilyTextView'", TextView.class);
    target.maternityImageView = Utils.findRequiredViewAsType(source, R.id.image_view_maternity, "field 'maternityImageView'", ImageView.class);
    target.protectFamilyTextView = Utils.findRequiredViewAsType(source, R.id.text_view_protect_family, "field 'protectFamilyTextView'", TextView.class);
    target.loupeImageView = Utils.findRequiredViewAsType(source, R.id.image_view_loupe, "field 'loupeImageView'", ImageView.class);
    target.detectHealthIssueTextView = Utils.findRequiredViewAsType(source, R.id.text_view_detect_health_issue, "field 'detectHealthIssueTextView'", TextView.class);
    target.familyProtectLayout = Utils.findRequiredViewAsType(source, R.id.layout_family_protect, "field 'familyProtectLayout'", RelativeLayout.class);
    target.scratchCoinsLayout = Utils.findRequiredViewAsType(source, R.id.ll_coins_scratch_family_flow_inner, "field 'scratchCoinsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyProtectFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. Each binding instance can be
    // cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unlockNowButton = null;
    target.familyImageView = null;
    target.unlockFamilyTextView = null;
    target.maternityImageView = null;
    target.protectFamilyTextView = null;
    target.loupeImageView = null;
    target.detectHealthIssueTextView = null;
    target.familyProtectLayout = null;
    target.scratchCoinsLayout = null;

    // Clearing the listener stops the view from holding the fragment through the anonymous click
    // handler.
    unlockLayout.setOnClickListener(null);
    unlockLayout = null;
  }
}
