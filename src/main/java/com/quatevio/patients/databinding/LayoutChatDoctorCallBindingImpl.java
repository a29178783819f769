/*
 * Pushes the fields of a ChatCallDoctorViewModel onto a chat layout with a title, a message, two
 * buttons, two input containers, a country-code field and a phone-number field. setViewModel
 * stores the model, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2.
 * When the library later runs executeBindings, it snapshots the dirty word, reads each model
 * getter once, turns four booleans into VISIBLE or GONE and writes all eleven view properties
 * together. The model is read only during these passes, so changes inside it appear only after
 * setViewModel or invalidateAll is called again.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutChatDoctorCallBindingImpl extends LayoutChatDoctorCallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; only one view is found by id, and mapBindings fills the other slots
        // from the binding tags on the views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id tv_mobile_number goes into slot 9, which the constructor passes on as
        // messageText.
        sViewsWithIds.put(R.id.tv_mobile_number, 9);
    }
    /**
     * These bound views are kept privately rather than on the base class, and each name carries
     * the view's slot number in the array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView1;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView5;

    public LayoutChatDoctorCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indices 0 to 8 for tagged bound views and 9 for the view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutChatDoctorCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, since nothing inside the view model is watched; slot 8
        // becomes firstButton, slot 7 secondButton, and slot 6 mobileNumberInput, while slot 5 is
        // kept as mboundView5.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            );
        // Clearing each bound view's tag frees that tag after mapBindings has used it to find the
        // view, leaving it for app code.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mobileNumberInput.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3, so either
                // this bit or the view-model bit triggers a full rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setViewModel or invalidateAll call until the next
            // executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the view model variable
        if (5 == variableId) {
            setViewModel((com.quatevio.patients.app.screens.chat.calldoctor.ChatCallDoctorViewModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.screens.chat.calldoctor.ChatCallDoctorViewModel ViewModel) {
        // The reference is stored before the dirty bit is set, so the rebind that follows sees the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that property 5 changed; the view writes themselves still
        // wait for the pass scheduled by requestRebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable is registered with this binding, so there are no field
        // changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setViewModel call during the pass sets a
            // fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each getter result is cached in a local, so the model is read only once per pass.
        java.lang.String viewModelNegativeLabel = null;
        java.lang.String viewModelTitle = null;
        int viewModelIsPositiveEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelIsEditable = false;
        java.lang.String viewModelPositiveLabel = null;
        java.lang.String viewModelMessage = null;
        com.quatevio.patients.app.screens.chat.calldoctor.ChatCallDoctorViewModel viewModel = mViewModel;
        boolean viewModelPayMode = false;
        boolean viewModelIsPositiveEnabled = false;
        boolean viewModelIsCancelEnabled = false;
        int viewModelIsEditableViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCountryCode = null;
        java.lang.String viewModelPhoneNumber = null;
        int viewModelIsCancelEnabledViewVISIBLEViewGONE = 0;
        int viewModelPayModeViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every getter is skipped, so the texts are written as null and
                // the four flags stay false, which hides every conditional view.
                if (viewModel != null) {
                    // read viewModel.negativeLabel
                    viewModelNegativeLabel = viewModel.getNegativeLabel();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isPositiveEnabled
                    viewModelIsPositiveEnabled = viewModel.isPositiveEnabled();
                    // read viewModel.isEditable
                    viewModelIsEditable = viewModel.isEditable();
                    // read viewModel.positiveLabel
                    viewModelPositiveLabel = viewModel.getPositiveLabel();
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.isPayMode
                    viewModelPayMode = viewModel.isPayMode();
                    // read viewModel.isCancelEnabled
                    viewModelIsCancelEnabled = viewModel.isCancelEnabled();
                    // read viewModel.countryCode
                    viewModelCountryCode = viewModel.getCountryCode();
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
            // Bits 0x4 to 0x200 record in the local copy of the flags which side of each
            // visibility choice was taken, one pair of bits per boolean.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsPositiveEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsEditable) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPayMode) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsCancelEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }




                // read viewModel.isPositiveEnabled ? View.VISIBLE : View.GONE
                viewModelIsPositiveEnabledViewVISIBLEViewGONE = ((viewModelIsPositiveEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isEditable ? View.VISIBLE : View.GONE
                viewModelIsEditableViewVISIBLEViewGONE = ((viewModelIsEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isCancelEnabled ? View.VISIBLE : View.GONE
                viewModelIsCancelEnabledViewVISIBLEViewGONE = ((viewModelIsCancelEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isPayMode ? View.VISIBLE : View.GONE
                viewModelPayModeViewVISIBLEViewGONE = ((viewModelPayMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every write sits behind the same 0x3 mask, so all eleven view properties are rewritten
        // together. Example: with isPositiveEnabled true, isCancelEnabled false, isEditable true
        // and isPayMode false, firstButton shows, secondButton is GONE, both containers show and
        // the message view is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstButton, viewModelPositiveLabel);
            this.firstButton.setVisibility(viewModelIsPositiveEnabledViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondButton, viewModelNegativeLabel);
            this.secondButton.setVisibility(viewModelIsCancelEnabledViewVISIBLEViewGONE);
            // Both containers follow the single isEditable flag, so they are always shown or
            // hidden together.
            this.firstContainer.setVisibility(viewModelIsEditableViewVISIBLEViewGONE);
            this.secondContainer.setVisibility(viewModelIsEditableViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMessage);
            // The message view is visible only when isPayMode is true.
            this.mboundView2.setVisibility(viewModelPayModeViewVISIBLEViewGONE);
            // Country code and phone number are one-way text writes; nothing here sends text typed
            // into these fields back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCountryCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileNumberInput, viewModelPhoneNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.isEditable ? View.VISIBLE : View.GONE
        flag 3 (0x8L): viewModel.isEditable ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isPositiveEnabled ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isPositiveEnabled ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isCancelEnabled ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isCancelEnabled ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isPayMode ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isPayMode ? View.VISIBLE : View.GONE
    flag mapping end*/
}
