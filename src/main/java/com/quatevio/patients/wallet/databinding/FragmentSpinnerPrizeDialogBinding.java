/*
 * Gives typed access to the spinner-prize dialog layout: a use-now button, a close image, and two
 * text views. It also holds a bindable SpinnerPrizeDialog reference. The static inflate and bind
 * factories hand the layout resource to ViewDataBinding and return a concrete subclass that
 * supplies the four views to the protected constructor. Overloads without a component argument
 * forward with DataBindingUtil's default component.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.dialog.SpinnerPrizeDialog;

public abstract class FragmentSpinnerPrizeDialogBinding extends ViewDataBinding {
  /**
   * The four view fields are final and NonNull, assigned once in the constructor from the inflated
   * tree.
   */
  @NonNull
  public final CustomSexyButton btnUsenow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomSexyTextView tvGiftTxt;

  @NonNull
  public final CustomSexyTextView tvGotToMyCoupon;

  /**
   * Null until setFragment is called on the concrete subclass; getFragment returns the last stored
   * value.
   */
  @Bindable
  protected SpinnerPrizeDialog mFragment;

  /**
   * Argument order must match these parameters exactly. tvGiftTxt and tvGotToMyCoupon share a
   * type, so swapping them would compile but bind each field to the other view.
   */
  protected FragmentSpinnerPrizeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnUsenow, ImageView ivClose,
      CustomSexyTextView tvGiftTxt, CustomSexyTextView tvGotToMyCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUsenow = btnUsenow;
    this.ivClose = ivClose;
    this.tvGiftTxt = tvGiftTxt;
    this.tvGotToMyCoupon = tvGotToMyCoupon;
  }

  /**
   * Uses the default component; with attachToRoot false, root only provides layout parameters for
   * the inflated tree.
   */
  @NonNull
  public static FragmentSpinnerPrizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpinnerPrizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpinnerPrizeDialogBinding>inflateInternal(inflater, R.layout.fragment_spinner_prize_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller is responsible for attaching the returned root view.
   */
  @NonNull
  public static FragmentSpinnerPrizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpinnerPrizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpinnerPrizeDialogBinding>inflateInternal(inflater, R.layout.fragment_spinner_prize_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, instead of
   * creating new views.
   */
  public static FragmentSpinnerPrizeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpinnerPrizeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSpinnerPrizeDialogBinding)bind(component, view, R.layout.fragment_spinner_prize_dialog);
  }

  @Nullable
  public SpinnerPrizeDialog getFragment() {
    return mFragment;
  }

  public abstract void setFragment(@Nullable SpinnerPrizeDialog fragment);
}
