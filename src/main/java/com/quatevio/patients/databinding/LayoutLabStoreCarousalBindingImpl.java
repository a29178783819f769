/*
 * Concrete data binding for the carousel layout. The constructor maps the view tree into four
 * slots and passes them to the parent, with the root LinearLayout in slot 0 filling llRoot. The
 * layout binds no variables and observes no fields, so the only state is a dirty flag.
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under
 * this object's lock.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quatevio.patients.R;

public class LayoutLabStoreCarousalBindingImpl extends LayoutLabStoreCarousalBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIndexes;
    static {
        // Slot 0 is the root, and llPager, vpBanners and llIndicatorview take slots 1, 2 and 3,
        // which matches the size 4 given to mapBindings.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.llPager, 1);
        viewIndexes.put(R.id.vpBanners, 2);
        viewIndexes.put(R.id.llIndicatorview, 3);
    }

    public LayoutLabStoreCarousalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIndexes));
    }
    private LayoutLabStoreCarousalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // The root is reached through the parent's llRoot field, which holds the view from slot 0;
        // this class has no root field of its own.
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
