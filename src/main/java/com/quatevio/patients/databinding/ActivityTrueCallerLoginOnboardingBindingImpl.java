/*
 * Maps an onboarding screen's relative-layout root, button and image into the parent binding's
 * fields, then keeps a single dirty flag. No variables or observed fields are bound, so rebinding
 * only clears that flag.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public class ActivityTrueCallerLoginOnboardingBindingImpl extends ActivityTrueCallerLoginOnboardingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 becomes the button and slot 2 the image. Slot 0 is the root, which makes the 3
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.onboarding_button, 1);
        sViewsWithIds.put(R.id.iv_onboarding, 2);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts at -1 so a fresh binding counts as pending; invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityTrueCallerLoginOnboardingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityTrueCallerLoginOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // There are no observed fields, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0
                , (CustomSexyButton) bindings[1]
                , (AppCompatImageView) bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag stores this binding on the root for
        // later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id without storing it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag ends the pending state; there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
}
