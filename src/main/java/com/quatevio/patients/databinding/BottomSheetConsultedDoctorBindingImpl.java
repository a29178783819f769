/*
 * Binds a Doctor and a click listener to the views of a doctor bottom sheet. The public
 * constructor maps the inflated hierarchy into a ten-slot array and hands those views to the base
 * class. Each setter stores its value, sets one dirty bit under the object lock and requests a
 * rebind. executeBindings then takes and clears those bits and, depending on which are set,
 * updates the name text, the click listeners on the action button and close icon, or both. A
 * single OnClickListenerImpl is cached and reused, so its target is replaced rather than a new
 * wrapper being created on each pass.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.SingleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class BottomSheetConsultedDoctorBindingImpl extends BottomSheetConsultedDoctorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views found by layout id, which go into slots 4 to 9. Slots 0 to 3 are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_consult_info, 4);
        sViewsWithIds.put(R.id.txt_dr_speciality, 5);
        sViewsWithIds.put(R.id.divider_dr_profile, 6);
        sViewsWithIds.put(R.id.iv_dr_bg, 7);
        sViewsWithIds.put(R.id.txt_description, 8);
        sViewsWithIds.put(R.id.doc_image, 9);
    }
    /**
     * Created on first need and then kept, so later binding passes only swap its target listener.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroi;

    public BottomSheetConsultedDoctorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the length of the bindings array, covering slots 0 through 9 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BottomSheetConsultedDoctorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (CustomSexyButton) bindings[3]
            , (View) bindings[6]
            , (CircleImageView) bindings[9]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (CustomSexyTextView) bindings[8]
            , (CustomSexyTextView) bindings[2]
            , (CustomSexyTextView) bindings[5]
            );
        // The bound views carried tags that were read during mapping; these are reset to null, and
        // setRootTag then associates the root with this binding.
        this.btnAction.setTag(null);
        this.ivClose.setTag(null);
        this.rootLayout.setTag(null);
        this.txtDrName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so that the views reflect whatever variables are set
        // before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are dropped. 0x4 & 0x5 = 0x4 and
                // 0x4 & 0x6 = 0x4, so the next pass runs both the name and the listener branches.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 10 = doctor, 1 = clickListener
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an id this layout does not declare, letting the caller tell the
        // variable was ignored. A value of the wrong type fails at the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (10 == variableId) {
            setDoctor((Doctor) variable);
        }
        else if (1 == variableId) {
            setClickListener((SingleClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDoctor(Doctor Doctor) {
        // Stores the doctor, sets bit 0x1, notifies property 10 and requests a rebind. Passing
        // null is allowed; the next pass then writes a null name.
        this.mDoctor = Doctor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickListener(SingleClickListener ClickListener) {
        // Stores the listener, sets bit 0x2, notifies property 1 and requests a rebind.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the following pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String doctorName = null;
        Doctor doctor = mDoctor;
        SingleClickListener clickListener = mClickListener;
        OnClickListenerImpl clickListenerOnClickAndroi = null;

        // Example: if only setDoctor ran, dirty is 0x1, so 0x1 & 0x5 = 0x1 and the name updates,
        // while 0x1 & 0x6 = 0 leaves the listeners untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                if (doctor != null) {
                    // read doctor.name
                    doctorName = doctor.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // When the listener is null, the local wrapper stays null and both views receive a
                // null listener, which removes any listener attached earlier.
                if (clickListener != null) {
                    // reuse one listener wrapper for the click listener
                    if (mClickListenerOnClickAndroi == null) {
                        mClickListenerOnClickAndroi = new OnClickListenerImpl();
                    }
                    clickListenerOnClickAndroi = mClickListenerOnClickAndroi.setValue(clickListener);
                }
        }
        // The listener is recomputed and applied under the same mask, so the views never keep a
        // wrapper that points at a stale listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnAction.setOnClickListener(clickListenerOnClickAndroi);
            this.ivClose.setOnClickListener(clickListenerOnClickAndroi);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // doctorName is null when the doctor is null, and that null is passed through to the
            // text view.
            TextViewBindingAdapter.setText(this.txtDrName, doctorName);
        }
    }
    /**
     * Adapts a SingleClickListener to View.OnClickListener by forwarding each click to
     * onSingleClick with the clicked view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SingleClickListener value;
        public OnClickListenerImpl setValue(SingleClickListener value) {
            this.value = value;
            // Returns null for a null value, so the caller attaches no listener instead of a
            // wrapper with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSingleClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): doctor
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
