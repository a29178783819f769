/*
 * Holds typed references to every view of a lab package order-confirmation layout, plus the
 * included toolbar binding, and declares the bindable LabsHealthPackageDataHolder that a subclass
 * turns into text. The protected constructor receives each view already located and passes the
 * binding component, root and local field count to ViewDataBinding. It then stores each reference
 * in a final public field, so callers reach views directly without looking them up. setDataHolder
 * is left abstract: ActivityLabPackageConfirmOrderBindingImpl stores the holder in mDataHolder and
 * schedules the rebind that pushes its values into five text views.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Every view field is final and set once in the constructor, so a reference never changes for the
 * life of the binding. Only the text of the bound views is rewritten, and only when the subclass
 * rebinds.
 */
public abstract class ActivityLabPackageConfirmOrderBinding extends ViewDataBinding {
    /**
     * An image view rather than a checkbox widget; nothing in the binding sets its state.
     */
    public final androidx.appcompat.widget.AppCompatImageView checkboxSelect;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView paymentModeText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView amountText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView billDetailsText;
    public final androidx.appcompat.widget.AppCompatImageView imageRemove;
    /**
     * Receives the item's labDiscountText on each rebind, and null when the holder or item is
     * null.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView discountText;
    public final androidx.cardview.widget.CardView cardBillDetails;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView confirmPayNowText;
    public final android.widget.LinearLayout layoutQuantity;
    /**
     * The binding never sets the checked state of either radio button or of paymentRadioGroup; the
     * data holder does not drive them.
     */
    public final android.widget.RadioButton radioCod;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView netPayText;
    public final androidx.cardview.widget.CardView cardAddress;
    /**
     * Neither progress bar is written by the binding; their visibility is left to whatever code
     * holds this binding.
     */
    public final android.widget.ProgressBar progressBar;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView confirmPriceText;
    public final android.widget.RelativeLayout relativeBillDetails;
    public final android.widget.ImageView imageArrowIndicator;
    public final android.widget.ImageView imageGreenHome;
    public final android.widget.RadioGroup paymentRadioGroup;
    public final android.widget.RadioButton radioOnline;
    public final android.widget.ImageView imageGreenTime;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondAmountText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView netPayDiscountText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView thirdAmountText;
    public final android.widget.LinearLayout layoutQuatevioCash;
    public final android.widget.LinearLayout layoutPartialCod;
    /**
     * Binding of the included toolbar layout, not a view. The subclass forwards invalidation,
     * pending-work checks and the lifecycle owner to it, and runs its bindings at the end of each
     * pass.
     */
    public final com.quatevio.patients.databinding.ToolbarBaseBindingBinding toolbarBase;
    @Bindable
    protected com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder mDataHolder;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView onlinePaymentText;
    public final android.widget.ProgressBar progressQuatevioCash;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView quatevioCashText;
    public final android.widget.RelativeLayout rootLayout;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView payNowText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView paymentNetAmountText;
    /**
     * Receives the holder's addressWithComma, not its plain address.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView addressText;
    public final androidx.appcompat.widget.AppCompatImageView imageAdd;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cashbackDescText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView payNowAmountText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countText;
    /**
     * Filled from the constructor parameter named partialPaymentDescText; this is the only field
     * whose name differs from its parameter.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView partialPaymentText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cashDeliveryText;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutOriginalAmount;
    public final android.view.View separatorView;
    /**
     * Not bound, unlike originalPriceText, which receives the item's labOriginalPrice.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView originalAmountText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView changeDateTimeText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView collectSampleText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView changeAddressText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView originalPriceText;
    /**
     * Receives the holder's dateAndTime on each rebind.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dateTimeText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView selectTimeDateText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView codText;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView codAmountText;

    /**
     * The parameter order differs from the field declaration order, and it is the order the
     * subclass's positional casts must follow. Swapping two parameters of the same type would
     * still compile but would store each view in the other's field. _localFieldCount is the number
     * of observed fields; the subclass passes 1, for the toolbar.
     */
    protected ActivityLabPackageConfirmOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout, androidx.cardview.widget.CardView cardAddress, androidx.cardview.widget.CardView cardBillDetails, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cashDeliveryText, androidx.appcompat.widget.AppCompatImageView checkboxSelect, androidx.appcompat.widget.AppCompatImageView imageAdd, android.widget.ImageView imageArrowIndicator, androidx.appcompat.widget.AppCompatImageView imageRemove, android.widget.ImageView imageGreenHome, android.widget.ImageView imageGreenTime, android.widget.LinearLayout layoutPartialCod, android.widget.LinearLayout layoutQuantity, android.widget.LinearLayout layoutQuatevioCash, androidx.constraintlayout.widget.ConstraintLayout layoutOriginalAmount, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView onlinePaymentText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView paymentModeText, android.widget.ProgressBar progressBar, android.widget.ProgressBar progressQuatevioCash, android.widget.RadioButton radioCod, android.widget.RadioButton radioOnline, android.widget.RadioGroup paymentRadioGroup, android.widget.RelativeLayout relativeBillDetails, android.view.View separatorView, com.quatevio.patients.databinding.ToolbarBaseBindingBinding toolbarBase, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView collectSampleText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView selectTimeDateText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView amountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondAmountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView thirdAmountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView billDetailsText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView codText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView codAmountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView countText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView confirmPayNowText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView quatevioCashText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView addressText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cashbackDescText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView changeAddressText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView changeDateTimeText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView discountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView originalPriceText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView confirmPriceText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dateTimeText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView partialPaymentDescText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView netPayText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView netPayDiscountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView originalAmountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView payNowText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView payNowAmountText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView paymentNetAmountText) {
        // Java requires this call before any field is assigned; the base class receives the
        // component, root and local field count first.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.cardAddress = cardAddress;
        this.cardBillDetails = cardBillDetails;
        this.cashDeliveryText = cashDeliveryText;
        this.checkboxSelect = checkboxSelect;
        this.imageAdd = imageAdd;
        this.imageArrowIndicator = imageArrowIndicator;
        this.imageRemove = imageRemove;
        this.imageGreenHome = imageGreenHome;
        this.imageGreenTime = imageGreenTime;
        this.layoutPartialCod = layoutPartialCod;
        this.layoutQuantity = layoutQuantity;
        this.layoutQuatevioCash = layoutQuatevioCash;
        this.layoutOriginalAmount = layoutOriginalAmount;
        this.onlinePaymentText = onlinePaymentText;
        this.paymentModeText = paymentModeText;
        this.progressBar = progressBar;
        this.progressQuatevioCash = progressQuatevioCash;
        this.radioCod = radioCod;
        this.radioOnline = radioOnline;
        this.paymentRadioGroup = paymentRadioGroup;
        this.relativeBillDetails = relativeBillDetails;
        this.separatorView = separatorView;
        this.toolbarBase = toolbarBase;
        this.collectSampleText = collectSampleText;
        this.selectTimeDateText = selectTimeDateText;
        this.amountText = amountText;
        this.secondAmountText = secondAmountText;
        this.thirdAmountText = thirdAmountText;
        this.billDetailsText = billDetailsText;
        this.codText = codText;
        this.codAmountText = codAmountText;
        this.countText = countText;
        this.confirmPayNowText = confirmPayNowText;
        this.quatevioCashText = quatevioCashText;
        this.addressText = addressText;
        this.cashbackDescText = cashbackDescText;
        this.changeAddressText = changeAddressText;
        this.changeDateTimeText = changeDateTimeText;
        this.discountText = discountText;
        this.originalPriceText = originalPriceText;
        this.confirmPriceText = confirmPriceText;
        this.dateTimeText = dateTimeText;
        // The partialPaymentDescText parameter is stored in partialPaymentText.
        this.partialPaymentText = partialPaymentDescText;
        this.netPayText = netPayText;
        this.netPayDiscountText = netPayDiscountText;
        this.originalAmountText = originalAmountText;
        this.payNowText = payNowText;
        this.payNowAmountText = payNowAmountText;
        this.paymentNetAmountText = paymentNetAmountText;
    }
    /**
     * The implementation shown stores the holder in mDataHolder as is, including null, sets its
     * dirty bit and requests a rebind.
     */
    public abstract void setDataHolder(com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder DataHolder);
}
