/*
 * Holds the views of a rewards share sheet layout as public final fields: an image, several text
 * views, two row containers, an invite control, a spacer view and an icon grid. The constructor
 * only copies each argument into its field; a subclass supplies them from the inflated layout, and
 * there are no variables or binding logic at this level.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.newreferral.ExpandableHeightGridView;

public abstract class LayoutCoinsRewardsShareBottomSheetBinding extends ViewDataBinding {
  /**
   * btnInviteNow is a CustomSexyTextView, not a Button, so callers attach click handling to it as
   * to any view.
   */
  @NonNull
  public final CustomSexyTextView btnInviteNow;

  @NonNull
  public final ExpandableHeightGridView gridSocialIcons;

  @NonNull
  public final AppCompatImageView ivShareWithFrnds;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llShareViaWhatsapp;

  @NonNull
  public final CustomSexyTextView tvOne;

  @NonNull
  public final CustomSexyTextView tvShareMsg2;

  @NonNull
  public final CustomSexyTextView tvTwo;

  @NonNull
  public final View vCenterDummy;

  /**
   * Arguments are assigned to fields by name, not by position, so a subclass must pass each view
   * in exactly this parameter order.
   */
  protected LayoutCoinsRewardsShareBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView btnInviteNow, ExpandableHeightGridView gridSocialIcons,
      AppCompatImageView ivShareWithFrnds, LinearLayout llOne, LinearLayout llShareViaWhatsapp,
      CustomSexyTextView tvOne, CustomSexyTextView tvShareMsg2, CustomSexyTextView tvTwo,
      View vCenterDummy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInviteNow = btnInviteNow;
    this.gridSocialIcons = gridSocialIcons;
    this.ivShareWithFrnds = ivShareWithFrnds;
    this.llOne = llOne;
    this.llShareViaWhatsapp = llShareViaWhatsapp;
    this.tvOne = tvOne;
    this.tvShareMsg2 = tvShareMsg2;
    this.tvTwo = tvTwo;
    this.vCenterDummy = vCenterDummy;
  }
}
