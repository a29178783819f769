/*
 * Binds a card-style layout that holds two cards and one included header layout, and its only
 * binding work is rebinding that header. A static table maps view ids to slots in a 16-entry array
 * that mapBindings fills from the inflated root. The private constructor casts those slots into
 * the base class fields, links the header as a child binding and calls invalidateAll. Later
 * rebinds go through the dirty-flag word mDirtyFlags: a set bit plus requestRebind leads the
 * library to call executeBindings, which clears the word and rebinds the header. Every read and
 * write of mDirtyFlags happens under the instance lock.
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

public class LayoutChartSessionVhBindingImpl extends LayoutChartSessionVhBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: the root at index 0, the included header at index 1 and the fourteen
        // views found by id at indices 2 to 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Slot 0, the root, contains one include tagged layout_item_header, and that include's
        // binding goes into slot 1.
        sIncludes.setIncludes(0,
            new String[] {"layout_item_header"},
            new int[] {1},
            new int[] {R.layout.layout_item_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_diet_chart, 2);
        sViewsWithIds.put(R.id.topsection, 3);
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.carddesc, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.risk_test_retest, 8);
        sViewsWithIds.put(R.id.card_sexology_advice, 9);
        sViewsWithIds.put(R.id.topsectionsexology, 10);
        sViewsWithIds.put(R.id.title_sexology_layout, 11);
        sViewsWithIds.put(R.id.title_sexology, 12);
        sViewsWithIds.put(R.id.carddesc_sexology, 13);
        sViewsWithIds.put(R.id.divider_sexology, 14);
        sViewsWithIds.put(R.id.risk_test_retest_sexology, 15);
    }

    public LayoutChartSessionVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled slot array, which the
        // private constructor below turns into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutChartSessionVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, used for the included header at local field
        // id 0, which is the id onFieldChange expects.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[14]
            , (com.quatevio.patients.databinding.LayoutItemHeaderBinding) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            );
        // Registers the header as a contained child, so a rebind the header requests is routed
        // through this parent binding.
        setContainedBinding(this.itemHeader);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass after construction binds the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation; assigning it drops any older bits, and
                // that loses nothing because every pass rebinds the header anyway.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so the coming pass rewrites its own views and not
        // only its container.
        itemHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included header has unapplied
        // changes.
        if (itemHeader.hasPendingBindings()) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.quatevio.patients.databinding.LayoutItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(LayoutItemHeaderBinding Header, int fieldId) {
        // Only a whole-binding change (BR._all) from the header marks this binding dirty, with bit
        // 0x1; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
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
            // Flags are cleared before the header is rebound, so a change arriving during the pass
            // sets new bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(itemHeader);
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so any lifecycle-aware observation inside it follows the
        // same lifecycle as this binding.
        this.itemHeader.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
