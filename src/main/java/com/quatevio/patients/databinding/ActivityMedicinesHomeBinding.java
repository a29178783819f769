package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_medicines_home; ActivityMedicinesHomeBindingImpl binds the views and variables. */
public abstract class ActivityMedicinesHomeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView appCompatImageView;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnUploadPrescription;

  @NonNull
  public final androidx.core.widget.NestedScrollView container;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView ctaViewAllPrescriptions;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dontHvPrescriptionTxt;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout noOrdersLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView etSearch;

  @NonNull
  public final android.widget.LinearLayout orderDetailsLayout;

  @NonNull
  public final android.widget.LinearLayout llSearch;

  @NonNull
  public final android.widget.RelativeLayout loadingLayout;

  @NonNull
  public final android.widget.LinearLayout medsHomeBannerLayout;

  @NonNull
  public final android.widget.LinearLayout medsHomepageBannerIndicatorContainer;

  @NonNull
  public final androidx.viewpager.widget.ViewPager medsHomepageBannerViewpager;

  @NonNull
  public final android.widget.ImageView offerBannerImage;

  @NonNull
  public final android.widget.FrameLayout ordersContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMedsOrders;

  @NonNull
  public final android.widget.LinearLayout medsOrdersLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout prescriptionsLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPrescriptions;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView rxSymbol;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tcOrders;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView noPrescriptionLayout;

  @NonNull
  public final com.quatevio.patients.databinding.ToolbarBaseBinding toolbarLabPackageDateTime;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView viewAllTxt;

  /** Not among the Impl's slots, so it is found by id under the root. */
  @NonNull
  public final View getHelp;

  protected ActivityMedicinesHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView appCompatImageView,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnUploadPrescription,
      androidx.core.widget.NestedScrollView container,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView ctaViewAllPrescriptions,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dontHvPrescriptionTxt,
      androidx.constraintlayout.widget.ConstraintLayout noOrdersLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView etSearch,
      android.widget.LinearLayout orderDetailsLayout,
      android.widget.LinearLayout llSearch,
      android.widget.RelativeLayout loadingLayout,
      android.widget.LinearLayout medsHomeBannerLayout,
      android.widget.LinearLayout medsHomepageBannerIndicatorContainer,
      androidx.viewpager.widget.ViewPager medsHomepageBannerViewpager,
      android.widget.ImageView offerBannerImage,
      android.widget.FrameLayout ordersContainer,
      androidx.recyclerview.widget.RecyclerView rvMedsOrders,
      android.widget.LinearLayout medsOrdersLayout,
      androidx.constraintlayout.widget.ConstraintLayout prescriptionsLayout,
      androidx.recyclerview.widget.RecyclerView rvPrescriptions,
      androidx.appcompat.widget.AppCompatImageView rxSymbol,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tcOrders,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView noPrescriptionLayout,
      com.quatevio.patients.databinding.ToolbarBaseBinding toolbarLabPackageDateTime,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView viewAllTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) _root;
    this.appCompatImageView = appCompatImageView;
    this.btnUploadPrescription = btnUploadPrescription;
    this.container = container;
    this.ctaViewAllPrescriptions = ctaViewAllPrescriptions;
    this.dontHvPrescriptionTxt = dontHvPrescriptionTxt;
    this.noOrdersLayout = noOrdersLayout;
    this.etSearch = etSearch;
    this.orderDetailsLayout = orderDetailsLayout;
    this.llSearch = llSearch;
    this.loadingLayout = loadingLayout;
    this.medsHomeBannerLayout = medsHomeBannerLayout;
    this.medsHomepageBannerIndicatorContainer = medsHomepageBannerIndicatorContainer;
    this.medsHomepageBannerViewpager = medsHomepageBannerViewpager;
    this.offerBannerImage = offerBannerImage;
    this.ordersContainer = ordersContainer;
    this.rvMedsOrders = rvMedsOrders;
    this.medsOrdersLayout = medsOrdersLayout;
    this.prescriptionsLayout = prescriptionsLayout;
    this.rvPrescriptions = rvPrescriptions;
    this.rxSymbol = rxSymbol;
    this.tcOrders = tcOrders;
    this.noPrescriptionLayout = noPrescriptionLayout;
    this.toolbarLabPackageDateTime = toolbarLabPackageDateTime;
    this.viewAllTxt = viewAllTxt;
    this.getHelp = _root.findViewById(R.id.get_help);
  }
}
