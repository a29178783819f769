/*
 * Concrete binding for the change-doctor screen that maps three objects from the root view: the
 * root CoordinatorLayout, an AppBarLayout and the included content_change_doctor binding. It
 * pushes the activity variable down into that included binding. setActivity and invalidateAll mark
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * under the same lock, and forwards the activity when either bit is set. hasPendingBindings,
 * invalidateAll and setLifecycleOwner also reach into the included binding, so both are handled as
 * one unit.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity;
import com.quatevio.patients.app.onboardingflow.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityChangeDoctorBindingImpl extends ActivityChangeDoctorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for three slots; the include sits under slot 0, the root, and its binding is
        // stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_change_doctor"},
            new int[] {2},
            new int[] {R.layout.content_change_doctor});
        // No views are looked up by id here.
        sViewsWithIds = null;
    }
    @NonNull
    private final AppBarLayout mboundView1;
    @NonNull
    private final ContentChangeDoctorBinding mboundView0;
    /**
     * Starts with every bit set, then invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeDoctorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChangeDoctorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            );
        this.colWrapper.setTag(null);
        this.mboundView0 = (ContentChangeDoctorBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so a pending 0x1 bit is dropped, but 0x2 alone still
                // passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same id is sent to notifyPropertyChanged in setActivity; any other id leaves the
        // variable untouched and returns false.
        if (8257536 == variableId) {
            setActivity((ChangeDoctorActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChangeDoctorActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8257536);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangeDoctorActivity activity = mActivity;
        // Mask 0x3 covers both bits: after setActivity the flags hold at least 0x1, after
        // invalidateAll 0x2, and 0x1 & 0x3 = 0x1 and 0x2 & 0x3 = 0x2 are both nonzero, so the
        // activity is forwarded in either case.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setActivity(activity);
        }
        // Runs the included binding's own pending bindings after it has received the activity.
        executeBindingsOn(mboundView0);
    }
}
