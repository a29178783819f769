/*
 * Concrete binding for the no-consultations layout. The constructor maps the tree into five slots,
 * passes the button in slot 4 and the root in slot 0 to the parent, and wraps each view in slots 1
 * to 3 in its own placeholder card binding. There are no variables or observed fields, so the
 * dirty flag alone tracks pending work. invalidateAll sets that flag and executeBindings clears
 * it, both under this object's lock.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quatevio.patients.R;

public class LayoutNoConsultationsBindingImpl extends LayoutNoConsultationsBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIndexes;
    static {
        viewIndexes = new SparseIntArray();
        // Only the button is found by id, and slots 1 to 3 have no id entry here, which is why the
        // constructor checks each of them for null.
        viewIndexes.put(R.id.btn_start_consultation, 4);
    }
    /**
     * Placeholder card bindings for slots 1, 2 and 3; each field stays null when its slot came
     * back empty.
     */
    @Nullable
    private final PlaceHolderImgCardWrapBinding mboundView1;
    @Nullable
    private final PlaceHolderImgCardWrapBinding mboundView2;
    @Nullable
    private final PlaceHolderImgCardWrapBinding mboundView3;

    public LayoutNoConsultationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIndexes));
    }
    private LayoutNoConsultationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Each placeholder is bound on its own with PlaceHolderImgCardWrapBinding.bind on the view
        // in its slot, and an empty slot gives a null field instead of a call to bind with null.
        this.mboundView1 = bindings[1] != null ? PlaceHolderImgCardWrapBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView2 = bindings[2] != null ? PlaceHolderImgCardWrapBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView3 = bindings[3] != null ? PlaceHolderImgCardWrapBinding.bind((android.view.View) bindings[3]) : null;
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
