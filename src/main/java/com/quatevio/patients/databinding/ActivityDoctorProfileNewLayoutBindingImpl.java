/*
 * Connects the doctor profile layout's views to the fields declared in its parent class and
 * forwards binding work to the included toolbar. Construction maps the tree into 8 slots, casts
 * them into fields and schedules a first pass. Dirty bit 0x4 marks invalidate all and bit 0x1
 * marks toolbar changes; after construction both are read and written only under the lock on this
 * object. The binding pass itself only clears them and runs the toolbar's bindings.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.app.objects.Doctor;

public class ActivityDoctorProfileNewLayoutBindingImpl extends ActivityDoctorProfileNewLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots: 0 is the root, 1 is contentLayout, which holds the include, 2 is the toolbar
        // binding, and 3 to 7 are the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The include sits in slot 1, not the root, so here its parent is contentLayout.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_base_binding"},
            new int[] {2},
            new int[] {com.quatevio.patients.R.layout.toolbar_base_binding});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.progress_bar, 3);
        sViewsWithIds.put(com.quatevio.patients.R.id.dr_recycler_view, 4);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_v96_doc_floating_cta, 5);
        sViewsWithIds.put(com.quatevio.patients.R.id.btn_v96_doc_floating_cta, 6);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_v96_doc_name, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityDoctorProfileNewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDoctorProfileNewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // contentLayout has no entry in the id table; it was located by its binding tag, which is
        // cleared here like the root's.
        this.contentLayout.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full refresh; the toolbar is invalidated separately on the
                // next line.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 10, as the other profile binding does; any other id returns
        // false.
        if (10 == variableId) {
            setDoctor((Doctor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDoctor(@Nullable Doctor Doctor) {
        this.mDoctor = Doctor;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quatevio.patients.databinding.ToolbarBaseBindingBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            // Field id 0 from local field 0, the toolbar, sets bit 0x1 and returns true, so the
            // base class requests a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view in this layout takes a bound value, so the pass clears all bits and then only
        // runs the toolbar's bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
