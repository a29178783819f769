/*
 * Binds the answer-issue screen. The constructor walks the inflated view tree once, collects
 * fourteen id-tagged views plus the root into an array, and hands them to the superclass as typed
 * fields. The toolbar in slot 1 is wrapped with ToolbarBaseBinding.bind rather than taken from an
 * include, so this binding does not track it as a child. A single long of dirty bits records
 * whether a rebind is pending: invalidateAll sets it, and executeBindings clears it without
 * writing to any view.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutActivityAnswerIssueBindingImpl extends LayoutActivityAnswerIssueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // A null include table means mapBindings treats every view here as plain; the toolbar is
        // bound by hand in the constructor instead.
        sIncludes = null;

        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids run from 1 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_answer_issue, 1);
        sViewsWithIds.put(R.id.sv_help, 2);
        sViewsWithIds.put(R.id.txt_hsai_issue_title, 3);
        sViewsWithIds.put(R.id.txt_hsai_issue_detail, 4);
        sViewsWithIds.put(R.id.txt_hsai_user_issue, 5);
        sViewsWithIds.put(R.id.btn_hsai_cta1, 6);
        sViewsWithIds.put(R.id.btn_hsai_cta2, 7);
        sViewsWithIds.put(R.id.txt_response_time, 8);
        sViewsWithIds.put(R.id.separator2, 9);
        sViewsWithIds.put(R.id.ll_help_bottom, 10);
        sViewsWithIds.put(R.id.txt_call_customer_care, 11);
        sViewsWithIds.put(R.id.txt_wait_time, 12);
        sViewsWithIds.put(R.id.rl_btn_hsai_cta3, 13);
        sViewsWithIds.put(R.id.btn_hsai_cta3, 14);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutActivityAnswerIssueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: the root at index 0 plus the 14 mapped ids. It must stay one
        // more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutActivityAnswerIssueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered. The casts follow the superclass constructor's
        // parameter order, not index order, so bindings[6] and bindings[7] become the first two
        // buttons. If slot 1 is empty, the toolbar field gets null rather than calling bind.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[9]
            , (android.widget.ScrollView) bindings[2]
            , bindings[1] != null ? com.quatevio.patients.databinding.ToolbarBaseBinding.bind((android.view.View) bindings[1]) : null
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            );
        // Slot 0 holds the root RelativeLayout, and its tag is cleared once mapping has read the
        // views.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // This comes last because it schedules a rebind, which needs every field above already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x1 is the only dirty bit this layout uses. The block takes the same lock that
        // hasPendingBindings and executeBindings take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones initial value, means a rebind is still
            // owed.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // This clears every bit; with no bound values there is nothing else to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
