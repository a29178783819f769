/*
 * Base binding for the doctor_choice_item layout, holding sixteen final view references: twelve
 * text views, a circular image, a rating bar and three shimmer containers. A subclass constructor
 * finds the views and passes them in. The static inflate methods build the binding from the layout
 * resource through the data binding runtime.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DoctorChoiceItemBinding extends ViewDataBinding {
    public final CustomSexyTextView availabilityTv;
    public final CustomSexyTextView consultNowLater;
    public final CustomSexyTextView customSexyTextView2;
    public final CustomSexyTextView customSexyTextView9;
    public final CustomSexyTextView doctorExpTv;
    public final CircleImageView doctorImage;
    public final CustomSexyTextView doctorLang;
    public final CustomSexyTextView doctorNameTv;
    public final CustomSexyTextView doctorSpecility;
    public final CustomSexyTextView doctorViewBtn;
    public final RatingBar ratingBar;
    public final CustomSexyTextView ratingTv;
    public final CustomSexyTextView reviewTv;
    public final ShimmerFrameLayout shimmer;
    public final ShimmerFrameLayout shimmerConsultContainer;
    public final ShimmerFrameLayout shimmerRatingContainer;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores each view
     * as given; the fields are final, so these references cannot change after construction.
     */
    protected DoctorChoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      CustomSexyTextView availabilityTv, CustomSexyTextView consultNowLater, CustomSexyTextView customSexyTextView2,
                                      CustomSexyTextView customSexyTextView9, CustomSexyTextView doctorExpTv, CircleImageView doctorImage,
                                      CustomSexyTextView doctorLang, CustomSexyTextView doctorNameTv, CustomSexyTextView doctorSpecility,
                                      CustomSexyTextView doctorViewBtn, RatingBar ratingBar, CustomSexyTextView ratingTv, CustomSexyTextView reviewTv,
                                      ShimmerFrameLayout shimmer, ShimmerFrameLayout shimmerConsultContainer,
                                      ShimmerFrameLayout shimmerRatingContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availabilityTv = availabilityTv;
        this.consultNowLater = consultNowLater;
        this.customSexyTextView2 = customSexyTextView2;
        this.customSexyTextView9 = customSexyTextView9;
        this.doctorExpTv = doctorExpTv;
        this.doctorImage = doctorImage;
        this.doctorLang = doctorLang;
        this.doctorNameTv = doctorNameTv;
        this.doctorSpecility = doctorSpecility;
        this.doctorViewBtn = doctorViewBtn;
        this.ratingBar = ratingBar;
        this.ratingTv = ratingTv;
        this.reviewTv = reviewTv;
        this.shimmer = shimmer;
        this.shimmerConsultContainer = shimmerConsultContainer;
        this.shimmerRatingContainer = shimmerRatingContainer;
    }

    /**
     * Uses DataBindingUtil's default component, so it behaves exactly like the four-argument form
     * called with that component.
     */
    public static DoctorChoiceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.doctor_choice_item through inflateInternal and casts the result; with
     * attachToRoot true the inflated view is added to root. The cast throws ClassCastException if
     * the layout yields another binding type.
     */
    @Deprecated
    public static DoctorChoiceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                  Object bindingComponent) {
        return (DoctorChoiceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.doctor_choice_item, root,
                attachToRoot, bindingComponent);
    }
}
