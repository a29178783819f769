package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_reward_details; ActivityRewardDetailsBindingImpl binds the views and variables. */
public abstract class ActivityRewardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar animToolbar;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView rewardCodeButton;

  @NonNull
  public final android.widget.RelativeLayout collapsingToolbar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView rewardImageView;

  @NonNull
  public final android.widget.ImageView backImageView;

  @NonNull
  public final android.widget.LinearLayout linearLayout;

  @NonNull
  public final android.widget.LinearLayout llBottomView;

  @NonNull
  public final android.widget.RelativeLayout rlTitleDetails;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollableview;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView descriptionText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView worthText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView rewardTitleText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvToolbarTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView validityText;

  @NonNull
  public final android.view.View viewBgColor;

  protected ActivityRewardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar animToolbar,
      com.google.android.material.appbar.AppBarLayout appbar,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView rewardCodeButton,
      android.widget.RelativeLayout collapsingToolbar,
      androidx.appcompat.widget.AppCompatImageView rewardImageView,
      android.widget.ImageView backImageView,
      android.widget.LinearLayout linearLayout,
      android.widget.LinearLayout llBottomView,
      android.widget.RelativeLayout rlTitleDetails,
      androidx.core.widget.NestedScrollView scrollableview,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView descriptionText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView worthText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView rewardTitleText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvToolbarTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView validityText,
      android.view.View viewBgColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animToolbar = animToolbar;
    this.appbar = appbar;
    this.rewardCodeButton = rewardCodeButton;
    this.collapsingToolbar = collapsingToolbar;
    this.rewardImageView = rewardImageView;
    this.backImageView = backImageView;
    this.linearLayout = linearLayout;
    this.llBottomView = llBottomView;
    this.rlTitleDetails = rlTitleDetails;
    this.scrollableview = scrollableview;
    this.descriptionText = descriptionText;
    this.worthText = worthText;
    this.rewardTitleText = rewardTitleText;
    this.tvToolbarTitle = tvToolbarTitle;
    this.validityText = validityText;
    this.viewBgColor = viewBgColor;
  }
}
