/*
 * Abstract data-binding base for a three-step how-it-works layout. It declares one final field per
 * view and fills them only through its protected constructor, which a generated subclass calls
 * with views it has already collected. Each step has a layout, an image, a title and a
 * description, plus dash views between the steps, for seventeen fields in all.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ViewHowDoesItWorkBinding extends ViewDataBinding {
    @Nullable
    public final TextView dashAboveStep2;
    @NonNull
    public final TextView dashBelowStep1;
    @Nullable
    public final TextView dashBelowStep2;
    @Nullable
    public final TextView dashBelowStep3;
    @NonNull
    public final ImageView ivStep1;
    @Nullable
    public final ImageView ivStep2;
    @Nullable
    public final ImageView ivStep3;
    @NonNull
    public final LinearLayout llHowItWorks;
    @NonNull
    public final RelativeLayout stepOneLayout;
    @Nullable
    public final RelativeLayout stepTwoLayout;
    @Nullable
    public final RelativeLayout stepThreeLayout;
    @NonNull
    public final CustomSexyTextView tvStep1Desc;
    @NonNull
    public final CustomSexyTextView tvStep1Title;
    @Nullable
    public final CustomSexyTextView tvStep2Desc;
    @Nullable
    public final CustomSexyTextView tvStep2Title;
    @Nullable
    public final CustomSexyTextView tvStep3Desc;
    @Nullable
    public final CustomSexyTextView tvStep3Title;
    /**
     * Parameter names differ from field names, so stepOneImage lands in ivStep1 and rootView in
     * llHowItWorks. Many neighbouring parameters share a type, so a caller that swaps two
     * arguments still compiles but wires the wrong views.
     */
    protected ViewHowDoesItWorkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dashAboveStep2
        , TextView dashBelowStep1
        , TextView dashBelowStep2
        , TextView dashBelowStep3
        , ImageView stepOneImage
        , ImageView stepTwoImage
        , ImageView stepThreeImage
        , LinearLayout rootView
        , RelativeLayout stepOneLayout
        , RelativeLayout stepTwoLayout
        , RelativeLayout stepThreeLayout
        , CustomSexyTextView stepOneDesc
        , CustomSexyTextView stepOneTitle
        , CustomSexyTextView stepTwoDesc
        , CustomSexyTextView stepTwoTitle
        , CustomSexyTextView stepThreeDesc
        , CustomSexyTextView stepThreeTitle
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.dashAboveStep2 = dashAboveStep2;
        this.dashBelowStep1 = dashBelowStep1;
        this.dashBelowStep2 = dashBelowStep2;
        this.dashBelowStep3 = dashBelowStep3;
        this.ivStep1 = stepOneImage;
        this.ivStep2 = stepTwoImage;
        this.ivStep3 = stepThreeImage;
        this.llHowItWorks = rootView;
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.stepThreeLayout = stepThreeLayout;
        this.tvStep1Desc = stepOneDesc;
        this.tvStep1Title = stepOneTitle;
        this.tvStep2Desc = stepTwoDesc;
        this.tvStep2Title = stepTwoTitle;
        this.tvStep3Desc = stepThreeDesc;
        this.tvStep3Title = stepThreeTitle;
    }

}
