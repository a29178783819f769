/*
 * Finds the bottom navigation's image, row and text views by id under a FrameLayout root and keeps
 * them as final fields. bind is the only path to an instance. It checks each id in turn, then
 * either passes all thirteen views to the private constructor or throws a NullPointerException
 * naming the first id it could not find. Once built, the fields never change, so callers read them
 * directly.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class HomescreenBottomNavNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgFamilyBottomNav;

  @NonNull
  public final AppCompatImageView imgHomeBottomNav;

  @NonNull
  public final LinearLayout linConsults;

  @NonNull
  public final LinearLayout linQuateVioTv;

  @NonNull
  public final LinearLayout linFamilyFlow;

  @NonNull
  public final LinearLayout linHome;

  @NonNull
  public final LinearLayout linRewards;

  @NonNull
  public final LinearLayout tabRefer;

  @NonNull
  public final CustomSexyTextView tvConsultsBottomNav;

  @NonNull
  public final CustomSexyTextView tvFamilyBottomNav;

  @NonNull
  public final CustomSexyTextView tvHomeBottomNav;

  @NonNull
  public final CustomSexyTextView tvReferBottomNav;

  @NonNull
  public final CustomSexyTextView tvRewardsBottomNav;

  /**
   * Private, so instances come only from bind; it only stores each view, in the order bind
   * collects them.
   */
  private HomescreenBottomNavNewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgFamilyBottomNav, @NonNull AppCompatImageView imgHomeBottomNav,
      @NonNull LinearLayout linConsults, @NonNull LinearLayout linQuateVioTv,
      @NonNull LinearLayout linFamilyFlow, @NonNull LinearLayout linHome,
      @NonNull LinearLayout linRewards, @NonNull LinearLayout tabRefer,
      @NonNull CustomSexyTextView tvConsultsBottomNav,
      @NonNull CustomSexyTextView tvFamilyBottomNav, @NonNull CustomSexyTextView tvHomeBottomNav,
      @NonNull CustomSexyTextView tvReferBottomNav,
      @NonNull CustomSexyTextView tvRewardsBottomNav) {
    this.rootView = rootView;
    this.imgFamilyBottomNav = imgFamilyBottomNav;
    this.imgHomeBottomNav = imgHomeBottomNav;
    this.linConsults = linConsults;
    this.linQuateVioTv = linQuateVioTv;
    this.linFamilyFlow = linFamilyFlow;
    this.linHome = linHome;
    this.linRewards = linRewards;
    this.tabRefer = tabRefer;
    this.tvConsultsBottomNav = tvConsultsBottomNav;
    this.tvFamilyBottomNav = tvFamilyBottomNav;
    this.tvHomeBottomNav = tvHomeBottomNav;
    this.tvReferBottomNav = tvReferBottomNav;
    this.tvRewardsBottomNav = tvRewardsBottomNav;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomescreenBottomNavNewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so it names the missing one on failure
    int id;
    // A break leaves this block, skips the constructor and falls through to the exception; the
    // found-all path leaves only by return.
    missingId: {
      id = R.id.img_family_bottom_nav;
      AppCompatImageView imgFamilyBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (imgFamilyBottomNav == null) {
        break missingId;
      }

      id = R.id.img_home_bottom_nav;
      AppCompatImageView imgHomeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBottomNav == null) {
        break missingId;
      }

      id = R.id.lin_consults;
      LinearLayout linConsults = ViewBindings.findChildViewById(rootView, id);
      if (linConsults == null) {
        break missingId;
      }

      // The field linQuateVioTv is filled from this id, whose name differs from the field's.
      id = R.id.lin_docs_app_tv;
      LinearLayout linQuateVioTv = ViewBindings.findChildViewById(rootView, id);
      if (linQuateVioTv == null) {
        break missingId;
      }

      id = R.id.lin_family_flow;
      LinearLayout linFamilyFlow = ViewBindings.findChildViewById(rootView, id);
      if (linFamilyFlow == null) {
        break missingId;
      }

      id = R.id.lin_home;
      LinearLayout linHome = ViewBindings.findChildViewById(rootView, id);
      if (linHome == null) {
        break missingId;
      }

      id = R.id.lin_rewards;
      LinearLayout linRewards = ViewBindings.findChildViewById(rootView, id);
      if (linRewards == null) {
        break missingId;
      }

      id = R.id.tab_refer;
      LinearLayout tabRefer = ViewBindings.findChildViewById(rootView, id);
      if (tabRefer == null) {
        break missingId;
      }

      id = R.id.tv_consults_bottom_nav;
      CustomSexyTextView tvConsultsBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultsBottomNav == null) {
        break missingId;
      }

      id = R.id.tv_family_bottom_nav;
      CustomSexyTextView tvFamilyBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyBottomNav == null) {
        break missingId;
      }

      id = R.id.tv_home_bottom_nav;
      CustomSexyTextView tvHomeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBottomNav == null) {
        break missingId;
      }

      id = R.id.tv_refer_bottom_nav;
      CustomSexyTextView tvReferBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (tvReferBottomNav == null) {
        break missingId;
      }

      id = R.id.tv_rewards_bottom_nav;
      CustomSexyTextView tvRewardsBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsBottomNav == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout; any other root type fails here with
      // a ClassCastException instead of the missing-id message.
      return new HomescreenBottomNavNewBinding((FrameLayout) rootView, imgFamilyBottomNav,
          imgHomeBottomNav, linConsults, linQuateVioTv, linFamilyFlow, linHome, linRewards, tabRefer,
          tvConsultsBottomNav, tvFamilyBottomNav, tvHomeBottomNav, tvReferBottomNav,
          tvRewardsBottomNav);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
