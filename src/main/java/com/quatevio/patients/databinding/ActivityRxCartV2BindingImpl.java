/*
 * Builds the cart screen's binding from an inflated view tree and keeps the three included layouts
 * in step with it. The static block describes a 59-slot array: which slots host included layouts,
 * and which layout id maps to which slot. ViewDataBinding.mapBindings fills that array from the
 * root, and the private constructor casts each slot into the parent's fields. executeBindings sets
 * no view properties itself, so mDirtyFlags only records whether a nested binding changed or a
 * full invalidate is pending. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all reach the nested bindings in the same order: toolbar, test content, discount
 * cards.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;

public class ActivityRxCartV2BindingImpl extends ActivityRxCartV2Binding {

    /**
     * Filled once in the static block. For each host slot it names the included layout, the slot
     * that receives the nested binding, and the layout resource of that include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id from R.id to its slot in the bindings array. Slots 0 to 3 are absent because
     * mapBindings finds those views by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 1, the AppBarLayout that hosts the included toolbar. The parent class has no field for
     * it, and here it is used only to clear its tag.
     */
    @NonNull
    private final AppBarLayout mboundView1;
    /**
     * Slot 2, the RelativeLayout that hosts the included test-content layout; like mboundView1 it
     * is touched only to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView2;
    /**
     * Bits 0x1, 0x2 and 0x4 mark a change reported by the discount-card, toolbar and test-content
     * bindings, and bit 0x8 is set by invalidateAll. Starting at -1L sets every bit, so the
     * binding counts as pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are 59 slots, indexes 0 to 58: the root and the three tagged hosts at 0 to 3, the
        // nested bindings at 4 to 6, and the id-mapped views at 7 to 58.
        sIncludes = new ViewDataBinding.IncludedLayouts(59);
        // Slot 1 hosts the toolbar include, whose binding goes to slot 4. Slots 2 and 3 host the
        // test-content and discount-card includes in the same way, with their bindings at slots 5
        // and 6.
        sIncludes.setIncludes(1, new String[]{"toolbar_my_cart_layout_labs"}, new int[]{4}, new int[]{com.quatevio.patients.R.layout.toolbar_my_cart_layout_labs});
        sIncludes.setIncludes(2, new String[]{"new_cart_tests_content_item_layout"}, new int[]{5}, new int[]{com.quatevio.patients.R.layout.new_cart_tests_content_item_layout});
        sIncludes.setIncludes(3, new String[]{"view_labs_cart_discount_cards"}, new int[]{6}, new int[]{com.quatevio.patients.R.layout.view_labs_cart_discount_cards});
        // Each slot number here must agree with the index the private constructor casts for that
        // view, so moving a view to another slot means changing both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.main_layout, 7);
        sViewsWithIds.put(com.quatevio.patients.R.id.main_progress, 8);
        sViewsWithIds.put(com.quatevio.patients.R.id.main_view, 9);
        sViewsWithIds.put(com.quatevio.patients.R.id.progress, 10);
        sViewsWithIds.put(com.quatevio.patients.R.id.labTestListView, 11);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_Test_heading, 12);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_bill_details, 13);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativeBillDetails, 14);
        sViewsWithIds.put(com.quatevio.patients.R.id.imgArrowIndicator, 15);
        sViewsWithIds.put(com.quatevio.patients.R.id.txtBillDetails, 16);
        sViewsWithIds.put(com.quatevio.patients.R.id.llbilldetails, 17);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativeItemTotal, 18);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_total_price_title, 19);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_total_price, 20);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativepickup, 21);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_pickupcharge_title, 22);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_pickupcharge, 23);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativeQuatevioCash, 24);
        sViewsWithIds.put(com.quatevio.patients.R.id.rlDocsAppcashHolder, 25);
        sViewsWithIds.put(com.quatevio.patients.R.id.progress_docsappcash, 26);
        sViewsWithIds.put(com.quatevio.patients.R.id.checkbox_select, 27);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_quatevio_cash, 28);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativeItemDiscount, 29);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_discount_title, 30);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_discount_price, 31);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativeGoldDiscount, 32);
        sViewsWithIds.put(com.quatevio.patients.R.id.rlGoldDiscount, 33);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_gold_discount_title, 34);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_gold_discount_buy, 35);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_gold_discount_amount, 36);
        sViewsWithIds.put(com.quatevio.patients.R.id.rl_family_care_discount, 37);
        sViewsWithIds.put(com.quatevio.patients.R.id.iv_family_discount_offer, 38);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_family_discount_price, 39);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_coupon, 40);
        sViewsWithIds.put(com.quatevio.patients.R.id.rl_coupon_code_closed, 41);
        sViewsWithIds.put(com.quatevio.patients.R.id.rl_coupon_code_opened, 42);
        sViewsWithIds.put(com.quatevio.patients.R.id.edit_coupon, 43);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_coupon_apply, 44);
        sViewsWithIds.put(com.quatevio.patients.R.id.rl_coupon_code_applied, 45);
        sViewsWithIds.put(com.quatevio.patients.R.id.ic_cancel, 46);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_coupon_code, 47);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_coupon_discount_amount, 48);
        sViewsWithIds.put(com.quatevio.patients.R.id.relativeNetPayble, 49);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_net_payable_title, 50);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_net_payable_amount, 51);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_total_savings, 52);
        sViewsWithIds.put(com.quatevio.patients.R.id.cv_exclusive_offer, 53);
        sViewsWithIds.put(com.quatevio.patients.R.id.icon, 54);
        sViewsWithIds.put(com.quatevio.patients.R.id.line_seperator, 55);
        // Slot 56 is filled from this numeric id and is later cast and exposed as savingsLabel.
        sViewsWithIds.put(2131365965, 56);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_cashback, 57);
        sViewsWithIds.put(com.quatevio.patients.R.id.btn_pay_now, 58);
    }

    /**
     * Public entry point. It maps the inflated root into a 59-element array and delegates to the
     * private constructor, because that array has to exist before super can be called.
     */
    public ActivityRxCartV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }

    /**
     * Order matters here. super must receive every view first; then the nested bindings are
     * attached, the tags are cleared and the root is tagged, and only after that does
     * invalidateAll schedule the first binding pass.
     */
    private ActivityRxCartV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, one per nested binding. The cast list must
        // follow the parent constructor's parameter order exactly: bindings[58] comes first for
        // payNowText and bindings[6] comes last for upsellLayout.
        super(bindingComponent, root, 3
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[58]
                , (androidx.cardview.widget.CardView) bindings[13]
                , (android.widget.LinearLayout) bindings[40]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
                , (androidx.cardview.widget.CardView) bindings[53]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[43]
                , (android.widget.ImageView) bindings[46]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[38]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (com.quatevio.patients.databinding.NewCartTestsContentItemLayoutBinding) bindings[5]
                , (android.view.View) bindings[55]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.ScrollView) bindings[9]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[10]
                , (android.widget.ProgressBar) bindings[26]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[45]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[41]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.RelativeLayout) bindings[37]
                , (org.apmem.tools.layouts.FlowLayout) bindings[33]
                , (com.quatevio.patients.databinding.ToolbarMyCartLayoutLabsBinding) bindings[4]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[39]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[57]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[44]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[47]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[48]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[31]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[30]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[28]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[36]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[34]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[51]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[50]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[23]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[56]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[52]
                , (com.quatevio.patients.databinding.ViewLabsCartDiscountCardsBinding) bindings[6]
        );
        // Attaches the nested binding to this one as its containing binding; the toolbar and
        // discount-card bindings are attached the same way further down.
        setContainedBinding(this.cartTestsContent);
        // Slots 0 to 3 were found by their tags. Once they are resolved, each of those tags is
        // reset to null here and on the lines below.
        this.summaryContainer.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.myCoordinatorLayout.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setContainedBinding(this.upsellLayout);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding(root) can return
        // it.
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the nested bindings run once even if
        // nothing changes afterwards.
        invalidateAll();
    }

    /**
     * Assigns 0x8 to the flags rather than ORing it in, which drops any earlier bits; for example,
     * flags of 0x2 after a toolbar change become 0x8. It then invalidates each nested binding
     * before requesting a rebind of this one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        toolbarLayout.invalidateAll();
        cartTestsContent.invalidateAll();
        upsellLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are non-zero. Otherwise it returns true as soon as
     * a nested binding reports pending work, checking toolbar, test content and discount cards in
     * that order. The lock covers only the read of mDirtyFlags; the nested checks run outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (cartTestsContent.hasPendingBindings()) {
            return true;
        }
        if (upsellLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every variableId and stores nothing; neither argument is read.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the same owner, including null, to the base class first and then to each nested
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        cartTestsContent.setLifecycleOwner(lifecycleOwner);
        upsellLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches on the local field id under which each nested binding is observed: 0 is the
     * discount cards, 1 the toolbar and 2 the test content. Any other id returns false, meaning no
     * change was recorded.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountCards((com.quatevio.patients.databinding.ViewLabsCartDiscountCardsBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.quatevio.patients.databinding.ToolbarMyCartLayoutLabsBinding) object, fieldId);
            case 2 :
                return onChangeLlDisplayTestsPrescriptionNew((com.quatevio.patients.databinding.NewCartTestsContentItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, a whole-object change of the nested binding, by setting bit 0x1 and
     * returning true. Any other fieldId returns false and leaves the flags untouched, and the
     * binding argument itself is not read.
     */
    private boolean onChangeDiscountCards(com.quatevio.patients.databinding.ViewLabsCartDiscountCardsBinding ViewDiscountCards, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeDiscountCards, using bit 0x2 for the toolbar binding.
     */
    private boolean onChangeToolbar(com.quatevio.patients.databinding.ToolbarMyCartLayoutLabsBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeDiscountCards, using bit 0x4 for the test-content binding.
     */
    private boolean onChangeLlDisplayTestsPrescriptionNew(com.quatevio.patients.databinding.NewCartTestsContentItemLayoutBinding LlDisplayTestsPrescriptionNew, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags, then runs any pending bindings of the toolbar, test content and discount
     * cards in that order.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the nested bindings run, so a change flagged while they
            // are running is kept for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarLayout);
        ViewDataBinding.executeBindingsOn(cartTestsContent);
        ViewDataBinding.executeBindingsOn(upsellLayout);
    }
}
