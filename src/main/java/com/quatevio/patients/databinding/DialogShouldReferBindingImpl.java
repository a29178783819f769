/*
 * Binds a six-view dialog layout and keeps one String variable, text, which it shows in
 * messageText. Callers set text through setVariable or setText. Each call marks a dirty bit under
 * the object's lock and asks for a rebind. executeBindings later takes and clears the bits and
 * pushes text into messageText.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.views.WhatsAppButton;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

public class DialogShouldReferBindingImpl extends DialogShouldReferBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 2 to 5 of the bindings array; slot 0 (the container) and slot 1
        // (messageText) have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_should_refer, 2);
        sViewsWithIds.put(R.id.btn_should_refer_whatsapp, 3);
        sViewsWithIds.put(R.id.txt_should_refer_other, 4);
        sViewsWithIds.put(R.id.txt_should_refer_cancel, 5);
    }
    // Bit 0: text changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public DialogShouldReferBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots cover the root container, messageText and the four id'd views above; no
        // layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogShouldReferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the container comes
        // from slot 0 and messageText from slot 1.
        super(bindingComponent, root, 0, (Button) bindings[2], (WhatsAppButton) bindings[3], (LinearLayout) bindings[0], (CustomGestaTextViewMedium) bindings[5], (CustomGestaTextViewMedium) bindings[1], (CustomGestaTextViewMedium) bindings[4]);
        this.container.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending text bit is folded into bit 1; executeBindings
            // tests both through its 0x3 mask, so nothing is lost.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6, the same id notified in setText, is accepted; any other id returns
        // false and leaves the state unchanged.
        if (6 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(String Text) {
        this.text = Text;
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new value.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setText arriving during this pass sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = this.text;
        // Example: after construction the flags are 2, and after a later setText they are 1 or 3;
        // in each case ANDing with 0x3 gives a non-zero result, so messageText receives text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, text);
        }
    }
}
