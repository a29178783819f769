/*
 * Concrete binding that locates eleven child views by id, passes them to the base-class fields and
 * keeps the FrameLayout root privately. The layout has no variables, so the remaining methods only
 * track a dirty flag: the constructor sets it, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class ItemHomeRiskTestBindingImpl extends ItemHomeRiskTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * All bits are set at creation; invalidateAll in the constructor replaces the value with 1
     * before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved
        // for the root, so the ids use slots 1 to 11. For example, R.id.divider lands in slot 8,
        // which the constructor passes on as divider.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topsection, 1);
        sViewsWithIds.put(R.id.layout_test_actions, 2);
        sViewsWithIds.put(R.id.risk_test_resume, 3);
        sViewsWithIds.put(R.id.risk_test_retest, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.riskTestImage, 6);
        sViewsWithIds.put(R.id.riskTestName, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.riskTestText, 9);
        sViewsWithIds.put(R.id.risk_test_start, 10);
        sViewsWithIds.put(R.id.risk_test_result, 11);
    }

    public ItemHomeRiskTestBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Twelve slots hold the root at 0 plus the eleven ids, so this count must stay one above
        // the highest slot number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemHomeRiskTestBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each slot is cast to its field's type in parameter order. For example, slot 1
        // (R.id.topsection) becomes topSection, the last argument, and slot 11 becomes
        // riskTestResult. A wrong cast throws ClassCastException at construction.
        super(bindingComponent, root, 0, (View) bindings[8], (LinearLayout) bindings[2], (AppCompatImageView) bindings[6], (CustomSexyTextView) bindings[7], (CustomSexyTextView) bindings[11], (CustomSexyTextView) bindings[3], (CustomSexyTextView) bindings[4], (CustomSexyTextView) bindings[10], (CustomSexyTextView) bindings[9], (RelativeLayout) bindings[5], (RelativeLayout) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after the fields and root tag are in place, so the scheduled executeBindings
        // sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound variables, so only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
