/*
 * Concrete binding for the doctor choice item layout: it maps seventeen view slots, hands sixteen
 * of them to the base class and keeps the CardView root itself. It holds no variables and observes
 * no fields, so its single dirty bit only marks that a first pass is pending, and executeBindings
 * just clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorChoiceItemBindingImpl extends DoctorChoiceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view id gets a fixed slot from 1 to 16; slot 0, the root CardView, has no entry
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmer, 1);
        sViewsWithIds.put(R.id.customSexyTextView2, 2);
        sViewsWithIds.put(R.id.doctor_name_tv, 3);
        sViewsWithIds.put(R.id.doctor_exp_tv, 4);
        sViewsWithIds.put(R.id.doctor_view_btn, 5);
        sViewsWithIds.put(R.id.doctor_iv, 6);
        sViewsWithIds.put(R.id.shimmer_rating_container, 7);
        sViewsWithIds.put(R.id.doctor_specility, 8);
        sViewsWithIds.put(R.id.rating_tv, 9);
        sViewsWithIds.put(R.id.rating_bar, 10);
        sViewsWithIds.put(R.id.review_tv, 11);
        sViewsWithIds.put(R.id.customSexyTextView9, 12);
        sViewsWithIds.put(R.id.doctor_lang, 13);
        sViewsWithIds.put(R.id.shimmer_consult_container, 14);
        sViewsWithIds.put(R.id.availavility_tv, 15);
        sViewsWithIds.put(R.id.consult_now_later, 16);
    }

    private final CardView mboundView0;
    private long mDirtyFlags = -1L;

    public DoctorChoiceItemBindingImpl(DataBindingComponent bindingComponent,
                                       View root) {
        // Seventeen slots cover the root plus the sixteen ids above; no layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private DoctorChoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example,
        // availabilityTv comes from slot 15 and shimmer from slot 1.
        super(bindingComponent, root, 0, (CustomSexyTextView) bindings[15], (CustomSexyTextView) bindings[16], (CustomSexyTextView) bindings[2], (CustomSexyTextView) bindings[12], (CustomSexyTextView) bindings[4], (CircleImageView) bindings[6], (CustomSexyTextView) bindings[13], (CustomSexyTextView) bindings[3], (CustomSexyTextView) bindings[8], (CustomSexyTextView) bindings[5], (RatingBar) bindings[10], (CustomSexyTextView) bindings[9], (CustomSexyTextView) bindings[11], (ShimmerFrameLayout) bindings[1], (ShimmerFrameLayout) bindings[14], (ShimmerFrameLayout) bindings[7]);
        this.mboundView0 = (CardView) bindings[0];
        // Removes the binding tag from the root CardView once it has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; while it is set, hasPendingBindings returns true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for every id, so no variable is ever reported as
        // rejected.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no view updates to apply, so a binding pass only resets the flag, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
