/*
 * Fills an order-confirmation screen from a LabsHealthPackageDataHolder. mapBindings locates 51
 * slots; the private constructor hands 50 of them to the base class by index and keeps slot 1
 * itself as the title view. setDataHolder, invalidateAll and toolbar changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the bits, reads the
 * address, the date and time, and the item's title, discount text and original price, writes them
 * into five text views, and flushes the included toolbar. Every other view, such as the payment
 * radios, quantity controls and progress bars, is only referenced, never written by this binding.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityLabPackageConfirmOrderBindingImpl extends ActivityLabPackageConfirmOrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here rather than in the base class; it receives the item's lab title on each rebind.
     */
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView1;

    static {
        // The 51 slots are laid out as follows: slot 0 is the root, slots 1 to 5 are text views
        // with bound values, slot 6 is the toolbar built from R.layout.toolbar_base_binding inside
        // slot 0, and slots 7 to 50 come from the id map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {6},
            new int[] {R.layout.toolbar_base_binding});
        // Each id names the slot its view fills. For example, R.id.txt_amount goes to slot 18,
        // which the constructor passes as amountText, and R.id.txt_amount1 goes to slot 19, passed
        // as secondAmountText. Changing a slot here without changing the matching cast below hands
        // the wrong view to a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.txt_lpd_confirm_price, 8);
        sViewsWithIds.put(R.id.ll_quantity, 9);
        sViewsWithIds.put(R.id.img_remove, 10);
        sViewsWithIds.put(R.id.txt_count, 11);
        sViewsWithIds.put(R.id.img_add, 12);
        sViewsWithIds.put(R.id.card_bill_details, 13);
        sViewsWithIds.put(R.id.relativeBillDetails, 14);
        sViewsWithIds.put(R.id.txtBillDetails, 15);
        sViewsWithIds.put(R.id.imgArrowIndicator, 16);
        sViewsWithIds.put(R.id.lyt_original_amount, 17);
        sViewsWithIds.put(R.id.txt_amount, 18);
        sViewsWithIds.put(R.id.txt_amount1, 19);
        sViewsWithIds.put(R.id.txt_original_amount, 20);
        sViewsWithIds.put(R.id.lyt_quatevio_cash, 21);
        sViewsWithIds.put(R.id.checkbox_select, 22);
        sViewsWithIds.put(R.id.txt_amount2, 23);
        sViewsWithIds.put(R.id.progress_docsappcash, 24);
        sViewsWithIds.put(R.id.txt_quatevio_cash, 25);
        sViewsWithIds.put(R.id.separator1, 26);
        sViewsWithIds.put(R.id.txt_netpay, 27);
        sViewsWithIds.put(R.id.txt_netpay_discount, 28);
        sViewsWithIds.put(R.id.txtpaymentnetamount, 29);
        sViewsWithIds.put(R.id.ll_partial_cod, 30);
        sViewsWithIds.put(R.id.txt_pay_now, 31);
        sViewsWithIds.put(R.id.txt_pay_now_amount, 32);
        sViewsWithIds.put(R.id.txt_cod, 33);
        sViewsWithIds.put(R.id.txt_cod_amount, 34);
        sViewsWithIds.put(R.id.card_address, 35);
        sViewsWithIds.put(R.id.iv_green_home, 36);
        sViewsWithIds.put(R.id.tv_collect_sample, 37);
        sViewsWithIds.put(R.id.txt_lpd_confirm_change_address, 38);
        sViewsWithIds.put(R.id.iv_green_time, 39);
        sViewsWithIds.put(R.id.tv_select_timedate, 40);
        sViewsWithIds.put(R.id.txt_lpd_confirm_change_date_time, 41);
        sViewsWithIds.put(R.id.payment_mode_tv, 42);
        sViewsWithIds.put(R.id.radiogrp_lpd_confirm_payment, 43);
        sViewsWithIds.put(R.id.radiobtn_lpd_confirm_payment_online, 44);
        sViewsWithIds.put(R.id.radiobtn_lpd_confirm_payment_cod, 45);
        sViewsWithIds.put(R.id.online_payment_tv, 46);
        sViewsWithIds.put(R.id.txt_lpd_confirm_cashback_desc, 47);
        sViewsWithIds.put(R.id.cash_delivery_tv, 48);
        sViewsWithIds.put(R.id.txt_lpd_partial_payment_desc, 49);
        sViewsWithIds.put(R.id.txt_cpd_confirm_pay_now, 50);
    }

    public ActivityLabPackageConfirmOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Public entry point: mapBindings walks the view tree once and returns the 51-slot array
        // that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private ActivityLabPackageConfirmOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For instance,
        // slot 2 becomes originalPriceText, slot 3 discountText, slot 4 addressText and slot 5
        // dateTimeText. The leading 1 is the local field count: the toolbar at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[46]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[42]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.RadioButton) bindings[45]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.RadioGroup) bindings[43]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[26]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[37]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[40]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[23]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[33]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[34]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[50]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[47]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[38]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[41]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[49]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[27]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[28]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[31]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[32]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[29]
            );
        this.rootLayout.setTag(null);
        // Slot 1 has no base-class field, so it is cast and held here. Its tag is cleared after
        // mapping, like the other bound views.
        this.mboundView1 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches the toolbar's binding as contained in this one before the first invalidation.
        setContainedBinding(this.toolbarBase);
        this.addressText.setTag(null);
        this.discountText.setTag(null);
        this.originalPriceText.setTag(null);
        this.dateTimeText.setTag(null);
        setRootTag(root);
        // Schedules the first pass; if no holder has been set, all five bound texts are set to
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with only the full-rebind bit 0x4, which the 0x6 mask in
                // executeBindings accepts. Invalidating the toolbar as well makes both rebind.
                mDirtyFlags = 0x4L;
        }
        toolbarBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any of this binding's bits are set or the toolbar still has
        // unbound changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only variable id 5. A value of another type makes the cast throw
        // ClassCastException; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (5 == variableId) {
            setDataHolder((com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataHolder(com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder DataHolder) {
        // The field is written before bit 0x2 is set, so the rebind requested below reads the new
        // holder. The id 5 passed to notifyPropertyChanged matches the id setVariable accepts.
        this.mDataHolder = DataHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar uses the same lifecycle owner as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quatevio.patients.databinding.ToolbarBaseBindingBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1. That bit alone does not pass the 0x6 mask, so it reruns
        // only the toolbar's bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataHolderItemLabTitle = null;
        java.lang.String dataHolderItemLabDiscountText = null;
        java.lang.String dataHolderAddressWithComma = null;
        java.lang.String dataHolderDateAndTime = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder dataHolder = mDataHolder;
        java.lang.String dataHolderItemLabOriginalPrice = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem dataHolderItem = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null holder, the item also stays null and every text value stays null.
                if (dataHolder != null) {
                    // read dataHolder.addressWithComma
                    dataHolderAddressWithComma = dataHolder.getAddressWithComma();
                    // read dataHolder.dateAndTime
                    dataHolderDateAndTime = dataHolder.getDateAndTime();
                    // read dataHolder.item
                    dataHolderItem = dataHolder.getItem();
                }


                // If the holder is set but its item is null, the address and date and time are
                // still filled, while the title, discount and original price texts are cleared.
                if (dataHolderItem != null) {
                    // read dataHolder.item.labDiscountText
                    dataHolderItemLabDiscountText = dataHolderItem.getLabDiscountText();
                    // read dataHolder.item.labTitle
                    dataHolderItemLabTitle = dataHolderItem.getLabTitle();
                    // read dataHolder.item.labOriginalPrice
                    dataHolderItemLabOriginalPrice = dataHolderItem.getLabOriginalPrice();
                }
        }
        // Writes null into any text whose value was not read, so a holder or item that became null
        // clears its views instead of leaving the old text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataHolderItemLabTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, dataHolderAddressWithComma);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, dataHolderItemLabDiscountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceText, dataHolderItemLabOriginalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTimeText, dataHolderDateAndTime);
        }
        // Runs on every pass, after this binding's texts, so the toolbar's pending bindings are
        // flushed even when the 0x6 check skipped the texts above.
        executeBindingsOn(toolbarBase);
    }
    // dirty bits: 0x1 toolbar, 0x2 dataHolder, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
