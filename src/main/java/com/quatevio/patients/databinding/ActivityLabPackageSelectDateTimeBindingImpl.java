/*
 * Maps a layout's views into typed references and hands binding work to two included layouts, one
 * under the root and one under a content container. Static tables tell mapBindings which of eleven
 * slots hold included layouts and which view ids go to which slot, and the private constructor
 * casts those slots into the parent's fields. Pending work is kept in mDirtyFlags under this
 * object's lock. invalidateAll and the change callbacks set bits, hasPendingBindings reads them
 * together with both child bindings, and executeBindings clears them before rebinding each child.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.BR;

public class ActivityLabPackageSelectDateTimeBindingImpl extends ActivityLabPackageSelectDateTimeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to eleven, the same count the public constructor passes to mapBindings; every
        // index used below, 0 through 10, must stay under it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The view in slot 0, the root, contains the toolbar include, whose binding object lands
        // in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {2},
            new int[] {com.quatevio.patients.R.layout.toolbar_base_binding});
        // The view in slot 1 contains the times include; its binding goes to slot 3, which the
        // constructor casts to LayoutLabPackageTimesBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_lab_package_times"},
            new int[] {3},
            new int[] {com.quatevio.patients.R.layout.layout_lab_package_times});
        // Plain views found by resource id take slots 4 to 10; for example txt_lpd_date lands in
        // slot 6 and becomes the ninth view argument passed to the parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.img_lpd_date, 4);
        sViewsWithIds.put(com.quatevio.patients.R.id.relative_layout_calendar, 5);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_lpd_date, 6);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_lpd_change_date, 7);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_lpd_time, 8);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewMedium6, 9);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_lpd_date_time_cta, 10);
    }

    public ActivityLabPackageSelectDateTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the filled slot array, which goes
        // straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLabPackageSelectDateTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange. The
        // casts pick slots out of order, so each position must match the parent's parameter list.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.quatevio.patients.databinding.LayoutLabPackageTimesBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            );
        this.rootLayout.setTag(null);
        // Registers the times binding as contained in this one, so rebind requests it raises are
        // routed through this binding.
        setContainedBinding(this.timesLayoutBinding);
        // Slot 1 is the view wrapping the times include; only this class keeps a field for it.
        this.contentContainer = (android.widget.LinearLayout) bindings[1];
        this.contentContainer.setTag(null);
        setContainedBinding(this.toolbarBase);
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with a real flag and asks for the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here; the children track their own state and are invalidated
                // by the two calls made after the lock is released.
                mDirtyFlags = 0x4L;
        }
        toolbarBase.invalidateAll();
        timesLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no bits of its own set, work may still be pending inside either include, so both
        // are asked before false is returned.
        if (toolbarBase.hasPendingBindings()) {
            return true;
        }
        if (timesLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBase.setLifecycleOwner(lifecycleOwner);
        timesLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the times include and 1 the toolbar; any other id changes nothing
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimesLayoutBinding((com.quatevio.patients.databinding.LayoutLabPackageTimesBinding) object, fieldId);
            case 1 :
                return onChangeToolbarBase((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimesLayoutBinding(com.quatevio.patients.databinding.LayoutLabPackageTimesBinding TimesLayoutBinding, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a single-property
        // change returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBase(com.quatevio.patients.databinding.ToolbarBaseBindingBinding ToolbarBase, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the children run means a change reported during the pass sets a
            // fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBase);
        executeBindingsOn(timesLayoutBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timesLayout
        flag 1 (0x2L): toolbarBase
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    private final android.widget.LinearLayout contentContainer;
}
