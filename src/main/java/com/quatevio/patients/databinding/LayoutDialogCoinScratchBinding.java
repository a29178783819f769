/*
 * Declares the typed views of the coin-scratch dialog as public final fields so callers can reach
 * each widget without a lookup. A concrete subclass resolves the views from the inflated layout
 * and passes them to the protected constructor. The constructor stores them once and the base
 * class handles the binding lifecycle. The layout has no bindable variables, so the class adds no
 * setters.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView;

public abstract class LayoutDialogCoinScratchBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnGoToRewards;

  @NonNull
  public final CustomSexyButton btnInviteFrnds;

  @NonNull
  public final CustomSexyButton btnInviteFrndsShowSingle;

  @NonNull
  public final FrameLayout flScratchView;

  @NonNull
  public final AppCompatImageView ivAfterScratch;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivScratchBeforeExpire;

  @NonNull
  public final RelativeLayout relFromCoins;

  /**
   * The custom view that holds the scratchable surface. It sits alongside flScratchView,
   * ivAfterScratch and tvCoinValue in the dialog body.
   */
  @NonNull
  public final ScratchView scratchView;

  @NonNull
  public final CustomSexyTextView tvCoinValue;

  @NonNull
  public final CustomSexyTextView tvScratchBottomText;

  @NonNull
  public final CustomSexyTextView tvScratchTopText;

  /**
   * Parameters follow the field names in alphabetical order, not their position in the layout. A
   * subclass must pass each view already cast to the declared type. _localFieldCount is the number
   * of observable fields the base class tracks.
   */
  protected LayoutDialogCoinScratchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnGoToRewards, CustomSexyButton btnInviteFrnds,
      CustomSexyButton btnInviteFrndsShowSingle, FrameLayout flScratchView,
      AppCompatImageView ivAfterScratch, AppCompatImageView ivClose,
      ImageView ivScratchBeforeExpire, RelativeLayout relFromCoins, ScratchView scratchView,
      CustomSexyTextView tvCoinValue, CustomSexyTextView tvScratchBottomText,
      CustomSexyTextView tvScratchTopText) {
    // The base class must be set up with the root before the views are stored, since it owns the
    // root and the rebind machinery.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoToRewards = btnGoToRewards;
    this.btnInviteFrnds = btnInviteFrnds;
    this.btnInviteFrndsShowSingle = btnInviteFrndsShowSingle;
    this.flScratchView = flScratchView;
    this.ivAfterScratch = ivAfterScratch;
    this.ivClose = ivClose;
    this.ivScratchBeforeExpire = ivScratchBeforeExpire;
    this.relFromCoins = relFromCoins;
    this.scratchView = scratchView;
    this.tvCoinValue = tvCoinValue;
    this.tvScratchBottomText = tvScratchBottomText;
    this.tvScratchTopText = tvScratchTopText;
  }
}
