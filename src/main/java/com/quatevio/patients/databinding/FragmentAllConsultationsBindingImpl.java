/*
 * Binds the consultations screen, which includes a layout_no_consultations binding inside
 * loadingLayout and observes it as its one local field. Invalidation, pending checks, the
 * lifecycle owner and binding passes are all forwarded to that included binding, so parent and
 * child refresh together. A change reported by the child sets bit 0 of mDirtyFlags.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FragmentAllConsultationsBindingImpl extends FragmentAllConsultationsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots in all: slot 1, loadingLayout, holds the include named
        // layout_no_consultations, and that include's binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"layout_no_consultations"}, new int[]{3}, new int[]{R.layout.layout_no_consultations});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the layout_loading view, which the constructor wraps in
        // PlaceholderRowNewBinding; the remaining ids fill slots 4 to 9.
        sViewsWithIds.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.fl_back, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.progress_topic_list_screen, 6);
        sViewsWithIds.put(R.id.swipe_container_consults, 7);
        sViewsWithIds.put(R.id.nest_scrool_view, 8);
        sViewsWithIds.put(R.id.rv_consultations, 9);
    }

    private final LinearLayout rootLayout;
    private final LinearLayout loadingLayout;
    private long mDirtyFlags = -1L;

    public FragmentAllConsultationsBindingImpl(DataBindingComponent bindingComponent,
                                               View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentAllConsultationsBindingImpl(DataBindingComponent bindingComponent,
                                                View root,
                                                Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding; slot 2 becomes a
        // PlaceholderRowNewBinding only when that view was found, and null is passed otherwise.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[4]
                , bindings[2] != null ? PlaceholderRowNewBinding.bind((View) bindings[2]) : null
                , (NestedScrollView) bindings[8]
                , (LayoutNoConsultationsBinding) bindings[3]
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[9]
                , (SwipeRefreshLayout) bindings[7]
                , (CustomSexyTextView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[1];
        this.loadingLayout.setTag(null);
        // Links the included binding to this one as its container binding.
        setContainedBinding(this.noConsultationsLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind; the included binding is invalidated as well, so both
            // refresh.
            mDirtyFlags = 0x2L;
        }
        noConsultationsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child binding counts as pending here even when this binding has no dirty bits
        // of its own.
        if (noConsultationsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner, so both share it.
        noConsultationsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return handleNoConsultationsChange((LayoutNoConsultationsBinding) object, fieldId);

        }
        return false;
    }

    // Field id 0 means every property of the included binding changed
    private boolean handleNoConsultationsChange(LayoutNoConsultationsBinding NoConsultations,
                                                int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0 records the child change, and returning true tells the runtime that a
                    // rebind is needed; other field ids return false.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because the only work here is running the
            // included binding's pending bindings.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(noConsultationsLayout);
    }
}
