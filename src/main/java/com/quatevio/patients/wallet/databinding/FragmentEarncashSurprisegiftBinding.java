/*
 * Gives typed access to the surprise-gift layout through twenty view fields and a bindable
 * EarnCashSurpriseGiftFragment reference. The views include two buttons, a spinner wheel, progress
 * and loading views, separate locked and unlocked spinner containers, and several text views. The
 * static inflate and bind factories pass the layout resource to ViewDataBinding and return a
 * concrete subclass, which hands the located views to the protected constructor. Overloads without
 * a component argument forward with DataBindingUtil's default component.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.fragment.EarnCashSurpriseGiftFragment;
import com.quatevio.patients.wallet.ui.spinner.SpinnerWheelView;

public abstract class FragmentEarncashSurprisegiftBinding extends ViewDataBinding {
  /**
   * Every view field below is final and declared NonNull, and each is set exactly once by the
   * constructor.
   */
  @NonNull
  public final AppCompatImageView acvLock;

  @NonNull
  public final CustomSexyButton btnCollectCoin;

  @NonNull
  public final CustomSexyButton btnSpin;

  @NonNull
  public final AppCompatImageView ivDisableTitle;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final LinearLayout llLockTitle;

  /**
   * Typed as RelativeLayout, so children added to it in code take RelativeLayout.LayoutParams.
   */
  @NonNull
  public final RelativeLayout llLockedTxt;

  @NonNull
  public final LinearLayout llSpinerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlSpinnerLocked;

  /**
   * rlSpinnerLocked and rlSpinnerUnlocked are separate containers, and nothing in this binding
   * changes the visibility of either one.
   */
  @NonNull
  public final RelativeLayout rlSpinnerUnlocked;

  @NonNull
  public final SpinnerWheelView spinnerWheel;

  @NonNull
  public final CustomSexyTextView tvAdditionalInfo;

  @NonNull
  public final CustomSexyTextView tvDisableText;

  @NonNull
  public final CustomSexyTextView tvDisableTitle;

  @NonNull
  public final CustomSexyTextView tvLockTitle;

  @NonNull
  public final CustomSexyTextView tvLockTitleTxt;

  @NonNull
  public final CustomSexyTextView tvLockedMsg;

  @NonNull
  public final CustomSexyTextView tvTAndC;

  /**
   * Stays null until setFragment is called; getFragment returns whatever was last stored.
   */
  @Bindable
  protected EarnCashSurpriseGiftFragment mFragment;

  /**
   * Parameters follow the field order, not the order of views in the layout, so a subclass must
   * pass each view in exactly this sequence. Swapping two arguments of the same type, such as two
   * CustomSexyTextViews, would still compile but wire the wrong view to the field.
   */
  protected FragmentEarncashSurprisegiftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView acvLock, CustomSexyButton btnCollectCoin,
      CustomSexyButton btnSpin, AppCompatImageView ivDisableTitle, AppCompatImageView ivLock,
      LinearLayout llLockTitle, RelativeLayout llLockedTxt, LinearLayout llSpinerView,
      ProgressBar progressBar, RelativeLayout rlLoading, RelativeLayout rlSpinnerLocked,
      RelativeLayout rlSpinnerUnlocked, SpinnerWheelView spinnerWheel,
      CustomSexyTextView tvAdditionalInfo, CustomSexyTextView tvDisableText,
      CustomSexyTextView tvDisableTitle, CustomSexyTextView tvLockTitle,
      CustomSexyTextView tvLockTitleTxt, CustomSexyTextView tvLockedMsg,
      CustomSexyTextView tvTAndC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acvLock = acvLock;
    this.btnCollectCoin = btnCollectCoin;
    this.btnSpin = btnSpin;
    this.ivDisableTitle = ivDisableTitle;
    this.ivLock = ivLock;
    this.llLockTitle = llLockTitle;
    this.llLockedTxt = llLockedTxt;
    this.llSpinerView = llSpinerView;
    this.progressBar = progressBar;
    this.rlLoading = rlLoading;
    this.rlSpinnerLocked = rlSpinnerLocked;
    this.rlSpinnerUnlocked = rlSpinnerUnlocked;
    this.spinnerWheel = spinnerWheel;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvDisableText = tvDisableText;
    this.tvDisableTitle = tvDisableTitle;
    this.tvLockTitle = tvLockTitle;
    this.tvLockTitleTxt = tvLockTitleTxt;
    this.tvLockedMsg = tvLockedMsg;
    this.tvTAndC = tvTAndC;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root or
   * whether root only supplies layout parameters.
   */
  @NonNull
  public static FragmentEarncashSurprisegiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarncashSurprisegiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarncashSurprisegiftBinding>inflateInternal(inflater, R.layout.fragment_earncash_surprisegift, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentEarncashSurprisegiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarncashSurprisegiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEarncashSurprisegiftBinding>inflateInternal(inflater, R.layout.fragment_earncash_surprisegift, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout, using the default component, rather than
   * creating new views.
   */
  public static FragmentEarncashSurprisegiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the subclass registered for this layout resource.
   */
  @Deprecated
  public static FragmentEarncashSurprisegiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEarncashSurprisegiftBinding)bind(component, view, R.layout.fragment_earncash_surprisegift);
  }

  @Nullable
  public EarnCashSurpriseGiftFragment getFragment() {
    return mFragment;
  }

  public abstract void setFragment(@Nullable EarnCashSurpriseGiftFragment fragment);
}
