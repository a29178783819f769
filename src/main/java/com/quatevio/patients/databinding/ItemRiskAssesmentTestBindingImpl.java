/*
 * Connects the risk assessment item layout to its binding fields without any data expressions. The
 * static table gives each identified view a slot, mapBindings fills a 12-slot array, and the
 * private constructor casts those slots into the parent's fields. setVariable reports every id as
 * handled without storing anything, and executeBindings only clears the dirty flags, so a rebind
 * never changes a view.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class ItemRiskAssesmentTestBindingImpl extends ItemRiskAssesmentTestBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final CardView mboundView0;

    static {
        // Slots 1 to 11 are found by resource id; slot 0 is the root CardView, which the private
        // constructor casts from objArr[0].
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.topsection, 1);
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.riskTestImage, 3);
        sViewsWithIds.put(R.id.riskTestName, 4);
        sViewsWithIds.put(R.id.riskTestText, 5);
        sViewsWithIds.put(R.id.risk_test_result, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.risk_test_start, 8);
        sViewsWithIds.put(R.id.layout_test_actions, 9);
        sViewsWithIds.put(R.id.risk_test_resume, 10);
        sViewsWithIds.put(R.id.risk_test_retest, 11);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public ItemRiskAssesmentTestBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Size 12 covers slot 0 plus the eleven id-mapped views; raising a slot index in the
        // static table would need this number raised too.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    private ItemRiskAssesmentTestBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot numbers come from the static table, reordered to the parent's parameters; for
        // example, divider is slot 7 and topSection is slot 1.
        super(dataBindingComponent, view, 0, (View) objArr[7], (LinearLayout) objArr[9], (AppCompatImageView) objArr[3], (CustomSexyTextView) objArr[4], (CustomSexyTextView) objArr[6], (CustomSexyTextView) objArr[10], (CustomSexyTextView) objArr[11], (CustomSexyTextView) objArr[8], (CustomSexyTextView) objArr[5], (RelativeLayout) objArr[2], (RelativeLayout) objArr[1]);
        // Starts with every bit set. invalidateAll then narrows the flags to 1 and schedules one
        // rebind, which clears them so hasPendingBindings becomes false.
        this.mDirtyFlags = -1L;
        CardView cardView = (CardView) objArr[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
