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

/**
 * Base for the generated binding; the subclass fills every field through the constructor.
 */
public abstract class ViewHowDoesItWorkBinding extends ViewDataBinding {
    /**
     * Nullable fields belong to steps two and three, so check them for null before use.
     */
    @Nullable
    public final TextView dashAboveStep2;
    /**
     * The step one views and the root are marked NonNull and can be used directly.
     */
    @NonNull
    public final TextView dashBelowStep1;
    @Nullable
    public final TextView dashBelowStep2;
    @Nullable
    public final TextView dashBelowStep3;
    @NonNull
    public final ImageView stepOneImage;
    @Nullable
    public final ImageView stepTwoImage;
    @Nullable
    public final ImageView stepThreeImage;
    /**
     * The root LinearLayout, exposed as a public field named rootView.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RelativeLayout stepOneLayout;
    @Nullable
    public final RelativeLayout stepTwoLayout;
    @Nullable
    public final RelativeLayout stepThreeLayout;
    @NonNull
    public final CustomSexyTextView stepOneDesc;
    @NonNull
    public final CustomSexyTextView stepOneTitle;
    @Nullable
    public final CustomSexyTextView stepTwoDesc;
    @Nullable
    public final CustomSexyTextView stepTwoTitle;
    @Nullable
    public final CustomSexyTextView stepThreeDesc;
    @Nullable
    public final CustomSexyTextView stepThreeTitle;
    /**
     * Argument order must match the order the subclass passes; swapping two views of the same type
     * still compiles but binds the wrong view.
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
        // _localFieldCount is the number of observable fields the subclass tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.dashAboveStep2 = dashAboveStep2;
        this.dashBelowStep1 = dashBelowStep1;
        this.dashBelowStep2 = dashBelowStep2;
        this.dashBelowStep3 = dashBelowStep3;
        this.stepOneImage = stepOneImage;
        this.stepTwoImage = stepTwoImage;
        this.stepThreeImage = stepThreeImage;
        this.rootView = rootView;
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.stepThreeLayout = stepThreeLayout;
        this.stepOneDesc = stepOneDesc;
        this.stepOneTitle = stepOneTitle;
        this.stepTwoDesc = stepTwoDesc;
        this.stepTwoTitle = stepTwoTitle;
        this.stepThreeDesc = stepThreeDesc;
        this.stepThreeTitle = stepThreeTitle;
    }

}
