package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Typed handles to every view in the cart screen that has an id. Each field's type follows the
 * view class in the layout, not its name prefix. Three fields hold child bindings for included
 * layouts rather than views.
 */
public abstract class ActivityRxCartV2Binding extends ViewDataBinding {
    @NonNull
    public final CustomSexyTextView btnPayNow;
    @NonNull
    public final CardView cardBillDetails;
    @NonNull
    public final LinearLayout cardCoupon;
    @NonNull
    public final AppCompatImageView checkboxSelect;
    @NonNull
    public final CardView cvExclusiveOffer;
    @NonNull
    public final CustomSexyEditText editCoupon;
    @NonNull
    public final ImageView icCancel;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView imgArrowIndicator;
    @NonNull
    public final ImageView ivFamilyDiscountOffer;
    @NonNull
    public final RecyclerView labTestListView;
    /**
     * Child binding for an included layout, not a LinearLayout despite the name. Reach its top
     * view through getRoot().
     */
    @NonNull
    public final NewCartTestsContentItemLayoutBinding llDisplayTestsPrescriptionNew;
    @NonNull
    public final View lineSeperator;
    @NonNull
    public final LinearLayout llPriceDetailContainer;
    @NonNull
    public final LinearLayout llGoldDiscountBuy;
    @NonNull
    public final LinearLayout llbilldetails;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final ProgressBar mainProgress;
    @NonNull
    public final ScrollView mainView;
    @NonNull
    public final CoordinatorLayout myCoordinatorLayout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ProgressBar progressDocsappcash;
    @NonNull
    public final RelativeLayout relativeBillDetails;
    @NonNull
    public final RelativeLayout relativeQuatevioCash;
    @NonNull
    public final RelativeLayout relativeGoldDiscount;
    @NonNull
    public final RelativeLayout relativeItemDiscount;
    @NonNull
    public final RelativeLayout relativeItemTotal;
    @NonNull
    public final RelativeLayout relativeNetPayble;
    @NonNull
    public final RelativeLayout relativepickup;
    @NonNull
    public final RelativeLayout rlCouponCodeApplied;
    /**
     * This is a CustomSexyButton, not a layout. The subclass casts the matching slot to this exact
     * type, so a change of view class in the layout must be mirrored here.
     */
    @NonNull
    public final CustomSexyButton rlCouponCodeClosed;
    @NonNull
    public final LinearLayout rlCouponCodeOpened;
    @NonNull
    public final RelativeLayout rlDocsAppcashHolder;
    @NonNull
    public final RelativeLayout rlFamilyCareDiscount;
    /**
     * FlowLayout from org.apmem.tools, so children wrap onto new lines instead of lining up as in
     * a RelativeLayout.
     */
    @NonNull
    public final FlowLayout rlGoldDiscount;
    /**
     * Child binding for the included toolbar layout. Its own views are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final ToolbarMyCartLayoutLabsBinding toolbarLayout;
    @NonNull
    public final CustomSexyTextView tvFamilyDiscountPrice;
    @NonNull
    public final CustomSexyTextView txtBillDetails;
    @NonNull
    public final CustomSexyTextView txtCashback;
    @NonNull
    public final CustomSexyButton txtCouponApply;
    @NonNull
    public final CustomSexyTextView txtCouponCode;
    @NonNull
    public final CustomSexyTextView txtCouponDiscountAmount;
    @NonNull
    public final CustomSexyTextView txtDiscountPrice;
    @NonNull
    public final CustomSexyTextView txtDiscountTitle;
    @NonNull
    public final CustomSexyTextView txtQuatevioCash;
    @NonNull
    public final CustomSexyTextView txtGoldDiscountAmount;
    @NonNull
    public final CustomSexyTextView txtGoldDiscountTitle;
    @NonNull
    public final CustomSexyTextView txtNetPayableAmount;
    @NonNull
    public final CustomSexyTextView txtNetPayableTitle;
    @NonNull
    public final CustomSexyTextView txtPickupcharge;
    @NonNull
    public final CustomSexyTextView txtPickupchargeTitle;
    @NonNull
    public final CustomSexyTextView txtTestHeading;
    @NonNull
    public final CustomSexyTextView txtTitle;
    @NonNull
    public final CustomSexyTextView txtTotalPrice;
    @NonNull
    public final CustomSexyTextView txtTotalPriceTitle;
    @NonNull
    public final CustomSexyTextView txtTotalSavings;
    /**
     * Child binding for the included discount-cards layout. llPriceDetailContainer is the view
     * that hosts it.
     */
    @NonNull
    public final ViewLabsCartDiscountCardsBinding viewDiscountCards;

