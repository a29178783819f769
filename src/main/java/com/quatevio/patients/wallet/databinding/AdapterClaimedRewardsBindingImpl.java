/*
 * Concrete binding for the adapter_claimed_rewards item: mapBindings resolves the root card and
 * four text views into five slots, which the constructor passes to the parent in field order. A
 * single dirty-flag word tracks pending rebinds, executeBindings only clears it, and setAdapter
 * only stores the adapter.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.ClaimedRewardsListingAdapter;

public class AdapterClaimedRewardsBindingImpl extends AdapterClaimedRewardsBinding  {

    /**
     * There are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root CardView and is not listed; slots 1 to 4 are listed, which gives 5 slots
     * in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_claimed_date, 2);
        sViewsWithIds.put(R.id.tv_coupon_code, 3);
        sViewsWithIds.put(R.id.tv_tap_to_copy, 4);
    }

    /**
     * 5 must equal the highest slot plus one for the array to hold every listed view.
     */
    public AdapterClaimedRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The root itself fills cdMainData from slot 0, so this layout has no separate root field;
     * tv_title at slot 1 becomes the last argument, tvTitle.
     */
    private AdapterClaimedRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            );
        // Clears the root card's tag through the field, since the card is the root view.
        this.cdMainData.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has zeroed the dirty word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 7929857 reaches setAdapter; any other id returns false. A value of another
     * type throws at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7929857 == variableId) {
            setAdapter((ClaimedRewardsListingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Records the adapter without setting a flag or requesting a rebind.
     */
    @Override
    public void setAdapter(@Nullable ClaimedRewardsListingAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A rebind here only resets the dirty word to zero; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
