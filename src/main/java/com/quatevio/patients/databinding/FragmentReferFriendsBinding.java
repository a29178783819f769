/*
 * Abstract data-binding base for a screen whose eighteen views and one nested binding are public
 * final fields, so callers reach them directly without lookups. The nested
 * LayoutReferEarnBottomsheetBinding stands for an included layout and is held here the same way as
 * a view. The constructor only stores what a subclass passes in and forwards the root and the
 * observed-field count to ViewDataBinding; it inflates nothing itself.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class FragmentReferFriendsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardCoin;

  @NonNull
  public final FrameLayout fmEarnCoins;

  @NonNull
  public final RelativeLayout howItWorks;

  @NonNull
  public final AppCompatImageView ivCollapse;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivSecond;

  @NonNull
  public final AppCompatImageView ivThird;

  @NonNull
  public final RelativeLayout layoutHowitworksIcons;

  @NonNull
  public final RelativeLayout layoutHowitworksTexts;

  @NonNull
  public final RelativeLayout layoutOfferDetails;

  /**
   * Holds a binding rather than a View, so callers reach the included layout's own fields and
   * binding methods through it. The subclass forwards invalidation, the lifecycle owner and
   * pending checks to it.
   */
  @NonNull
  public final LayoutReferEarnBottomsheetBinding layoutReferEarnBottomsheet;

  @NonNull
  public final RelativeLayout rlCoin;

  @NonNull
  public final CustomSexyTextView tvFirstOffer;

  @NonNull
  public final CustomSexyTextView tvHowitworks;

  @NonNull
  public final CustomSexyTextView tvSecondOffer;

  @NonNull
  public final CustomSexyTextView tvStepOne;

  @NonNull
  public final CustomSexyTextView tvStepOneContent;

  @NonNull
  public final CustomSexyTextView tvStepThreeContent;

  @NonNull
  public final CustomSexyTextView tvStepTwoContent;

  /**
   * Parameters follow field declaration order, which is not the array slot order the subclass
   * uses; for example, cardCoin comes from slot 3 and fmEarnCoins from slot 20.
   */
  protected FragmentReferFriendsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardCoin, FrameLayout fmEarnCoins, RelativeLayout howItWorks,
      AppCompatImageView ivCollapse, AppCompatImageView ivFirst, AppCompatImageView ivSecond,
      AppCompatImageView ivThird, RelativeLayout layoutHowitworksIcons,
      RelativeLayout layoutHowitworksTexts, RelativeLayout layoutOfferDetails,
      LayoutReferEarnBottomsheetBinding layoutReferEarnBottomsheet, RelativeLayout rlCoin,
      CustomSexyTextView tvFirstOffer, CustomSexyTextView tvHowitworks,
      CustomSexyTextView tvSecondOffer, CustomSexyTextView tvStepOne,
      CustomSexyTextView tvStepOneContent, CustomSexyTextView tvStepThreeContent,
      CustomSexyTextView tvStepTwoContent) {
    // _localFieldCount tells ViewDataBinding how many observed-field slots to reserve; the
    // subclass passes 1, for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardCoin = cardCoin;
    this.fmEarnCoins = fmEarnCoins;
    this.howItWorks = howItWorks;
    this.ivCollapse = ivCollapse;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.layoutHowitworksIcons = layoutHowitworksIcons;
    this.layoutHowitworksTexts = layoutHowitworksTexts;
    this.layoutOfferDetails = layoutOfferDetails;
    this.layoutReferEarnBottomsheet = layoutReferEarnBottomsheet;
    this.rlCoin = rlCoin;
    this.tvFirstOffer = tvFirstOffer;
    this.tvHowitworks = tvHowitworks;
    this.tvSecondOffer = tvSecondOffer;
    this.tvStepOne = tvStepOne;
    this.tvStepOneContent = tvStepOneContent;
    this.tvStepThreeContent = tvStepThreeContent;
    this.tvStepTwoContent = tvStepTwoContent;
  }
}
