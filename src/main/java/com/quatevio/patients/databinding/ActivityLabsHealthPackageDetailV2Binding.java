/*
 * Declares the typed view fields and the package model variable for the second lab package detail
 * layout. A subclass locates the views, passes them to the protected constructor and implements
 * setPackageModel. The constructor only stores the views. Callers reach each view through these
 * public final fields, which are fixed once the constructor finishes.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

public abstract class ActivityLabsHealthPackageDetailV2Binding extends androidx.databinding.ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.ImageView backdrop;
    public final android.widget.ProgressBar blurProgress;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnBookNow;
    public final androidx.cardview.widget.CardView cardWhyShouldYouBook;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    public final android.widget.TextView dividerPreparation;
    public final androidx.appcompat.widget.AppCompatImageView icCart;
    public final android.widget.ImageView ivCertified1;
    public final android.widget.ImageView ivCertified2;
    public final android.widget.ImageView ivCertified3;
    public final android.widget.ImageView ivLabTest;
    public final android.widget.ImageView ivPrep;
    public final android.widget.ImageView ivToolbarBack;
    public final android.widget.RelativeLayout rlCartContainer;
    /**
     * Binding for an included layout rather than a plain view; the subclass watches it as a local
     * field and runs its bindings from its own.
     */
    public final com.quatevio.patients.databinding.ViewHowDoesItWorkBinding howDoesItWork;
    public final android.widget.RelativeLayout rlSecondary;
    public final android.widget.LinearLayout blurLayout;
    /**
     * Root of the layout; the subclass fills it from slot 0 of its bindings array.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    public final android.widget.ProgressBar progress;
    public final android.widget.RelativeLayout rlBookTest;
    public final android.widget.RelativeLayout rlLabsIncludedCarousel;
    public final android.widget.RelativeLayout rlPreparation;
    public final android.widget.RelativeLayout rlTests;
    public final androidx.recyclerview.widget.RecyclerView rvTests;
    public final androidx.recyclerview.widget.RecyclerView rvWhyShouldYouBook;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Filled from the constructor parameter named titleSexy, so the parameter and field names
     * differ; when mapping a slot to this field, go by position in the parameter list.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cartItemsCount;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView labTestCounts;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView originalPrice;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvPremium;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvPreparation;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvFooterText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvFooterTitle;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitle2;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitleHowDoesItWork;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitleWhyShouldYouBook;
    public final androidx.viewpager.widget.ViewPager labsCarousel;
    @Bindable
    protected LabsHealthPackageModel mPackageModel;

    /**
     * Arguments arrive in a fixed order that the subclass must follow exactly. Several
     * neighbouring parameters share a type, so a swap would compile but attach the wrong view to a
     * field. The constructor does nothing but assign.
     */
    protected ActivityLabsHealthPackageDetailV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.ImageView backdrop
        , android.widget.ProgressBar blurProgress
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView btnBookNow
        , androidx.cardview.widget.CardView cardWhyShouldYouBook
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , android.widget.TextView dividerPreparation
        , androidx.appcompat.widget.AppCompatImageView icCart
        , android.widget.ImageView ivCertified1
        , android.widget.ImageView ivCertified2
        , android.widget.ImageView ivCertified3
        , android.widget.ImageView ivLabTest
        , android.widget.ImageView ivPrep
        , android.widget.ImageView ivToolbarBack
        , android.widget.RelativeLayout rlCartContainer
        , com.quatevio.patients.databinding.ViewHowDoesItWorkBinding howDoesItWork
        , android.widget.RelativeLayout rlSecondary
        , android.widget.LinearLayout blurLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout root
        , android.widget.ProgressBar progress
        , android.widget.RelativeLayout rlBookTest
        , android.widget.RelativeLayout rlLabsIncludedCarousel
        , android.widget.RelativeLayout rlPreparation
        , android.widget.RelativeLayout rlTests
        , androidx.recyclerview.widget.RecyclerView rvTests
        , androidx.recyclerview.widget.RecyclerView rvWhyShouldYouBook
        , androidx.appcompat.widget.Toolbar toolbar
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleSexy
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView labTestCounts
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView originalPrice
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvPremium
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvPreparation
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvFooterText
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvFooterTitle
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitle2
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitleHowDoesItWork
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitleWhyShouldYouBook
        , androidx.viewpager.widget.ViewPager labsCarousel
    ) {
        // _localFieldCount tells the base class how many observed local fields to track; the V2
        // subclass passes 1, for the included how-it-works binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backdrop = backdrop;
        this.blurProgress = blurProgress;
        this.btnBookNow = btnBookNow;
        this.cardWhyShouldYouBook = cardWhyShouldYouBook;
        this.collapsingToolbar = collapsingToolbar;
        this.dividerPreparation = dividerPreparation;
        this.icCart = icCart;
        this.ivCertified1 = ivCertified1;
        this.ivCertified2 = ivCertified2;
        this.ivCertified3 = ivCertified3;
        this.ivLabTest = ivLabTest;
        this.ivPrep = ivPrep;
        this.ivToolbarBack = ivToolbarBack;
        this.rlCartContainer = rlCartContainer;
        this.howDoesItWork = howDoesItWork;
        this.rlSecondary = rlSecondary;
        this.blurLayout = blurLayout;
        this.root = root;
        this.progress = progress;
        this.rlBookTest = rlBookTest;
        this.rlLabsIncludedCarousel = rlLabsIncludedCarousel;
        this.rlPreparation = rlPreparation;
        this.rlTests = rlTests;
        this.rvTests = rvTests;
        this.rvWhyShouldYouBook = rvWhyShouldYouBook;
        this.toolbar = toolbar;
        // The titleSexy argument is stored as cartItemsCount; the V2 subclass passes its slot 14
        // here, which is the view whose id is labTestCounts.
        this.cartItemsCount = titleSexy;
        this.labTestCounts = labTestCounts;
        this.originalPrice = originalPrice;
        this.tvPremium = tvPremium;
        this.tvPreparation = tvPreparation;
        this.tvFooterText = tvFooterText;
        this.tvFooterTitle = tvFooterTitle;
        this.tvTitle2 = tvTitle2;
        this.tvTitleHowDoesItWork = tvTitleHowDoesItWork;
        this.tvTitleWhyShouldYouBook = tvTitleWhyShouldYouBook;
        this.labsCarousel = labsCarousel;
    }

    /**
     * The subclass decides whether setting the model also marks the binding dirty and schedules a
     * rebind.
     */
    public abstract void setPackageModel(LabsHealthPackageModel packageModel);
}
