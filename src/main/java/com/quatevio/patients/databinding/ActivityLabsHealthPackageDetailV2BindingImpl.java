/*
 * Binds the second lab package detail layout. The view tree is scanned once into a 39-slot array,
 * the typed views are handed to the parent class, and the one included how-it-works layout is
 * tracked as a child binding. The package model is stored but never read. Rebinding here therefore
 * only clears the dirty bits and runs the child binding, and no view of this layout receives model
 * data through this class.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

public class ActivityLabsHealthPackageDetailV2BindingImpl extends ActivityLabsHealthPackageDetailV2Binding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the container of the included how-it-works layout, whose binding goes to slot
        // 2; the count 39 must match the array size given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(1, 
            new String[] {"view_how_does_it_work"},
            new int[] {2},
            new int[] {R.layout.view_how_does_it_work});
        // Ids map to slots 3 through 38; slot 0 is the root, and slots 1 and 2 come from the
        // include above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.backdrop, 5);
        sViewsWithIds.put(R.id.tvWhyShouldYouBookTitle, 6);
        sViewsWithIds.put(R.id.tv_premium, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.toolbar_title_sexy, 9);
        sViewsWithIds.put(R.id.iv_toolbar_back, 10);
        sViewsWithIds.put(R.id.tv_title2, 11);
        sViewsWithIds.put(R.id.relative_layout_fab, 12);
        sViewsWithIds.put(R.id.ic_cart, 13);
        sViewsWithIds.put(R.id.labTestCounts, 14);
        sViewsWithIds.put(R.id.labTestMoreCounts, 15);
        sViewsWithIds.put(R.id.tv_original_price, 16);
        sViewsWithIds.put(R.id.rltests, 17);
        sViewsWithIds.put(R.id.iv_labtest, 18);
        sViewsWithIds.put(R.id.tv_lab_test_counts, 19);
        sViewsWithIds.put(R.id.divider_preparation, 20);
        sViewsWithIds.put(R.id.rl_preparation, 21);
        sViewsWithIds.put(R.id.iv_prep, 22);
        sViewsWithIds.put(R.id.tv_preparation, 23);
        sViewsWithIds.put(R.id.rv_tests, 24);
        sViewsWithIds.put(R.id.tv_title_why_should_you_book, 25);
        sViewsWithIds.put(R.id.card_why_should_you_book, 26);
        sViewsWithIds.put(R.id.rv_why_should_you_book, 27);
        sViewsWithIds.put(R.id.tv_title_how_does_it_work, 28);
        sViewsWithIds.put(R.id.iv_certified1, 29);
        sViewsWithIds.put(R.id.iv_certified2, 30);
        sViewsWithIds.put(R.id.iv_certified3, 31);
        sViewsWithIds.put(R.id.rl_labs_included_item_carousel, 32);
        sViewsWithIds.put(R.id.viewPager_labs_included_item_carousel, 33);
        sViewsWithIds.put(R.id.rl_book_test, 34);
        sViewsWithIds.put(R.id.btn_book_now, 35);
        sViewsWithIds.put(R.id.ll_blur_layout, 36);
        sViewsWithIds.put(R.id.blur_progress, 37);
        sViewsWithIds.put(R.id.progress, 38);
    }
    /**
     * The include's container from slot 1, held only to clear its tag; the parent class has no
     * field for it.
     */
    private final android.widget.LinearLayout mboundView0;

    public ActivityLabsHealthPackageDetailV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns the 39-element array that the private
        // constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityLabsHealthPackageDetailV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields: the how-it-works binding, which
        // onFieldChange receives as id 0. Each cast must match the parent's parameter order, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[37]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.quatevio.patients.databinding.ViewHowDoesItWorkBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[38]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[23]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[28]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25]
            , (androidx.viewpager.widget.ViewPager) bindings[33]
            );
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.howDoesItWork);
        // Clears the binding tags that mapBindings used on the root and on the include's
        // container.
        this.root.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which in effect only executes the child binding.
        invalidateAll();
    }

    /**
     * Replaces all pending bits, including the all-ones initial value, with 0x4 alone. Only
     * hasPendingBindings reads that bit, reporting true until the next executeBindings. The child
     * is reset so that it also rebinds fully.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        howDoesItWork.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding has any bit set or the child still has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (howDoesItWork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        howDoesItWork.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included binding, is watched; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHowDoesItWork((com.quatevio.patients.databinding.ViewHowDoesItWorkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true so a rebind follows; executeBindings then only re-executes the
     * child.
     */
    private boolean onChangeHowDoesItWork(com.quatevio.patients.databinding.ViewHowDoesItWorkBinding HowDoesItWork, int fieldId) {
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
     * Only stores the model: no bit is set, no property change is sent and no rebind is requested,
     * so no view in this binding updates in response.
     */
    @Override
    public void setPackageModel(LabsHealthPackageModel PackageModel) {
        this.mPackageModel = PackageModel;
    }

    /**
     * Returns false for any id other than 9 and leaves state untouched; a value of another type
     * for id 9 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id of the package model
        if (9 == variableId) {
            setPackageModel((LabsHealthPackageModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Discards every pending bit without examining it and always executes the child binding,
     * whatever triggered the pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(howDoesItWork);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): howDoesItWork
        flag 2 (0x4L): null
    flag mapping end*/
}
