/*
 * Wires up the views of a dialog layout that carries no variables or bound expressions, so its
 * binding lifecycle only manages a dirty flag. The public constructor has mapBindings fill nine
 * slots, slot 0 for the root and slots 1 to 8 by the ids in the static block. The private one
 * passes them to the parent and clears the root's tag. invalidateAll sets bit 1 and requests a
 * rebind, and executeBindings just clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class CustomSexologyExitDialogBindingImpl extends CustomSexologyExitDialogBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set and is narrowed to bit 1 by the constructor's invalidateAll;
     * hasPendingBindings stays true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CustomSexologyExitDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CustomSexologyExitDialogBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so nothing is watched and onFieldChange returns false
        // for every callback.
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[2],
                (ImageView) bindings[3],
                (LinearLayout) bindings[6],
                (RelativeLayout) bindings[4],
                (Toolbar) bindings[1],
                (CustomSexyTextView) bindings[7],
                (CustomSexyTextView) bindings[8],
                (CustomSexyTextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push to views; clearing the flag under the lock just ends the
        // pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_sexy, 1);
        sViewsWithIds.put(R.id.i_dont_trust, 2);
        sViewsWithIds.put(R.id.iv_toolbar_back, 3);
        sViewsWithIds.put(R.id.rel_sex_not_sure, 4);
        sViewsWithIds.put(R.id.txt_sexology_exit_title, 5);
        sViewsWithIds.put(R.id.layout_sexology_exit_items, 6);
        sViewsWithIds.put(R.id.txt_sexology_exit_cta_consult, 7);
        sViewsWithIds.put(R.id.txt_sexology_exit_cta_not_interested, 8);
    }
}
