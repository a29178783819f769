/*
 * Concrete data binding for a LinearLayout root that holds one text view and five images, found by
 * id and passed to the parent's fields. The constructor maps the tree into seven slots, hands
 * slots 1 to 6 to the parent in its parameter order and keeps slot 0 as the root. With no
 * variables or observed fields, the dirty flag is the only state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under this object's lock.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutLabPackageWhyBindingImpl extends LayoutLabPackageWhyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIndexes;
    static {
        // Slot numbers follow the order of the ids here, not the parent's parameter order. The
        // constructor reorders them, so a slot number and its cast must be changed together.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.img_why_stress, 1);
        viewIndexes.put(R.id.img_why_overweight, 2);
        viewIndexes.put(R.id.img_why_alcohol, 3);
        viewIndexes.put(R.id.customRobotoTextViewMedium2, 4);
        viewIndexes.put(R.id.img_why_weakness, 5);
        viewIndexes.put(R.id.img_why_family, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LayoutLabPackageWhyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIndexes));
    }
    private LayoutLabPackageWhyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An example of the reordering: the alcohol image is the parent's first image parameter,
        // so slot 3 is passed second, while the stress view in slot 1 is passed as the fifth view
        // argument.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
