/*
 * Connects a call sheet layout to a MissedDoctorCallSheet: four views each get a click listener
 * that calls a different method on the sheet. The listeners are installed once, on a full rebind,
 * and look up mCallSheet only when clicked, so replacing the sheet needs no view update.
 * setCallSheet and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears the bits under the lock.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MissedDoctorCallSheetLayoutBindingImpl extends MissedDoctorCallSheetLayoutBinding implements com.quatevio.patients.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ten views with ids but no bindings fill slots 5 to 14; slots 0 to 4 are the root and the
        // four views whose tags the constructor clears.
        sViewsWithIds.put(2131364907, 5);
        sViewsWithIds.put(com.quatevio.patients.R.id.linearLayout2, 6);
        sViewsWithIds.put(2131365523, 7);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_subtitle, 8);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_options, 9);
        sViewsWithIds.put(com.quatevio.patients.R.id.cv1, 10);
        sViewsWithIds.put(com.quatevio.patients.R.id.iv_wait_doc, 11);
        sViewsWithIds.put(2131365496, 12);
        sViewsWithIds.put(com.quatevio.patients.R.id.cv2, 13);
        sViewsWithIds.put(com.quatevio.patients.R.id.iv_consult_another, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    // OnClick Listener
    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        // Dispatches by id: 1 calls close, 2 onWaitForDoctorClicked, 3
        // onConsultAnotherDoctorClicked and 4 submit. The cases are not in numeric order, which
        // has no effect. mCallSheet is read at click time, so a click while no sheet is set does
        // nothing.
        boolean viewNotNull = false;
        switch(sourceId) {
            case 1: {
                // callSheet
                com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet missedDoctorCallSheet = mCallSheet;
                // callSheet != null
                viewNotNull = (missedDoctorCallSheet != null);
                if (viewNotNull) {


                    missedDoctorCallSheet.close();
                }
                break;
            }
            case 4: {
                // callSheet
                com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet missedDoctorCallSheet = mCallSheet;
                // callSheet != null
                viewNotNull = (missedDoctorCallSheet != null);
                if (viewNotNull) {


                    missedDoctorCallSheet.submit();
                }
                break;
            }
            case 2: {
                // callSheet
                com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet missedDoctorCallSheet = mCallSheet;
                // callSheet != null
                viewNotNull = (missedDoctorCallSheet != null);
                if (viewNotNull) {


                    missedDoctorCallSheet.onWaitForDoctorClicked();
                }
                break;
            }
            case 3: {
                // callSheet
                com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet missedDoctorCallSheet = mCallSheet;
                // callSheet != null
                viewNotNull = (missedDoctorCallSheet != null);
                if (viewNotNull) {


                    missedDoctorCallSheet.onConsultAnotherDoctorClicked();
                }
                break;
            }
        }
    }

    public MissedDoctorCallSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count has to cover the highest slot index used, 14, so it is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MissedDoctorCallSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example bindings[10] is passed second.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            );
        this.closeButton.setTag(null);
        // The root from slot 0 is kept in this class's own field and has its tag cleared like the
        // other bound views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wait.setTag(null);
        this.mtvConsultAnotherDoctor.setTag(null);
        this.mtvSub.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.quatevio.patients.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.quatevio.patients.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.quatevio.patients.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.quatevio.patients.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first pass installs all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright; an earlier 0x1 is dropped because a full rebind covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; only executeBindings sets the flags back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted; any other id makes the method return false.
        if (11 == variableId) {
            setCallSheet((com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallSheet(@Nullable com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet CallSheet) {
        // The field is written before the flag, so later clicks and the scheduled pass see the new
        // sheet.
        this.mCallSheet = CallSheet;
        synchronized(this) {
            // Bit 0x1 has no block in executeBindings: the listeners read mCallSheet when clicked,
            // so the rebind this triggers changes no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a setCallSheet during the pass sets a fresh bit
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: right after construction the flags are 0x2, so all four listeners are set;
        // after setCallSheet alone they are 0x1, and 0x1 & 0x2 is 0, so nothing is redone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback3);
            this.wait.setOnClickListener(mCallback4);
            this.mtvConsultAnotherDoctor.setOnClickListener(mCallback5);
            this.mtvSub.setOnClickListener(mCallback6);
        }
    }
    // dirty flags: 0x1L callSheet changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
