/*
 * Holds typed references to twelve views of the gold_top_card_vh layout, among them a shimmer
 * loading placeholder, and provides static inflate methods that build the concrete binding.
 * Callers use the three-argument inflate, which supplies the default binding component and passes
 * it to the four-argument overload. That overload asks ViewDataBinding.inflateInternal to inflate
 * the layout resource and return the matching binding typed as this class. Once set in the
 * constructor, the view fields never change.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class GoldTopCardVhBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTopGoldCard;

  @NonNull
  public final FrameLayout goldCardDetails;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final CustomSexyTextView tvActionText;

  @NonNull
  public final CardView cardTopGold;

  @NonNull
  public final ImageView ivGoldCard;

  @NonNull
  public final ConstraintLayout timerLayout;

  @NonNull
  public final ShimmerFrameLayout loadingPlaceholder;

  @NonNull
  public final CustomSexyTextView tvDaysLeft;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final ImageView imageViewThree;

  @NonNull
  public final CustomSexyTextView tvSaveText;

  /**
   * The views arrive in this fixed order and are assigned unchanged. _localFieldCount is the
   * number of observable slots the subclass registers.
   */
  protected GoldTopCardVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTopGoldCard, FrameLayout goldCardDetails, FrameLayout frameTwo,
      CustomSexyTextView tvActionText, CardView cardTopGold, ImageView ivGoldCard,
      ConstraintLayout timerLayout, ShimmerFrameLayout loadingPlaceholder,
      CustomSexyTextView tvDaysLeft, ImageView imageViewTwo, ImageView imageViewThree,
      CustomSexyTextView tvSaveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTopGoldCard = clTopGoldCard;
    this.goldCardDetails = goldCardDetails;
    this.frameTwo = frameTwo;
    this.tvActionText = tvActionText;
    this.cardTopGold = cardTopGold;
    this.ivGoldCard = ivGoldCard;
    this.timerLayout = timerLayout;
    this.loadingPlaceholder = loadingPlaceholder;
    this.tvDaysLeft = tvDaysLeft;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.tvSaveText = tvSaveText;
  }

  /**
   * Passes DataBindingUtil's default component, which is null unless one has been set globally.
   */
  @NonNull
  public static GoldTopCardVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. root may be null, in which case
   * nothing is attached and the caller must add the returned binding's root view itself.
   */
  @NonNull
  @Deprecated
  public static GoldTopCardVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GoldTopCardVhBinding>inflateInternal(inflater, R.layout.gold_top_card_vh, root, attachToRoot, component);
  }
}
