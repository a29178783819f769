/*
 * Wires the consultation item's views and its two included bindings, and passes invalidation,
 * rebinding and the lifecycle owner on to those children. mapBindings fills a nine-slot array: the
 * root in slot 0, the header and button bindings in slots 1 and 2, and views found by id in slots
 * 3 to 8. Three dirty bits are kept under the instance lock, one per child plus one for a full
 * invalidation. Every executeBindings pass clears them and rebinds the header and then the button,
 * whichever bits were set.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quatevio.patients.BR;
import com.quatevio.patients.R;

public class LayoutConsultationVhBindingImpl extends LayoutConsultationVhBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots; the root in slot 0 holds two includes, layout_item_header in slot 1 and
        // layout_button in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"layout_item_header", "layout_button"},
            new int[] {1, 2},
            new int[] {R.layout.layout_item_header,
                R.layout.layout_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_loader, 3);
        sViewsWithIds.put(R.id.rel_no_consultation, 4);
        sViewsWithIds.put(R.id.img_no_consultation, 5);
        sViewsWithIds.put(R.id.tv_no_consultation, 6);
        sViewsWithIds.put(R.id.tv_, 7);
        sViewsWithIds.put(R.id.list_container, 8);
    }

    public LayoutConsultationVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutConsultationVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching onFieldChange: id 0 for the
        // button binding and id 1 for the header binding.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.quatevio.patients.databinding.LayoutItemHeaderBinding) bindings[1]
            , (com.quatevio.patients.databinding.LayoutButtonBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            );
        // Both children are registered as contained bindings, so rebinds they request are routed
        // through this parent.
        setContainedBinding(this.includeHeader);
        setContainedBinding(this.btnViewPrescription);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; both children are then invalidated too, so the
                // next pass redraws them as well.
                mDirtyFlags = 0x4L;
        }
        includeHeader.invalidateAll();
        btnViewPrescription.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked only after the parent's own flags, and the first child with pending
        // work returns true at once.
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        if (btnViewPrescription.hasPendingBindings()) {
            return true;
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
        // Each child reports under its own local field id, so the cast in each case matches the
        // binding kept for that id.
        switch (localFieldId) {
            case 0 :
                return onChangeBtnViewPrescription((com.quatevio.patients.databinding.LayoutButtonBinding) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((com.quatevio.patients.databinding.LayoutItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBtnViewPrescription(LayoutButtonBinding BtnViewPrescription, int fieldId) {
        // Only BR._all from the button sets bit 0x1; other field ids return false and leave the
        // flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(LayoutItemHeaderBinding HeaderBinding, int fieldId) {
        // Same rule for the header, which uses bit 0x2.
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
            // Clearing first means a child change that lands during the pass sets a new bit and
            // asks for another pass.
            mDirtyFlags = 0;
        }
        // Rebinds the children in a fixed order, header before button, even when only one of them
        // changed.
        executeBindingsOn(includeHeader);
        executeBindingsOn(btnViewPrescription);
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed to both children so they observe under the same lifecycle as this
        // binding.
        this.includeHeader.setLifecycleOwner(lifecycleOwner);
        this.btnViewPrescription.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): btnViewPrescription
        flag 1 (0x2L): includeHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
