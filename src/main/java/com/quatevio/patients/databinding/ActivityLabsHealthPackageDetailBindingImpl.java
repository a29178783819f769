/*
 * Binds the lab health package detail screen. The view tree is scanned once into a 62-slot array,
 * and typed views from that array are handed to the parent class. Later, the package model's
 * prices and detail texts are copied into text views. Setters and child-change callbacks only
 * raise bits in mDirtyFlags under a lock and ask for a rebind. executeBindings then takes and
 * clears those bits, writes the texts when the model bit or the full-refresh bit is set, and
 * always runs the two included bindings afterwards. The included bindings follow this one for
 * invalidation, pending checks and lifecycle owner.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

public class ActivityLabsHealthPackageDetailBindingImpl extends ActivityLabsHealthPackageDetailBinding  {

    /**
     * Slot 9 is the container whose included why-layout binding goes to slot 14. Slot 12 is the
     * container whose certificates binding goes to slot 15. The count 62 must equal the array size
     * passed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(62);
        sIncludes.setIncludes(9, 
            new String[] {"layout_lab_package_why"},
            new int[] {14},
            new int[] {com.quatevio.patients.R.layout.layout_lab_package_why});
        sIncludes.setIncludes(12, 
            new String[] {"layout_package_certificates"},
            new int[] {15},
            new int[] {com.quatevio.patients.R.layout.layout_package_certificates});
        // Maps each view id to its slot in the bindings array, covering slots 16 through 61. Slots
        // 0 to 13 are found through the layout's binding tags instead, with slot 0 being the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.activity_labs_health_package_detail, 16);
        sViewsWithIds.put(com.quatevio.patients.R.id.appbar_package_detail, 17);
        sViewsWithIds.put(com.quatevio.patients.R.id.collapsing_toolbar_package_detail, 18);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_toolbar_package_detail, 19);
        sViewsWithIds.put(com.quatevio.patients.R.id.toolbar_sexy, 20);
        sViewsWithIds.put(com.quatevio.patients.R.id.toolbar_title_sexy, 21);
        sViewsWithIds.put(com.quatevio.patients.R.id.iv_toolbar_back, 22);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_toolbar_report_thumbnail, 23);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_toolbar_help, 24);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_toolbar_help, 25);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_toolbar_help_counter, 26);
        sViewsWithIds.put(com.quatevio.patients.R.id.gold_layout, 27);
        sViewsWithIds.put(com.quatevio.patients.R.id.normal_user_layout, 28);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_regular_offer, 29);
        sViewsWithIds.put(com.quatevio.patients.R.id.gold_user_layout, 30);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_gold_offer, 31);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_cta, 32);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_lpd_what_will_i_get, 33);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewRegular, 34);
        sViewsWithIds.put(com.quatevio.patients.R.id.container_lpd_what_will_i_get, 35);
        sViewsWithIds.put(com.quatevio.patients.R.id.view_sep_lpd_what_will_i_get, 36);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewRegular3, 37);
        sViewsWithIds.put(com.quatevio.patients.R.id.view_sep_lpd_why, 38);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_how_it_helps, 39);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_health_how_it_helps_container, 40);
        sViewsWithIds.put(com.quatevio.patients.R.id.view_sep_health_how_it_helps, 41);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_how_it_works, 42);
        sViewsWithIds.put(com.quatevio.patients.R.id.view_sep_how_it_works, 43);
        sViewsWithIds.put(com.quatevio.patients.R.id.view_sep_lpd_certifs, 44);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_lpd_user_testimonials_container, 45);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewRegular2, 46);
        sViewsWithIds.put(com.quatevio.patients.R.id.seven_lakh_tv, 47);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_lpd_user_testimonials, 48);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewMedium8, 49);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewMedium7, 50);
        sViewsWithIds.put(com.quatevio.patients.R.id.relative_layout_fab, 51);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_call_customer, 52);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_need_help, 53);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_contact_us, 54);
        sViewsWithIds.put(com.quatevio.patients.R.id.fab_customer_care, 55);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_lpd_ctas, 56);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_lpd_cta_book, 57);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_lpd_detail_book, 58);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_blur_layout, 59);
        sViewsWithIds.put(com.quatevio.patients.R.id.blur_progress, 60);
        sViewsWithIds.put(com.quatevio.patients.R.id.progress, 61);
    }
    /**
     * Slot 1 text view, held here because the parent class exposes no field for it;
     * executeBindings writes the detail title into it.
     */
    private final CustomSexyTextView titleText;

    /**
     * mapBindings walks the inflated root and returns the 62-element array that the private
     * constructor casts slot by slot.
     */
    public ActivityLabsHealthPackageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must line up with the parent constructor's parameter order; a slot holding a
     * different view type fails here with ClassCastException. The 2 is the number of watched local
     * fields, matching cases 0 and 1 in onFieldChange. Slot 13 is wrapped in a steps binding only
     * when the scan filled it; otherwise that field receives null.
     */
    private ActivityLabsHealthPackageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[60]
            , (androidx.cardview.widget.CardView) bindings[52]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[35]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[50]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[49]
            , (CustomSexyTextView) bindings[34]
            , (CustomSexyTextView) bindings[46]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[37]
            , (android.widget.ImageButton) bindings[55]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.ImageView) bindings[19]
            , (com.quatevio.patients.databinding.LayoutPackageCertificatesBinding) bindings[15]
            , (com.quatevio.patients.databinding.LayoutLabPackageWhyBinding) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[61]
            , (android.widget.RelativeLayout) bindings[51]
            , (CustomSexyTextView) bindings[47]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            , (CustomSexyTextView) bindings[54]
            , (CustomSexyTextView) bindings[32]
            , (CustomSexyTextView) bindings[53]
            , (CustomSexyTextView) bindings[25]
            , (CustomSexyTextView) bindings[26]
            , (CustomSexyTextView) bindings[23]
            , (CustomSexyTextView) bindings[31]
            , (CustomSexyTextView) bindings[58]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[7]
            , (CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[11]
            , (CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[4]
            , (CustomSexyTextView) bindings[6]
            , (CustomSexyTextView) bindings[3]
            , (CustomSexyTextView) bindings[5]
            , (CustomSexyTextView) bindings[29]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[38]
            , (bindings[13] != null) ? LayoutPackageStepsBinding.bind((android.view.View) bindings[13]) : null
            , (android.widget.LinearLayout) bindings[12]
            );
        // Marks both included bindings as contained in this one, so their rebind requests are
        // routed through this binding.
        setContainedBinding(this.layoutPackageCertificates);
        setContainedBinding(this.whyShouldIDo);
        // Clears the binding tags that mapBindings used to locate these views, leaving the tags
        // free for other use.
        this.linearLpdContent.setTag(null);
        this.layoutWhyShouldIDo.setTag(null);
        this.titleText = (CustomSexyTextView) bindings[1];
        this.titleText.setTag(null);
        this.layoutLabInfo.setTag(null);
        this.rootLayout.setTag(null);
        this.txtLpdDesc.setTag(null);
        this.textDescNew.setTag(null);
        this.textHowItWorks.setTag(null);
        this.textNoOfUsages.setTag(null);
        this.textStrikePrice.setTag(null);
        this.textStrikePriceBottom.setTag(null);
        this.txtLpdPrice.setTag(null);
        this.txtLpdGoldPrice.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the text views keep whatever text the
        // layout was inflated with.
        invalidateAll();
    }

    /**
     * Overwrites every pending bit with 0x8 alone, which also replaces the all-ones initial value.
     * executeBindings tests the mask 0xc, and 0x8 & 0xc = 0x8 is non-zero, so all texts are
     * rewritten even when no model is set. Both children are reset too, so they redraw in the same
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        whyShouldIDo.invalidateAll();
        layoutPackageCertificates.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding has any dirty bit or either child still has work, so a caller
     * waiting on it also waits for both included layouts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (whyShouldIDo.hasPendingBindings()) {
            return true;
        }
        if (layoutPackageCertificates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the owner to both children as well, so observable state in the included layouts
     * follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        whyShouldIDo.setLifecycleOwner(lifecycleOwner);
        layoutPackageCertificates.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the why-layout binding and field 1 is the certificates binding, matching
     * the field count of 2; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutLabPackageWhy((com.quatevio.patients.databinding.LayoutLabPackageWhyBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPackageCertificates((com.quatevio.patients.databinding.LayoutPackageCertificatesBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, which is outside the text mask 0xc used by executeBindings. A change in this
     * child therefore only re-executes the child and rewrites no text on this screen. Any other
     * field id is ignored and returns false.
     */
    private boolean onChangeLayoutLabPackageWhy(com.quatevio.patients.databinding.LayoutLabPackageWhyBinding LayoutLabPackageWhy, int fieldId) {
        // field id 0: the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 and requests a rebind in the same way, again leaving this binding's own texts
     * untouched.
     */
    private boolean onChangeLayoutPackageCertificates(com.quatevio.patients.databinding.LayoutPackageCertificatesBinding LayoutPackageCertificates, int fieldId) {
        // field id 0: the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model and raises bit 0x4 so the next executeBindings rewrites every text. It then
     * tells observers of this binding that the model property changed and schedules the rebind.
     * Passing null is allowed and later blanks the texts.
     */
    @Override
    public void setPackageModel(LabsHealthPackageModel PackageModel) {
        this.mPackageModel = PackageModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 9 is the variable id of the package model
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Accepts only variable id 9 and returns false for every other id without touching state; a
     * non-null value of another type for id 9 fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setPackageModel((LabsHealthPackageModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Takes the bits and resets them under the lock before reading the model, so a setter called
     * while binding runs raises fresh bits for another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel packageModel = mPackageModel;
        // Every value starts as null, so a null model or detail still reaches the text views below
        // and clears them rather than leaving old text.
        java.lang.String packageModelLabPackageOriginalPrice = null;
        java.lang.String packageModelGoldPrice = null;
        java.lang.String packageModelDetailHowWillItWorkText = null;
        java.lang.String packageModelDetailNoOfUsages = null;
        java.lang.String packageModelDetailDescNew = null;
        java.lang.String packageModelDetailDesc = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDetailModel packageModelDetail = null;
        java.lang.String packageModelLabPackageDisplayPrice = null;
        java.lang.String packageModelDetailTitle = null;

        // Mask 0xc covers bit 0x4 (model set) and bit 0x8 (full refresh). For example, a change
        // only in the certificates child leaves dirtyFlags = 0x2, and 0x2 & 0xc = 0, so no getter
        // is called.
        if ((dirtyFlags & 0xcL) != 0) {



                // The model supplies the three price strings and the detail object; with a null
                // model all of them, and therefore every detail text as well, stay null.
                if (packageModel != null) {
                    packageModelLabPackageOriginalPrice = packageModel.getLabOriginalPrice();
                    // read packageModel.detail
                    packageModelDetail = packageModel.getDetail();
                    packageModelGoldPrice = packageModel.getGoldPriceWithRupee();
                    packageModelLabPackageDisplayPrice = packageModel.getLabPriceWithRuppe();
                }
                // Checked separately because a non-null model can still return a null detail, in
                // which case only the price texts get values.
                if (packageModelDetail != null) {
                    packageModelDetailNoOfUsages = packageModelDetail.getNoOfUsages();
                    packageModelDetailHowWillItWorkText = packageModelDetail.getHowWillItWorkText();
                    packageModelDetailDescNew = packageModelDetail.getDescNew();
                    // read packageModel.detail.desc
                    packageModelDetailDesc = packageModelDetail.getDesc();

                    packageModelDetailTitle = packageModelDetail.getTitle();
                }
        }
        // Uses the same mask as above, so texts are written exactly when their values were just
        // read. The original price is written to both strike-price views.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, packageModelDetailTitle);
            TextViewBindingAdapter.setText(this.txtLpdDesc, packageModelDetailDesc);
            TextViewBindingAdapter.setText(this.textDescNew, packageModelDetailDescNew);
            TextViewBindingAdapter.setText(this.textHowItWorks, packageModelDetailHowWillItWorkText);
            TextViewBindingAdapter.setText(this.textNoOfUsages, packageModelDetailNoOfUsages);
            TextViewBindingAdapter.setText(this.textStrikePrice, packageModelLabPackageOriginalPrice);
            TextViewBindingAdapter.setText(this.textStrikePriceBottom, packageModelLabPackageOriginalPrice);
            TextViewBindingAdapter.setText(this.txtLpdPrice, packageModelLabPackageDisplayPrice);
            TextViewBindingAdapter.setText(txtLpdGoldPrice, packageModelGoldPrice);
        }
        // Runs the included bindings on every pass, whatever bits were set, so their own pending
        // changes are applied together with this binding's.
        executeBindingsOn(whyShouldIDo);
        executeBindingsOn(layoutPackageCertificates);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): whyShouldIDo
        flag 1 (0x2L): layoutPackageCertificates
        flag 2 (0x4L): packageModel
        flag 3 (0x8L): null
    flag mapping end*/
}
