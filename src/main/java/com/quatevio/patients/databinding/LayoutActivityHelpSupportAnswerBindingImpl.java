/*
 * Fills the help-support answer binding by mapping thirteen id-tagged views and the root into a
 * 14-slot array, then passing them to the superclass as typed fields. The toolbar in slot 1 is
 * bound directly with ToolbarBaseBinding.bind, not as an include, so it is not a contained child
 * and its changes are not tracked here. One dirty bit marks a pending rebind, and executeBindings
 * clears it without writing to the views.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutActivityHelpSupportAnswerBindingImpl extends LayoutActivityHelpSupportAnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // These slot numbers decide which array entry each view lands in, and the constructor
        // reads them back by the same numbers; for example, btn_hsa_cta4 at 4 becomes btnHsaCta4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_help_support_answer, 1);
        sViewsWithIds.put(R.id.txt_hsa_issue_title, 2);
        sViewsWithIds.put(R.id.txt_hsa_issue_detail, 3);
        sViewsWithIds.put(R.id.btn_hsa_cta4, 4);
        sViewsWithIds.put(R.id.separator2, 5);
        sViewsWithIds.put(R.id.btn_hsa_cta1, 6);
        sViewsWithIds.put(R.id.btn_hsa_cta2, 7);
        sViewsWithIds.put(R.id.txt_response_time, 8);
        sViewsWithIds.put(R.id.ll_help_bottom, 9);
        sViewsWithIds.put(R.id.txt_call_customer_care, 10);
        sViewsWithIds.put(R.id.txt_wait_time, 11);
        sViewsWithIds.put(R.id.rl_btn_hsai_cta3, 12);
        sViewsWithIds.put(R.id.btn_hsa_cta3, 13);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutActivityHelpSupportAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root at 0 plus indexes 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutActivityHelpSupportAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Arguments are in the superclass parameter order, so slot 13, a text
        // view, goes third and slot 4 goes fourth. Renumbering the ids above needs matching
        // changes here.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[5]
            , bindings[1] != null ? com.quatevio.patients.databinding.ToolbarBaseBinding.bind((android.view.View) bindings[1]) : null
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            );
        // Slot 0 holds the root RelativeLayout, and its tag is cleared once mapping is done.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from there.
        setRootTag(root);
        // This comes last so the first scheduled rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also counts, so a fresh binding reports pending work
            // until its first execute.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false; with zero local fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole job, since no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
