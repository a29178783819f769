/*
 * Concrete binding that fills a three-slot view array with the root LinearLayout, the tollBar view
 * wrapped as a ToolbarBaseBinding, and the gift_card_web_view WebView. It declares no variables
 * and observes nothing, so its dirty mask only records invalidateAll requests until
 * executeBindings resets it to 0.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityGiftCardsWebViewBindingImpl extends ActivityGiftCardsWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 holds the tollBar view and slot 2 the WebView. The constructor passes the WebView
        // first because it must follow the base constructor's parameter order, not this slot
        // order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.tollBar, 1);
        sViewsWithIds.put(com.quatevio.patients.R.id.gift_card_web_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGiftCardsWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGiftCardsWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout has no tollBar view, toolbar is set to null instead of a binding.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[2]
            , (bindings[1] != null) ? com.quatevio.patients.databinding.ToolbarBaseBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x1 and schedules the first rebind as soon as construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