    /**
     * Arguments are positional. The subclass passes views in exactly this order, so adding,
     * removing or reordering a field means changing both lists together. _localFieldCount is the
     * number of observed fields, which are the three included bindings here.
     */
    protected ActivityRxCartV2Binding(Object _bindingComponent, View _root, int _localFieldCount, CustomSexyTextView btnPayNow, CardView cardBillDetails, LinearLayout cardCoupon, AppCompatImageView checkboxSelect, CardView cvExclusiveOffer, CustomSexyEditText editCoupon, ImageView icCancel, ImageView icon, ImageView imgArrowIndicator, ImageView ivFamilyDiscountOffer, RecyclerView labTestListView, NewCartTestsContentItemLayoutBinding llDisplayTestsPrescriptionNew, View lineSeperator, LinearLayout llPriceDetailContainer, LinearLayout llGoldDiscountBuy, LinearLayout llbilldetails, RelativeLayout mainLayout, ProgressBar mainProgress, ScrollView mainView, CoordinatorLayout myCoordinatorLayout, ProgressBar progress, ProgressBar progressDocsappcash, RelativeLayout relativeBillDetails, RelativeLayout relativeQuatevioCash, RelativeLayout relativeGoldDiscount, RelativeLayout relativeItemDiscount, RelativeLayout relativeItemTotal, RelativeLayout relativeNetPayble, RelativeLayout relativepickup, RelativeLayout rlCouponCodeApplied, CustomSexyButton rlCouponCodeClosed, LinearLayout rlCouponCodeOpened, RelativeLayout rlDocsAppcashHolder, RelativeLayout rlFamilyCareDiscount, FlowLayout rlGoldDiscount, ToolbarMyCartLayoutLabsBinding toolbarLayout, CustomSexyTextView tvFamilyDiscountPrice, CustomSexyTextView txtBillDetails, CustomSexyTextView txtCashback, CustomSexyButton txtCouponApply, CustomSexyTextView txtCouponCode, CustomSexyTextView txtCouponDiscountAmount, CustomSexyTextView txtDiscountPrice, CustomSexyTextView txtDiscountTitle, CustomSexyTextView txtQuatevioCash, CustomSexyTextView txtGoldDiscountAmount, CustomSexyTextView txtGoldDiscountTitle, CustomSexyTextView txtNetPayableAmount, CustomSexyTextView txtNetPayableTitle, CustomSexyTextView txtPickupcharge, CustomSexyTextView txtPickupchargeTitle, CustomSexyTextView txtTestHeading, CustomSexyTextView txtTitle, CustomSexyTextView txtTotalPrice, CustomSexyTextView txtTotalPriceTitle, CustomSexyTextView txtTotalSavings, ViewLabsCartDiscountCardsBinding viewDiscountCards) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPayNow = btnPayNow;
        this.cardBillDetails = cardBillDetails;
        this.cardCoupon = cardCoupon;
        this.checkboxSelect = checkboxSelect;
        this.cvExclusiveOffer = cvExclusiveOffer;
        this.editCoupon = editCoupon;
        this.icCancel = icCancel;
        this.icon = icon;
        this.imgArrowIndicator = imgArrowIndicator;
        this.ivFamilyDiscountOffer = ivFamilyDiscountOffer;
        this.labTestListView = labTestListView;
        this.llDisplayTestsPrescriptionNew = llDisplayTestsPrescriptionNew;
        this.lineSeperator = lineSeperator;
        this.llPriceDetailContainer = llPriceDetailContainer;
        this.llGoldDiscountBuy = llGoldDiscountBuy;
        this.llbilldetails = llbilldetails;
        this.mainLayout = mainLayout;
        this.mainProgress = mainProgress;
        this.mainView = mainView;
        this.myCoordinatorLayout = myCoordinatorLayout;
        this.progress = progress;
        this.progressDocsappcash = progressDocsappcash;
        this.relativeBillDetails = relativeBillDetails;
        this.relativeQuatevioCash = relativeQuatevioCash;
        this.relativeGoldDiscount = relativeGoldDiscount;
        this.relativeItemDiscount = relativeItemDiscount;
        this.relativeItemTotal = relativeItemTotal;
        this.relativeNetPayble = relativeNetPayble;
        this.relativepickup = relativepickup;
        this.rlCouponCodeApplied = rlCouponCodeApplied;
        this.rlCouponCodeClosed = rlCouponCodeClosed;
        this.rlCouponCodeOpened = rlCouponCodeOpened;
        this.rlDocsAppcashHolder = rlDocsAppcashHolder;
        this.rlFamilyCareDiscount = rlFamilyCareDiscount;
        this.rlGoldDiscount = rlGoldDiscount;
        this.toolbarLayout = toolbarLayout;
        this.tvFamilyDiscountPrice = tvFamilyDiscountPrice;
        this.txtBillDetails = txtBillDetails;
        this.txtCashback = txtCashback;
        this.txtCouponApply = txtCouponApply;
        this.txtCouponCode = txtCouponCode;
        this.txtCouponDiscountAmount = txtCouponDiscountAmount;
        this.txtDiscountPrice = txtDiscountPrice;
        this.txtDiscountTitle = txtDiscountTitle;
        this.txtQuatevioCash = txtQuatevioCash;
        this.txtGoldDiscountAmount = txtGoldDiscountAmount;
        this.txtGoldDiscountTitle = txtGoldDiscountTitle;
        this.txtNetPayableAmount = txtNetPayableAmount;
        this.txtNetPayableTitle = txtNetPayableTitle;
        this.txtPickupcharge = txtPickupcharge;
        this.txtPickupchargeTitle = txtPickupchargeTitle;
        this.txtTestHeading = txtTestHeading;
        this.txtTitle = txtTitle;
        this.txtTotalPrice = txtTotalPrice;
        this.txtTotalPriceTitle = txtTotalPriceTitle;
        this.txtTotalSavings = txtTotalSavings;
        this.viewDiscountCards = viewDiscountCards;
    }
}
