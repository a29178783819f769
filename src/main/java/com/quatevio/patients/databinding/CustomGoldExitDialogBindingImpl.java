/*
 * Binds the views of a dialog layout whose only observed data is an included toolbar binding, so
 * its rebind work is mostly forwarding to that child. The public constructor has mapBindings fill
 * fourteen slots, and the private one casts them into the parent's fields, registers the toolbar
 * as a contained binding and invalidates everything. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each handle this object's own dirty flags and then pass
 * through to the toolbar binding.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class CustomGoldExitDialogBindingImpl extends CustomGoldExitDialogBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * All bits start set, so the binding counts as pending until the constructor's invalidateAll
     * replaces them with bit 2; bit 1 records a toolbar change.
     */
    private long mDirtyFlags = -1L;

    public CustomGoldExitDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CustomGoldExitDialogBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 after root is the local field count; local field 0, handled in onFieldChange, is
        // the toolbar binding.
        super(
                bindingComponent,
                root,
                1,
                (LinearLayout) bindings[11],
                (CustomSexyEditText) bindings[10],
                (CustomSexyTextView) bindings[8],
                bindings[9] == null ? (View) null : (View) bindings[9],
                bindings[3] != null ? LayoutGstoreBenefitsV80Binding.bind((View) bindings[3]) : null,
                bindings[4] == null ? (LayoutGstorePriceComparisonBinding) null :
                        LayoutGstorePriceComparisonBinding.bind((View) bindings[4]),
                (RelativeLayout) bindings[6],
                (ScrollView) bindings[7],
                (ScrollView) bindings[2],
                // the included toolbar layout is mapped to its binding object, not to a view
                (ToolbarBaseBindingBinding) bindings[5],
                (CustomSexyTextView) bindings[12],
                (CustomSexyTextView) bindings[13]
        );
        // Slots 0, 1 and 2 are not in sViewsWithIds, so mapBindings finds them through their
        // binding tags, which are cleared once the views are captured.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.contentScrollView.setTag(null);
        // Marks the toolbar binding as a child of this one, so its rebinds run through this
        // binding's pass.
        this.setContainedBinding(this.toolbarBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Only field id 0 sets bit 1 and returns true, which asks for a rebind; other ids return false
     * and leave the flags alone.
     */
    private boolean onToolbarFieldChanged(ToolbarBaseBindingBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No expressions of its own are bound here, so the pass clears the flags and then runs the
        // toolbar's pending bindings.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh; the toolbar is invalidated as well so both rebind in the
            // next pass.
            this.mDirtyFlags = 2L;
        }

        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onToolbarFieldChanged((ToolbarBaseBindingBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        sIncludes = new IncludedLayouts(14);
        // The toolbar layout is included inside the view in slot 0 and its binding goes into slot
        // 5, which sViewsWithIds skips.
        sIncludes.setIncludes(0, new String[]{"toolbar_base_binding"}, new int[]{5},
                new int[]{R.layout.toolbar_base_binding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_benefits, 3);
        sViewsWithIds.put(R.id.ll_price, 4);
        sViewsWithIds.put(R.id.rel_derma_not_sure, 6);
        sViewsWithIds.put(R.id.sv_feedback, 7);
        sViewsWithIds.put(R.id.feedback_title, 8);
        sViewsWithIds.put(R.id.horizontal_separator, 9);
        sViewsWithIds.put(R.id.feedback_comments, 10);
        sViewsWithIds.put(R.id.bottom_bar, 11);
        sViewsWithIds.put(R.id.txt_sexology_exit_cta_consult, 12);
        sViewsWithIds.put(R.id.txt_sexology_exit_cta_not_interested, 13);
    }
}
