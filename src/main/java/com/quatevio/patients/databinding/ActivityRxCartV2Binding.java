/*
 * Holds final, non-null references to the widgets of a cart screen: a test list, a bill-details
 * block with item total, pickup charge, discount, gold and family-care discount rows and the net
 * payable amount, a coupon area with three alternative containers, a cash row with a checkbox
 * image and its own spinner, and a pay-now text. Three of the references are nested bindings
 * rather than views, so their widgets are reached one level down through the nested binding's own
 * fields. The class does no view lookup. Its only constructor copies each argument into a field,
 * and ActivityRxCartV2BindingImpl supplies those arguments from the array built by
 * ViewDataBinding.mapBindings.
 */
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
 * Kept abstract, so an instance exists only through a subclass such as
 * ActivityRxCartV2BindingImpl, which resolves every view and hands it to the protected
 * constructor.
 */
public abstract class ActivityRxCartV2Binding extends ViewDataBinding {
    @NonNull
    public final CustomSexyTextView payNowText;
    @NonNull
    public final CardView cardBillDetails;
    @NonNull
    public final LinearLayout cardCoupon;
    @NonNull
    public final AppCompatImageView selectCheckbox;
    @NonNull
    public final CardView exclusiveOfferCard;
    @NonNull
    public final CustomSexyEditText couponEditText;
    @NonNull
    public final ImageView cancelCouponIcon;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView arrowIndicator;
    @NonNull
    public final ImageView ivFamilyDiscountOffer;
    @NonNull
    public final RecyclerView labTestList;
    @NonNull
    public final NewCartTestsContentItemLayoutBinding cartTestsContent;
    @NonNull
    public final View lineSeperator;
    @NonNull
    public final LinearLayout summaryContainer;
    @NonNull
    public final LinearLayout goldDiscountBuyLayout;
    @NonNull
    public final LinearLayout billDetailsLayout;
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
    public final RelativeLayout billDetailsRelative;
    @NonNull
    public final RelativeLayout quateVioCashRelative;
    @NonNull
    public final RelativeLayout goldDiscountRelative;
    @NonNull
    public final RelativeLayout relativeItemDiscount;
    @NonNull
    public final RelativeLayout relativeItemTotal;
    @NonNull
    public final RelativeLayout relativeNetPayble;
    @NonNull
    public final RelativeLayout relativepickup;
    @NonNull
    public final RelativeLayout couponAppliedRelative;
    @NonNull
    public final CustomSexyButton couponClosedButton;
    @NonNull
    public final LinearLayout couponOpenedLayout;
    @NonNull
    public final RelativeLayout rlDocsAppcashHolder;
    @NonNull
    public final RelativeLayout familyCareRelative;
    @NonNull
    public final FlowLayout rlGoldDiscount;
    @NonNull
    public final ToolbarMyCartLayoutLabsBinding toolbarLayout;
    @NonNull
    public final CustomSexyTextView familyDiscountPrice;
    @NonNull
    public final CustomSexyTextView txtBillDetails;
    @NonNull
    public final CustomSexyTextView cashbackText;
    @NonNull
    public final CustomSexyButton couponApplyButton;
    @NonNull
    public final CustomSexyTextView couponCodeText;
    @NonNull
    public final CustomSexyTextView couponDiscountAmount;
    @NonNull
    public final CustomSexyTextView discountPrice;
    @NonNull
    public final CustomSexyTextView txtDiscountTitle;
    @NonNull
    public final CustomSexyTextView quateVioCashText;
    @NonNull
    public final CustomSexyTextView goldDiscountAmount;
    @NonNull
    public final CustomSexyTextView goldDiscountTitle;
    @NonNull
    public final CustomSexyTextView netPayableAmount;
    @NonNull
    public final CustomSexyTextView txtNetPayableTitle;
    @NonNull
    public final CustomSexyTextView pickupChargeAmount;
    @NonNull
    public final CustomSexyTextView txtPickupchargeTitle;
    @NonNull
    public final CustomSexyTextView txtTestHeading;
    @NonNull
    public final CustomSexyTextView savingsLabel;
    @NonNull
    public final CustomSexyTextView totalPrice;
    @NonNull
    public final CustomSexyTextView txtTotalPriceTitle;
    @NonNull
    public final CustomSexyTextView totalSavings;
    @NonNull
    public final ViewLabsCartDiscountCardsBinding upsellLayout;

