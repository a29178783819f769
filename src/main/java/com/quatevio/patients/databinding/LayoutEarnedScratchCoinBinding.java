/*
 * Declares the typed view handles for the earned-scratch-coin layout as an abstract data-binding
 * base class. The generated subclass locates each view in the inflated tree and passes it up
 * through the protected constructor. That constructor first lets the superclass record the binding
 * component, root and local field count, then stores every view in a public final field. Callers
 * read these fields directly; the class itself holds no other state and runs no binding logic.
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

public abstract class LayoutEarnedScratchCoinBinding extends ViewDataBinding {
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
  public final RelativeLayout layoutServices;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlFooter;

  @NonNull
  public final ScratchView scratchView;

  @NonNull
  public final CustomSexyTextView tvCoinValue;

  @NonNull
  public final CustomSexyTextView tvScratchBottomText;

  @NonNull
  public final CustomSexyTextView tvScratchTopText;

  @NonNull
  public final View viewBorder;

  /**
   * Arguments are purely positional and several share a type, so their order must match the
   * subclass call exactly: swapping rlHeader and rlFooter, both RelativeLayouts, would still
   * compile but bind each field to the other view.
   */
  protected LayoutEarnedScratchCoinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnInviteFrndsShowSingle, FrameLayout flScratchView,
      AppCompatImageView ivAfterScratch, AppCompatImageView ivClose, ImageView ivScratchBeforeExpire,
      RelativeLayout layoutServices, RelativeLayout rlHeader, RelativeLayout rlFooter,
      ScratchView scratchView, CustomSexyTextView tvCoinValue,
      CustomSexyTextView tvScratchBottomText, CustomSexyTextView tvScratchTopText, View viewBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInviteFrndsShowSingle = btnInviteFrndsShowSingle;
    this.flScratchView = flScratchView;
    this.ivAfterScratch = ivAfterScratch;
    this.ivClose = ivClose;
    this.ivScratchBeforeExpire = ivScratchBeforeExpire;
    this.layoutServices = layoutServices;
    this.rlHeader = rlHeader;
    this.rlFooter = rlFooter;
    this.scratchView = scratchView;
    this.tvCoinValue = tvCoinValue;
    this.tvScratchBottomText = tvScratchBottomText;
    this.tvScratchTopText = tvScratchTopText;
    this.viewBorder = viewBorder;
  }
}
