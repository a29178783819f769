/*
 * Concrete binding that writes mText into the testimony text view and mName into two further text
 * views. mapBindings fills five slots: the root at 0, three tagged text views at 1 to 3, and the
 * container found by id at 4. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings then updates only the views whose bits are set, so changing the name leaves the
 * testimony text untouched.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutUsersTestimonyBindingImpl extends LayoutUsersTestimonyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_testimony, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * The bits are 0x1 for text, 0x2 for name and 0x4 for invalidate-all. The starting value -1L
     * marks everything pending until the constructor's invalidateAll sets the flags to 0x4.
     */
    private long mDirtyFlags = -1L;
    public LayoutUsersTestimonyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutUsersTestimonyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.testimonyText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 2 and 3 are held only in this class, because the parent exposes neither view.
        this.primaryText = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2];
        this.primaryText.setTag(null);
        this.secondaryText = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3];
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Id 12 routes to setText and id 20 to setName; these are the same ids each setter passes
        // to notifyPropertyChanged. The value is cast to String, and unknown ids return false.
        if (12 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared together. Both strings are then read once, so each
        // view in this pass sees a single value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        java.lang.String name = mName;

        // Mask 0x5 matches the text bit or the invalidate-all bit. For example, after only setName
        // the flags are 0x2, and 0x2 & 0x5 = 0, so the testimony view is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testimonyText, text);
        }
        // Mask 0x6 matches the name bit or the invalidate-all bit. Both name views receive the
        // same string, and a null name gives both of them null text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, name);
        }
    }
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView primaryText;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondaryText;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): name
        flag 2 (0x4L): null
      flag mapping end*/
}
