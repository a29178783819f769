/*
 * Binds the user profile screen, whose toolbar comes from an included layout held as a
 * ToolbarBaseBindingBinding child. mapBindings fills 15 slots: root at 0, toolbar at 1 and
 * thirteen id-tagged views at 2 to 14. The constructor hands them to the superclass, where the
 * root becomes the inherited rootLayout field instead of a private view. The toolbar is registered
 * as local field 0, and invalidation, pending checks, the lifecycle owner and binding execution
 * are all passed down to it. Bit 0x1 marks a toolbar change and 0x2 a full invalidation.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutActivityUserProfileBindingImpl extends LayoutActivityUserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 15 to match the array length. The root at slot 0 includes toolbar_base_binding,
        // and that binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {1},
            new int[] {R.layout.toolbar_base_binding});
        // Profile views take slots 2 to 14, after the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userProfilePhoto, 2);
        sViewsWithIds.put(R.id.tvUserId, 3);
        sViewsWithIds.put(R.id.etFullName, 4);
        sViewsWithIds.put(R.id.etPhoneNumber, 5);
        sViewsWithIds.put(R.id.etEmailAddress, 6);
        sViewsWithIds.put(R.id.etAge, 7);
        sViewsWithIds.put(R.id.buttonGenderMale, 8);
        sViewsWithIds.put(R.id.buttonGenderFemale, 9);
        sViewsWithIds.put(R.id.rel_blood_group, 10);
        sViewsWithIds.put(R.id.tv_bloodGroup, 11);
        sViewsWithIds.put(R.id.rel_update_blood_group, 12);
        sViewsWithIds.put(R.id.rel_request_blood_group, 13);
        sViewsWithIds.put(R.id.save_edit_changes, 14);
    }

    public LayoutActivityUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 0 for the root, 1 for the toolbar, and 2 to 14 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutActivityUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the toolbar. bindings[0] is passed as a LinearLayout field, so this
        // class keeps no separate root reference. Female (9) comes before male (8) because that is
        // the superclass parameter order.
        super(bindingComponent, root, 1
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[14]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // The root is reached through the inherited rootLayout field, and its tag is cleared after
        // mapping.
        this.rootLayout.setTag(null);
        // Makes the toolbar local field 0, which onFieldChange routes to onToolbarBindingChanged.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit 0x2, replacing rather than OR-ing any earlier
                // 0x1 toolbar bit.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated first, then this binding requests its own rebind.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar makes the whole screen report pending work.
        if (toolbar.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child gets the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onToolbarBindingChanged((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarBindingChanged(com.quatevio.patients.databinding.ToolbarBaseBindingBinding ToolbarBinding, int fieldId) {
        // Field id 0 ORs in bit 0x1, so flags of 0x0 become 0x1, and a later invalidateAll turns
        // them into 0x2.
        if (fieldId == 0) {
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
            // The flags are cleared under the lock before the child runs, so bits set during the
            // child's pass survive to the next one.
            mDirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings in the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
