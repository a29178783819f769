/*
 * Holds the views of the open coin dialog layout together with a bindable OpenCoinDialog
 * reference. Seventeen views arrive through the protected constructor and are kept in public final
 * fields, which callers use directly. The static inflate and bind methods create or attach an
 * instance for R.layout.dialog_open_coin. The non-deprecated overloads fill in DataBindingUtil's
 * default component. setDialog is left to a subclass, and getDialog reads the shared mDialog
 * field.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.dialog.OpenCoinDialog;

public abstract class DialogOpenCoinBinding extends ViewDataBinding {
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
    public final LinearLayout llLockedTxt;
    @NonNull
    public final RelativeLayout relFromCoins;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final ScratchView scratchView;
    @NonNull
    public final CustomSexyTextView tvCoinValue;
    @NonNull
    public final CustomSexyTextView tvLockMsg;
    @NonNull
    public final CustomSexyTextView tvLockTitle;
    @NonNull
    public final CustomSexyTextView tvLockedText;
    @NonNull
    public final CustomSexyTextView tvScratchBottomText;
    @NonNull
    public final CustomSexyTextView tvScratchTopText;
    /**
     * Set through the subclass's setDialog. It is null until a dialog is stored, so getDialog can
     * return null.
     */
    @Bindable
    protected OpenCoinDialog mDialog;

    protected DialogOpenCoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomSexyButton btnGoToRewards, CustomSexyButton btnInviteFrnds
        , CustomSexyButton btnInviteFrndsShowSingle, FrameLayout flScratchView
        , AppCompatImageView ivAfterScratch, AppCompatImageView ivClose
        , ImageView ivScratchBeforeExpire, LinearLayout llLockedTxt
        , RelativeLayout relFromCoins, RelativeLayout rlRoot, ScratchView scratchView
        , CustomSexyTextView tvCoinValue, CustomSexyTextView tvLockMsg
        , CustomSexyTextView tvLockTitle, CustomSexyTextView tvLockedText
        , CustomSexyTextView tvScratchBottomText, CustomSexyTextView tvScratchTopText) {
        // Each view argument lands in the field of the same name, so this parameter order is the
        // order a subclass must pass views in. Swapping two views of the same type would still
        // compile but would point each field at the other view.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoToRewards = btnGoToRewards;
        this.btnInviteFrnds = btnInviteFrnds;
        this.btnInviteFrndsShowSingle = btnInviteFrndsShowSingle;
        this.flScratchView = flScratchView;
        this.ivAfterScratch = ivAfterScratch;
        this.ivClose = ivClose;
        this.ivScratchBeforeExpire = ivScratchBeforeExpire;
        this.llLockedTxt = llLockedTxt;
        this.relFromCoins = relFromCoins;
        this.rlRoot = rlRoot;
        this.scratchView = scratchView;
        this.tvCoinValue = tvCoinValue;
        this.tvLockMsg = tvLockMsg;
        this.tvLockTitle = tvLockTitle;
        this.tvLockedText = tvLockedText;
        this.tvScratchBottomText = tvScratchBottomText;
        this.tvScratchTopText = tvScratchTopText;
    }

    public abstract void setDialog(@Nullable OpenCoinDialog dialog);

    @Nullable
    public OpenCoinDialog getDialog() {
        // Returns the stored reference without checking it, so callers must handle null.
        return mDialog;
    }

    @NonNull
    public static DialogOpenCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the caller's parent and attach flag through unchanged. With attachToRoot true the
        // inflated layout is added to root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogOpenCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument deprecated overload, which inflates with no parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogOpenCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogOpenCoinBinding>inflateInternal(inflater, R.layout.dialog_open_coin, null, false, component);
    }
    @NonNull
    @Deprecated
    public static DialogOpenCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflate overloads end here. inflateInternal inflates
        // R.layout.dialog_open_coin and returns the binding typed as DialogOpenCoinBinding.
        return ViewDataBinding.<DialogOpenCoinBinding>inflateInternal(inflater, R.layout.dialog_open_coin, root, attachToRoot, component);
    }

    public static DialogOpenCoinBinding bind(@NonNull View view) {
        // Delegates to the deprecated overload with the default component. That overload binds the
        // view against R.layout.dialog_open_coin and casts the result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogOpenCoinBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogOpenCoinBinding)ViewDataBinding.bind(component, view, R.layout.dialog_open_coin);
    }
}
