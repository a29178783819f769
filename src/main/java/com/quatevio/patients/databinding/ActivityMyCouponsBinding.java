/*
 * Declares the typed views of the coupon screen: an apply button and card, a coupon input field,
 * several LinearLayout containers, a TabLayout with a ViewPager, a divider and a toolbar binding.
 * The implementation subclass creates it with views taken from its mapped slots, and the
 * constructor copies them into public final fields.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMyCouponsBinding extends ViewDataBinding {

    @NonNull
    public final CustomSexyButton applyButton;
    @NonNull
    public final CardView applyCouponCard;
    @NonNull
    public final CustomSexyEditText couponEditText;
    @NonNull
    public final LinearLayout couponInputLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final LinearLayout applyLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ToolbarBaseBinding toolbar;
    @NonNull
    public final View divider;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters do not follow the field order, and couponEditLayout has no field of its own: it
     * is stored in toolbarLayout. The subclass has to pass its casts in exactly this order.
     */
    protected ActivityMyCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomSexyButton applyButton, CardView applyCouponCard, LinearLayout couponEditLayout,LinearLayout applyLayout,
                                       LinearLayout couponInputLayout, LinearLayout contentLayout,
                                       TabLayout tabLayout, ToolbarBaseBinding toolbar,
                                       CustomSexyEditText couponEditText, View divider, ViewPager viewPager

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.applyCouponCard = applyCouponCard;
        // couponInputLayout receives slot 0 from the subclass, which is the root LinearLayout.
        this.couponInputLayout=couponInputLayout;
        this.contentLayout=contentLayout;
        this.toolbarLayout=couponEditLayout;
        this.applyLayout =applyLayout;
        this.tabLayout=tabLayout;
        // The toolbar binding may be null, since the subclass binds it only when slot 1 holds a
        // view.
        this.toolbar=toolbar;
        this.couponEditText=couponEditText;
        this.divider=divider;
        this.viewPager=viewPager;

    }

}
