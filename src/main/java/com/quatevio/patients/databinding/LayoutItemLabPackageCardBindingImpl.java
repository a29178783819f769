/*
 * Fills a card layout from one LabsHealthPackageModel. setPackageModel stores the model, sets
 * dirty bit 0x1, notifies listeners and requests a rebind; executeBindings later reads the title,
 * gold price, lab price, package includes and the detail's usage count and writes them into text
 * views. A price equal to "0" hides its container with GONE, while any other value or null leaves
 * it VISIBLE. invalidateAll sets bit 0x2, and both bits fall inside mask 0x3, so either one
 * rewrites all seven bound views. Dirty state is read and written only while synchronized on this.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutItemLabPackageCardBindingImpl extends LayoutItemLabPackageCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These four views are found by id and take slots 8 to 11; slot 0 is the card root and
        // slots 1 to 7 are the views that receive bound values.
        sViewsWithIds.put(R.id.img_lpd_catalogue_thumb, 8);
        sViewsWithIds.put(R.id.txt_lpd_catalogue_original_price, 9);
        sViewsWithIds.put(R.id.txt_lpd_catalogue_original_price_gold, 10);
        sViewsWithIds.put(R.id.btn_book_test, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutItemLabPackageCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 sizes the array to hold slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutItemLabPackageCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order, for example bindings[11] becomes
        // bookTestButton and bindings[1] becomes labTitleText.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            );
        // Tags are cleared on the root and on slots 1 to 7, the views that get values; the id-only
        // views in slots 8 to 11 are left as they are.
        this.labTitleText.setTag(null);
        this.goldPriceContainer.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.originalPriceContainer.setTag(null);
        this.goldPriceText.setTag(null);
        this.packageIncludesText.setTag(null);
        this.noOfUsagesText.setTag(null);
        this.labPriceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and lies inside mask 0x3, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 14, the same id setPackageModel notifies, is accepted; any other id returns false,
     * and a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setPackageModel((com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPackageModel(@Nullable com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel PackageModel) {
        this.mPackageModel = PackageModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; it is ORed in so a pending invalidate-all bit is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setPackageModel call made during
        // this pass queues another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what get written when the model is null: every text becomes null and
        // both flags stay false, so both price containers are VISIBLE.
        java.lang.String packageModelLabTitle = null;
        int packageModelGoldPriceWithRupeejava0View8View0 = 0;
        java.lang.String packageModelDetailNoOfUsages = null;
        boolean packageModelGoldPriceWithRupeeJava0 = false;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDetailModel packageModelDetail = null;
        int packageModelLabPriceWithRuppeejava0View8View0 = 0;
        java.lang.String packageModelLabPriceWithRuppe = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel packageModel = mPackageModel;
        boolean packageModelLabPriceWithRuppeeJava0 = false;
        java.lang.String packageModelPackageIncludes = null;
        java.lang.String packageModelGoldPriceWithRupee = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // All model getters are skipped for a null model, leaving the null defaults in
                // place.
                if (packageModel != null) {
                    // read packageModel.labTitle
                    packageModelLabTitle = packageModel.getLabTitle();
                    // read packageModel.goldPriceWithRupee
                    packageModelGoldPriceWithRupee = packageModel.getGoldPriceWithRupee();
                    // read packageModel.detail
                    packageModelDetail = packageModel.getDetail();
                    // read packageModel.labPriceWithRuppe
                    packageModelLabPriceWithRuppe = packageModel.getLabPriceWithRuppe();
                    // read packageModel.packageIncludes
                    packageModelPackageIncludes = packageModel.getPackageIncludes();
                }


                // The test is an exact string match: "0" gives true and later GONE, while "0.0", "
                // 0" or null leave the flag false and the container VISIBLE.
                if (packageModelGoldPriceWithRupee != null) {
                    // read packageModel.goldPriceWithRupee.equals("0")
                    packageModelGoldPriceWithRupeeJava0 = packageModelGoldPriceWithRupee.equals("0");
                }
            // The branch bits 0x8/0x4 and 0x20/0x10 are ORed only into the local copy, never into
            // mDirtyFlags; the write block tests only mask 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(packageModelGoldPriceWithRupeeJava0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // A null detail leaves the usage text null, and that null is what gets written.
                if (packageModelDetail != null) {
                    // read packageModel.detail.noOfUsages
                    packageModelDetailNoOfUsages = packageModelDetail.getNoOfUsages();
                }


                // Same exact-match rule as the gold price: only the string "0" sets the flag.
                if (packageModelLabPriceWithRuppe != null) {
                    // read packageModel.labPriceWithRuppe.equals("0")
                    packageModelLabPriceWithRuppeeJava0 = packageModelLabPriceWithRuppe.equals("0");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(packageModelLabPriceWithRuppeeJava0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read packageModel.goldPriceWithRupee.equals("0") ? View.GONE : View.VISIBLE
            packageModelGoldPriceWithRupeejava0View8View0 = ((packageModelGoldPriceWithRupeeJava0) ? (View.GONE) : (View.VISIBLE));
            // read packageModel.labPriceWithRuppe.equals("0") ? View.GONE : View.VISIBLE
            packageModelLabPriceWithRuppeejava0View8View0 = ((packageModelLabPriceWithRuppeeJava0) ? (View.GONE) : (View.VISIBLE));
        }

        // Example: a gold price of "0" and a lab price of "499" make goldPriceContainer GONE and
        // originalPriceContainer VISIBLE, while goldPriceText is still set to "0".
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labTitleText, packageModelLabTitle);
            this.goldPriceContainer.setVisibility(packageModelGoldPriceWithRupeejava0View8View0);
            this.originalPriceContainer.setVisibility(packageModelLabPriceWithRuppeejava0View8View0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goldPriceText, packageModelGoldPriceWithRupee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packageIncludesText, packageModelPackageIncludes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noOfUsagesText, packageModelDetailNoOfUsages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labPriceText, packageModelLabPriceWithRuppe);
        }
    }
}
