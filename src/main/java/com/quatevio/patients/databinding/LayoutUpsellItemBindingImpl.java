/*
 * Concrete binding that copies the text of an UpSellPackage into nine views of the upsell item
 * layout. The constructor locates twelve views with mapBindings, hands eight of them to the
 * abstract parent and keeps four privately. It then calls invalidateAll so the first pass binds
 * everything. Setters and invalidateAll only record dirty bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes those bits, reads every getter of the package once
 * and writes the results with TextViewBindingAdapter.setText.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutUpsellItemBindingImpl extends LayoutUpsellItemBinding {

    /**
     * The layout has no include tags, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views carry ids but no binding expressions, and they are mapped to their slots
        // in the bindings array: the image to index 10 and the see-more container to index 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_upsell_image, 10);
        sViewsWithIds.put(R.id.linear_upsell_see_more, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.quatevio.patients.common.customViews.CustomRobotoTextViewBold titleText;
    @NonNull
    private final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium discountText;
    @NonNull
    private final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium expiryText;

    /**
     * Bit 0x1 marks the package as changed and bit 0x2 is the invalidate-all bit. Starting at -1L
     * sets every bit, so hasPendingBindings reports true before the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public LayoutUpsellItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers slots 0 to 11: the root at 0, the nine tagged text views and buttons
        // at 1 to 9, and the two id-mapped views at 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type found at that slot; a mismatch fails with
     * ClassCastException while the binding is built.
     */
    private LayoutUpsellItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[6]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[3]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[2]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[5]
            );
        // Views found through binding tags get their tag cleared to null once captured. The
        // id-mapped image and see-more views are not touched.
        this.cta1Button.setTag(null);
        this.cta2Button.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[1];
        this.titleText.setTag(null);
        this.discountText = (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[4];
        this.discountText.setTag(null);
        this.expiryText = (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[7];
        this.expiryText.setTag(null);
        this.descText.setTag(null);
        this.originalPriceText.setTag(null);
        this.priceText.setTag(null);
        this.subTitleText.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Without this first invalidation nothing would be bound until a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This replaces the flags rather than ORing into them. A pending 0x1 is absorbed, because
        // 0x2 alone already makes executeBindings rewrite every view.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers; the result is true while any dirty bit is set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 is known, and its value is cast to UpSellPackage, so a value of another
     * type throws ClassCastException. Any other id returns false without side effects.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setUpSellPackage((com.quatevio.patients.app.screens.home.upsell.UpSellPackage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpSellPackage(@Nullable com.quatevio.patients.app.screens.home.upsell.UpSellPackage UpSellPackage) {
        // The reference is stored first, then bit 0x1 is set under the lock.
        // notifyPropertyChanged(13) informs observers, and requestRebind schedules
        // executeBindings.
        this.mUpSellPackage = UpSellPackage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observable fields are tracked and there is never a change
     * to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared in one lock. A setter that runs after this point
        // sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String packageOriginalPriceText = null;
        // The package is read into a local once, so every view in this pass is filled from the
        // same object.
        com.quatevio.patients.app.screens.home.upsell.UpSellPackage upSellPackage = mUpSellPackage;
        java.lang.String packagePriceText = null;
        java.lang.String packageSubTitle = null;
        java.lang.String txtCta2 = null;
        java.lang.String txtCta1 = null;
        java.lang.String packageDiscountText = null;
        java.lang.String packageTitle = null;
        java.lang.String packageExpiry = null;
        java.lang.String packageDesc = null;

        // Mask 0x3 matches either the package bit or the invalidate-all bit. For example, after
        // setUpSellPackage alone the flags are 0x1, and 0x1 & 0x3 = 1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null package the getters are skipped and all nine strings stay null.
                if (upSellPackage != null) {
                    // read upSellPackage.packageOriginalPriceText
                    packageOriginalPriceText = upSellPackage.getPackageOriginalPriceText();
                    // read upSellPackage.packagePriceText
                    packagePriceText = upSellPackage.getPackagePriceText();
                    // read upSellPackage.packageSubTitle
                    packageSubTitle = upSellPackage.getPackageSubTitle();
                    // read upSellPackage.txtCta2
                    txtCta2 = upSellPackage.getTxtCta2();
                    // read upSellPackage.txtCta1
                    txtCta1 = upSellPackage.getTxtCta1();
                    // read upSellPackage.packageDiscountText
                    packageDiscountText = upSellPackage.getPackageDiscountText();
                    // read upSellPackage.packageTitle
                    packageTitle = upSellPackage.getPackageTitle();
                    // read upSellPackage.packageExpiry
                    packageExpiry = upSellPackage.getPackageExpiry();
                    // read upSellPackage.packageDesc
                    packageDesc = upSellPackage.getPackageDesc();
                }
        }
        // This uses the same mask as above, so whenever values were read they are also written.
        // With a null package every view receives null text instead of keeping its old value.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cta1Button, txtCta1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cta2Button, txtCta2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, packageTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, packageDiscountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiryText, packageExpiry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, packageDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceText, packageOriginalPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, packagePriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, packageSubTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): upSellPackage
        flag 1 (0x2L): null
      flag mapping end*/
}