    /**
     * Copies its arguments into fields by position only. ActivityRxCartV2BindingImpl passes 57
     * widget arguments after the three base ones. Two same-typed arguments in swapped order would
     * still compile but would bind the wrong widgets.
     */
    protected ActivityRxCartV2Binding(Object _bindingComponent, View _root, int _localFieldCount, CustomSexyTextView btnPayNow, CardView cardBillDetails, LinearLayout cardCoupon, AppCompatImageView checkboxSelect, CardView cvExclusiveOffer, CustomSexyEditText editCoupon, ImageView icCancel, ImageView icon, ImageView imgArrowIndicator, ImageView ivFamilyDiscountOffer, RecyclerView labTestListView, NewCartTestsContentItemLayoutBinding llDisplayTestsPrescriptionNew, View lineSeperator, LinearLayout llPriceDetailContainer, LinearLayout llGoldDiscountBuy, LinearLayout llbilldetails, RelativeLayout mainLayout, ProgressBar mainProgress, ScrollView mainView, CoordinatorLayout myCoordinatorLayout, ProgressBar progress, ProgressBar progressDocsappcash, RelativeLayout relativeBillDetails, RelativeLayout relativeQuatevioCash, RelativeLayout relativeGoldDiscount, RelativeLayout relativeItemDiscount, RelativeLayout relativeItemTotal, RelativeLayout relativeNetPayble, RelativeLayout relativepickup, RelativeLayout rlCouponCodeApplied, CustomSexyButton rlCouponCodeClosed, LinearLayout rlCouponCodeOpened, RelativeLayout rlDocsAppcashHolder, RelativeLayout rlFamilyCareDiscount, FlowLayout rlGoldDiscount, ToolbarMyCartLayoutLabsBinding toolbarLayout, CustomSexyTextView tvFamilyDiscountPrice, CustomSexyTextView txtBillDetails, CustomSexyTextView txtCashback, CustomSexyButton txtCouponApply, CustomSexyTextView txtCouponCode, CustomSexyTextView txtCouponDiscountAmount, CustomSexyTextView txtDiscountPrice, CustomSexyTextView txtDiscountTitle, CustomSexyTextView txtQuatevioCash, CustomSexyTextView txtGoldDiscountAmount, CustomSexyTextView txtGoldDiscountTitle, CustomSexyTextView txtNetPayableAmount, CustomSexyTextView txtNetPayableTitle, CustomSexyTextView txtPickupcharge, CustomSexyTextView txtPickupchargeTitle, CustomSexyTextView txtTestHeading, CustomSexyTextView txtTitle, CustomSexyTextView txtTotalPrice, CustomSexyTextView txtTotalPriceTitle, CustomSexyTextView txtTotalSavings, ViewLabsCartDiscountCardsBinding viewDiscountCards) {
        // _localFieldCount sizes the base class's table of observed fields.
        // ActivityRxCartV2BindingImpl passes 3, one per nested binding, which matches the ids 0 to
        // 2 that its onFieldChange handles.
        super(_bindingComponent, _root, _localFieldCount);
        // Several fields take a different name from their parameter: checkboxSelect becomes
        // selectCheckbox, llDisplayTestsPrescriptionNew becomes cartTestsContent and
        // viewDiscountCards becomes upsellLayout. When tracing a widget from a slot number, follow
        // the argument position rather than the name.
        this.payNowText = btnPayNow;
        this.cardBillDetails = cardBillDetails;
        this.cardCoupon = cardCoupon;
        this.selectCheckbox = checkboxSelect;
        this.exclusiveOfferCard = cvExclusiveOffer;
        this.couponEditText = editCoupon;
        this.cancelCouponIcon = icCancel;
        this.icon = icon;
        this.arrowIndicator = imgArrowIndicator;
        this.ivFamilyDiscountOffer = ivFamilyDiscountOffer;
        this.labTestList = labTestListView;
        this.cartTestsContent = llDisplayTestsPrescriptionNew;
        this.lineSeperator = lineSeperator;
        this.summaryContainer = llPriceDetailContainer;
        this.goldDiscountBuyLayout = llGoldDiscountBuy;
        this.billDetailsLayout = llbilldetails;
        this.mainLayout = mainLayout;
        this.mainProgress = mainProgress;
        this.mainView = mainView;
        this.myCoordinatorLayout = myCoordinatorLayout;
        this.progress = progress;
        this.progressDocsappcash = progressDocsappcash;
        this.billDetailsRelative = relativeBillDetails;
        this.quateVioCashRelative = relativeQuatevioCash;
        this.goldDiscountRelative = relativeGoldDiscount;
        this.relativeItemDiscount = relativeItemDiscount;
        this.relativeItemTotal = relativeItemTotal;
        this.relativeNetPayble = relativeNetPayble;
        this.relativepickup = relativepickup;
        this.couponAppliedRelative = rlCouponCodeApplied;
        this.couponClosedButton = rlCouponCodeClosed;
        this.couponOpenedLayout = rlCouponCodeOpened;
        this.rlDocsAppcashHolder = rlDocsAppcashHolder;
        this.familyCareRelative = rlFamilyCareDiscount;
        this.rlGoldDiscount = rlGoldDiscount;
        this.toolbarLayout = toolbarLayout;
        this.familyDiscountPrice = tvFamilyDiscountPrice;
        this.txtBillDetails = txtBillDetails;
        this.cashbackText = txtCashback;
        this.couponApplyButton = txtCouponApply;
        this.couponCodeText = txtCouponCode;
        this.couponDiscountAmount = txtCouponDiscountAmount;
        this.discountPrice = txtDiscountPrice;
        this.txtDiscountTitle = txtDiscountTitle;
        this.quateVioCashText = txtQuatevioCash;
        this.goldDiscountAmount = txtGoldDiscountAmount;
        this.goldDiscountTitle = txtGoldDiscountTitle;
        this.netPayableAmount = txtNetPayableAmount;
        this.txtNetPayableTitle = txtNetPayableTitle;
        this.pickupChargeAmount = txtPickupcharge;
        this.txtPickupchargeTitle = txtPickupchargeTitle;
        this.txtTestHeading = txtTestHeading;
        this.savingsLabel = txtTitle;
        this.totalPrice = txtTotalPrice;
        this.txtTotalPriceTitle = txtTotalPriceTitle;
        this.totalSavings = txtTotalSavings;
        this.upsellLayout = viewDiscountCards;
    }
}
