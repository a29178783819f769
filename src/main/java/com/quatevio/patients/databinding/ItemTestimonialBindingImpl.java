/*
 * Concrete binding for item_testimonial that shows a TestimonialData's name and description in two
 * text views. The constructor receives five views from mapBindings and starts with a full rebind.
 * Setting the data, directly or through setVariable, stores it, raises the 0x1 dirty bit, notifies
 * property 13 and schedules a rebind; invalidateAll raises 0x2 instead. executeBindings takes and
 * clears the flags under the lock, then reads the data outside it and writes both texts when
 * either bit is set.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ItemTestimonialBindingImpl extends ItemTestimonialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id; slots 1 and 2, the text views, are absent here and
        // are filled by mapBindings from the binding tags in the layout.
        sViewsWithIds.put(R.id.lnrLyt_doc, 3);
        sViewsWithIds.put(R.id.img_quote, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // all flags dirty until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTestimonialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the two bound text views and the two ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTestimonialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters run imgQuote, lnrLytDoc, name, description, so the slots are
        // passed as 4, 3, 2, 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags from the root and both text views once mapBindings has used them
        // to locate the views.
        this.name.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, kept apart from the 0x1 data bit; a full refresh
                // therefore rewrites both texts even when the data has not changed.
                mDirtyFlags = 0x2L;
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
        // 13 is the variable id of the testimonial data
        if (13 == variableId) {
            // A value of any other type passed under id 13 fails this cast with a
            // ClassCastException.
            setTestimonialData((com.quatevio.patients.app.chat.TestimonialData) variable);
        }
        else {
            // Any other id is reported as not set, so a caller can tell that the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTestimonialData(@Nullable com.quatevio.patients.app.chat.TestimonialData TestimonialData) {
        // The field is written before the flag is raised, so the rebind that the flag triggers
        // reads the new value.
        this.mTestimonialData = TestimonialData;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 13 that the data changed.
        notifyPropertyChanged(13);
        // Only schedules executeBindings; several sets before the next frame lead to a single
        // bind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a set that arrives during
            // binding raises a new bit and gets its own pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String testimonialDataName = null;
        java.lang.String testimonialDataDescription = null;
        // A local copy gives both getters the same object, even if setTestimonialData runs during
        // binding.
        com.quatevio.patients.app.chat.TestimonialData testimonialData = mTestimonialData;

        // 0x3 covers both bits; for example, after only setTestimonialData the flags are 0x1, and
        // 0x1 & 0x3 is 0x1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null, which clears both text views below.
                if (testimonialData != null) {
                    // read TestimonialData.name
                    testimonialDataName = testimonialData.getName();
                    // read TestimonialData.description
                    testimonialDataDescription = testimonialData.getDescription();
                }
        }
        // Uses the same mask as the read above, so views are written exactly when fresh values
        // were read.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text, which avoids needless relayouts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, testimonialDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, testimonialDataDescription);
        }
    }
}
