/*
 * Concrete binding for a RelativeLayout root that holds an included content layout and a toolbar
 * view. mapBindings fills three slots. The content include becomes a nested data binding
 * registered with setContainedBinding, and the tollBar view is wrapped by ToolbarBaseBinding.bind.
 * The dirty mask uses 0x2 for invalidateAll and 0x1 for whole-object changes in the content
 * binding. executeBindings clears the mask and then flushes the content binding in the same pass.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityGoldGorOneMonthBindingImpl extends ActivityGoldGorOneMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The content_gold_gor_one_month include is attached under root index 0 and stored in slot
        // 2, which the constructor casts to ContentGoldGorOneMonthBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_gold_gor_one_month"},
            new int[] {2},
            new int[] {com.quatevio.patients.R.layout.content_gold_gor_one_month});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the tollBar view; with slot 0 as the root and slot 2 as the include, the array
        // holds 3 entries.
        sViewsWithIds.put(com.quatevio.patients.R.id.tollBar, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGoldGorOneMonthBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGoldGorOneMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, id 0, which onFieldChange matches to the
        // content binding.
        super(bindingComponent, root, 1
            , (com.quatevio.patients.databinding.ContentGoldGorOneMonthBinding) bindings[2]
            , (bindings[1] != null) ? com.quatevio.patients.databinding.ToolbarBaseBinding.bind((android.view.View) bindings[1]) : null
            );
        // Makes this binding the container of the content binding, so the content binding's rebind
        // requests are routed through this one.
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Marks the nested content binding dirty as well, so the next pass rebinds both.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean mask still reports pending work when the content binding has unflushed changes.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Sharing the owner lets LiveData expressions in the content layout follow this screen's
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.quatevio.patients.databinding.ContentGoldGorOneMonthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.quatevio.patients.databinding.ContentGoldGorOneMonthBinding Content, int fieldId) {
        // Only fieldId 0 sets bit 0x1. A change reported on any other field id returns false and
        // leaves the mask unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the content binding's pending work synchronously within this same pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
