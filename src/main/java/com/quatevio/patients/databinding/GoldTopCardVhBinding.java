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

/**
 * Views of the gold top card layout, including a shimmer container and a timer section; subclasses
 * pass them to the constructor.
 */
public abstract class GoldTopCardVhBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final CustomSexyTextView titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final ConstraintLayout timerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final CustomSexyTextView subtitleText;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final ImageView imageViewThree;

  @NonNull
  public final CustomSexyTextView footerText;

  /**
   * Each view field is final and assigned once here, so the fields always match the inflated
   * layout.
   */
  protected GoldTopCardVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout frameOne, FrameLayout frameTwo,
      CustomSexyTextView titleText, CardView cardView, ImageView imageViewOne,
      ConstraintLayout timerLayout, ShimmerFrameLayout shimmerLayout,
      CustomSexyTextView subtitleText, ImageView imageViewTwo, ImageView imageViewThree,
      CustomSexyTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.titleText = titleText;
    this.cardView = cardView;
    this.imageViewOne = imageViewOne;
    this.timerLayout = timerLayout;
    this.shimmerLayout = shimmerLayout;
    this.subtitleText = subtitleText;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.footerText = footerText;
  }

  /**
   * Uses the process-wide default binding component.
   */
  @NonNull
  public static GoldTopCardVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through unchanged. When attachToRoot is false, root only supplies
   * layout parameters and the view is not added to it.
   */
  @NonNull
  @Deprecated
  public static GoldTopCardVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GoldTopCardVhBinding>inflateInternal(inflater, R.layout.gold_top_card_vh, root, attachToRoot, component);
  }
}
