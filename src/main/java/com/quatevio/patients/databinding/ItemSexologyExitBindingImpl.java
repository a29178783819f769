/*
 * Builds the exit item binding. mapBindings fills a three-slot array from the layout: slot 0 is
 * the root LinearLayout, and slots 1 and 2 are the image and text found by id. With no binding
 * expressions, setVariable reports every id as handled and executeBindings only clears the dirty
 * flags.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemSexologyExitBindingImpl extends ItemSexologyExitBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.img_sexology_exit_item, 1);
        sViewsWithIds.put(R.id.txt_sexology_exit_item, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public ItemSexologyExitBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Size 3 matches slot 0 plus the two ids in sViewsWithIds; a larger slot index would need
        // a larger size.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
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

    private ItemSexologyExitBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The casts depend on the layout. Slot 1 must be a CircleImageView and slot 2 a
        // CustomSexyTextView, or construction throws ClassCastException.
        super(dataBindingComponent, view, 0, (CircleImageView) objArr[1], (CustomSexyTextView) objArr[2]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the initial -1 with bit 1 and schedules one rebind, which clears
        // the flags so hasPendingBindings turns false.
        invalidateAll();
    }
}
