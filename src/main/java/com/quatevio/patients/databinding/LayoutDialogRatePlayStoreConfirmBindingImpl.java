/*
 * Binds the rate-in-store dialog and keeps one String variable in sync with a text view. setText
 * or setVariable stores the value, sets dirty bit 0x1 and requests a rebind. invalidateAll sets
 * bit 0x2 instead. executeBindings copies and clears the flags under the lock, then writes the
 * text to mboundView1 if either bit was set. The button and close icon are only located, never
 * written to.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutDialogRatePlayStoreConfirmBindingImpl extends LayoutDialogRatePlayStoreConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent from this table because mboundView1 is found by its binding tag rather
        // than by an id. Slots 2 and 3 hold the close icon and the button.
        sViewsWithIds.put(R.id.img_rate_in_play_store_close, 2);
        sViewsWithIds.put(R.id.btn_rate_in_play_store_rate, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView1;

    public LayoutDialogRatePlayStoreConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root in slot 0, the tagged text view in slot 1 and the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutDialogRatePlayStoreConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1];
        // Clearing the tag matters because this text view has no id, and mapBindings located it by
        // that tag.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes the current text, even before setText has been
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "rebind everything" bit here, kept apart from 0x1, which setText uses.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the variable id this binding accepts. Any other id leaves state untouched and
        // returns false.
        if (21 == variableId) {
            // A non-String value makes this cast throw ClassCastException.
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll survives. The flags
            // become 0x3 and the next pass still runs.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 21 before the rebind runs.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock, but the view is written outside it. A
        // setText that arrives mid-pass sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the reset, so it reflects the newest value. For example, setText("Rate us")
        // gives flags 0x1, then 0x1 & 0x3 is nonzero, so "Rate us" reaches mboundView1.
        java.lang.String text = this.text;
        // rebind the text when it changed (0x1) or everything was invalidated (0x2)
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
