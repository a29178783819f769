/*
 * Wires a layout whose views are all located by id, with no bound expressions. The constructor
 * fills the base fields from a five-slot array and schedules one bind. That bind only clears the
 * dirty bits. setViewModel just keeps a reference.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityRepeatExitLevel3BindingImpl extends ActivityRepeatExitLevel3Binding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; slots 1 to 4 are the views found by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_repeat_exit1, 1);
        sViewsWithIds.put(R.id.btn_repeat_level3_wait, 2);
        sViewsWithIds.put(R.id.linear_call_bottom, 3);
        sViewsWithIds.put(R.id.btn_repeat_level3_call, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityRepeatExitLevel3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRepeatExitLevel3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (the call button) and slot 2 (the wait button) go to the first two
        // base-constructor parameters, so the order here decides which button lands in which
        // field.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending bit 0x2, so hasPendingBindings is true until the first executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 is routed to setViewModel and reported as set; any other id returns false.
        if (16 == variableId) {
            setViewModel((com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the field is stored: no dirty bit is raised, no change is announced and no rebind is
     * requested. executeBindings reads nothing from the model in any case.
     */
    public void setViewModel(@Nullable com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
