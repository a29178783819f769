/*
 * Declares public final references to the views of a collapsing-header detail layout: an app bar
 * with toolbar, a header image, reward text views, a scroll container and a bottom layout. Its
 * single constructor stores the views a subclass passes in. It has no variables or binding logic
 * of its own.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRewardClaimedDetailsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar animToolbar;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    /**
     * Declared as a text view despite its name, so it only offers TextView operations.
     */
    @NonNull
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnRewardCode;
    @NonNull
    public final android.widget.RelativeLayout collapsingToolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView header;
    @NonNull
    public final android.widget.ImageView ivToolbarBack;
    @NonNull
    public final android.widget.LinearLayout llBottomView;
    @NonNull
    public final android.widget.RelativeLayout llHeader;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollableview;
    @NonNull
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvReward;
    @NonNull
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvRewardTitle;
    @NonNull
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvToolbarTitle;
    @NonNull
    public final View viewBgColor;
    /**
     * Each argument is stored in the field of the same name. Which view arrives in which position
     * depends entirely on the subclass's call, since nothing is checked here.
     */
    protected ActivityRewardClaimedDetailsBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , androidx.appcompat.widget.Toolbar animToolbar
        , com.google.android.material.appbar.AppBarLayout appbar
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnRewardCode
        , android.widget.RelativeLayout collapsingToolbar
        , androidx.appcompat.widget.AppCompatImageView header
        , android.widget.ImageView ivToolbarBack
        , android.widget.LinearLayout llBottomView
        , android.widget.RelativeLayout llHeader
        , androidx.core.widget.NestedScrollView scrollableview
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvReward
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvRewardTitle
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvToolbarTitle
        , View viewBgColor
        ) {
        // localFieldCount is passed on unchanged; the subclass supplies 0.
        super(bindingComponent, root_, localFieldCount);
        this.animToolbar = animToolbar;
        this.appbar = appbar;
        this.btnRewardCode = btnRewardCode;
        this.collapsingToolbar = collapsingToolbar;
        this.header = header;
        this.ivToolbarBack = ivToolbarBack;
        this.llBottomView = llBottomView;
        this.llHeader = llHeader;
        this.scrollableview = scrollableview;
        this.tvReward = tvReward;
        this.tvRewardTitle = tvRewardTitle;
        this.tvToolbarTitle = tvToolbarTitle;
        this.viewBgColor = viewBgColor;
    }
}
