/*
 * Holds the views of a self-test result screen: a relative-layout root, an included toolbar, and a
 * scrolling body with score texts, explanation cards, testimonials and a consultation button.
 * mapBindings fills 25 slots from the two static tables, and the private constructor hands them to
 * the parent's fields. A final invalidateAll schedules the first rebind. Rebinding binds no
 * variables; it clears the dirty bits and runs the toolbar binding's pending bindings.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;

public class ActivitySelfTestResultBindingImpl extends ActivitySelfTestResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 25 slots, indices 0 to 24: slot 0 is the root, slot 1 the included toolbar, and slots 2
        // to 24 the ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"toolbar_base_binding"}, new int[]{1}, new int[]{R.layout.toolbar_base_binding});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view_self_test_result, 2);
        // Example: txt_self_test_result_score maps to slot 3, which the constructor casts to a
        // CustomSexyTextView.
        sViewsWithIds.put(R.id.txt_self_test_result_score, 3);
        sViewsWithIds.put(R.id.txt_self_test_result_score_main, 4);
        sViewsWithIds.put(R.id.txt_self_test_result_score_total, 5);
        // Slot 6 is cast to CustomRobotoTextViewBold and slot 21 to CustomRobotoTextViewRegular,
        // so those two ids must hold those view types in the layout.
        sViewsWithIds.put(R.id.txt_self_test_result_score_desc, 6);
        sViewsWithIds.put(R.id.first_card, 7);
        sViewsWithIds.put(R.id.count_text, 8);
        sViewsWithIds.put(R.id.txt_self_test_result_meaning, 9);
        sViewsWithIds.put(R.id.txt_self_test_result_content, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.second_card, 12);
        sViewsWithIds.put(R.id.count_text_two, 13);
        sViewsWithIds.put(R.id.txt_self_test_result_next, 14);
        sViewsWithIds.put(R.id.txt_self_test_result_info, 15);
        sViewsWithIds.put(R.id.divider_two, 16);
        sViewsWithIds.put(R.id.count_text_three, 17);
        sViewsWithIds.put(R.id.txt_self_test_result_help, 18);
        sViewsWithIds.put(R.id.txt_self_test_result_help_desc, 19);
        sViewsWithIds.put(R.id.txt_self_test_result_testimony, 20);
        sViewsWithIds.put(R.id.txt_self_test_result_testimony_desc, 21);
        sViewsWithIds.put(R.id.user_testimonials, 22);
        sViewsWithIds.put(R.id.linear_cta, 23);
        sViewsWithIds.put(R.id.btn_start_consultation, 24);
    }

    /**
     * The toolbar binding from slot 1, kept so invalidation, the lifecycle owner and execution can
     * be forwarded to it.
     */
    private final ToolbarBaseBindingBinding mboundView1;
    /**
     * Bit 0x1 marks a toolbar change and bit 0x2 a full invalidation. Starting at -1 makes a new
     * instance count as pending.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelfTestResultBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivitySelfTestResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // A local field count of 1 reserves id 0 for the toolbar binding handled in onFieldChange.
        // The arguments must follow the parent constructor's parameter order.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[24]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[16]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[23]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (android.widget.LinearLayout) bindings[12]
                , (ToolbarBaseBindingBinding) bindings[1]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
                , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[6]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20]
                , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
        );
        // rootLayout is bindings[0], the view passed in as root. Its plain tag is cleared before
        // setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.mboundView1 = (ToolbarBaseBindingBinding) bindings[1];
        // Links the toolbar binding back to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits with 0x2 and then invalidates the toolbar too, so the
            // next executeBindings covers both.
            mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True when either this binding or the toolbar binding still has work queued.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and returns true. Nothing is stored, since the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar's lifecycle-aware bindings follow the same owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(ToolbarBaseBindingBinding ToolbarBinding, int fieldId) {
        // A change to field 0 sets bit 0x1, and returning true makes the caller schedule a rebind.
        // Any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared first, so a change that arrives while the toolbar runs sets a
            // fresh bit and is picked up on the next pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView1);
    }
}
