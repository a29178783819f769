/*
 * Base binding type that exposes nine views as public final fields: six custom text views, two
 * LinearLayout groups and a ProgressBar. The protected constructor takes the binding component,
 * root and local field count, which it passes to ViewDataBinding. It then takes the views in
 * alphabetical field order and stores each one as given.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutPaytmRewardRedeemBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final CustomSexyTextView btnInviteNow;

    @NonNull
    public final CustomSexyTextView btnTransfer;

    @NonNull
    public final CustomSexyTextView btnTryAgain;

    @NonNull
    public final LinearLayout llInviteNow;

    @NonNull
    public final LinearLayout llTransferring;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final CustomSexyTextView tvMessage;

    @NonNull
    public final CustomSexyTextView tvTitle;

    @NonNull
    public final CustomSexyTextView tvTransferring;

    /**
     * Parameter order is the contract with the subclass, which passes array slots by position;
     * swapping two arguments of the same type would still compile but would bind the wrong views.
     */
    protected LayoutPaytmRewardRedeemBottomSheetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CustomSexyTextView btnInviteNow, CustomSexyTextView btnTransfer,
            CustomSexyTextView btnTryAgain, LinearLayout llInviteNow, LinearLayout llTransferring,
            ProgressBar progress, CustomSexyTextView tvMessage, CustomSexyTextView tvTitle,
            CustomSexyTextView tvTransferring) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInviteNow = btnInviteNow;
        this.btnTransfer = btnTransfer;
        this.btnTryAgain = btnTryAgain;
        this.llInviteNow = llInviteNow;
        this.llTransferring = llTransferring;
        this.progress = progress;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.tvTransferring = tvTransferring;
    }

}
