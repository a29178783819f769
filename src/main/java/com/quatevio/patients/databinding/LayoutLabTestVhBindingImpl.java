/*
 * Concrete binding for the lab test view-holder layout that nests two included layouts, the item
 * header and the button, and observes both as local fields. The constructor maps the tree into 25
 * slots: slots 1 and 2 hold the included bindings and the remaining slots hold views found by id.
 * It then attaches both nested bindings and schedules a rebind. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass their call on to the two includes, and a dirty
 * mask held under this object's lock records which part needs rebinding.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutLabTestVhBindingImpl extends LayoutLabTestVhBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    static {
        // The 25 slots cover the root, the two includes and 22 views found by id, so every slot
        // number below must stay under that size.
        includes = new ViewDataBinding.IncludedLayouts(25);
        // Includes found directly under slot 0, the root, are bound from the named layouts into
        // slots 1 and 2, following the order of the three parallel arrays.
        includes.setIncludes(0, 
            new String[] {"layout_item_header", "layout_button"},
            new int[] {1, 2},
            new int[] {com.quatevio.patients.R.layout.layout_item_header,
                com.quatevio.patients.R.layout.layout_button});
        viewIndexes = new SparseIntArray();
        // View slots start at 3, after the includes. Each card then takes five consecutive slots
        // in the order card, image, title, year, gender, so card 1 spans slots 5 to 9 and card 4
        // spans 20 to 24.
        viewIndexes.put(R.id.list_container, 3);
        viewIndexes.put(R.id.grid_container, 4);
        viewIndexes.put(R.id.card1, 5);
        viewIndexes.put(R.id.image1, 6);
        viewIndexes.put(R.id.gridtitle1, 7);
        viewIndexes.put(R.id.tv_year1, 8);
        viewIndexes.put(R.id.gender1, 9);
        viewIndexes.put(R.id.card2, 10);
        viewIndexes.put(R.id.image2, 11);
        viewIndexes.put(R.id.gridtitle2, 12);
        viewIndexes.put(R.id.tv_year2, 13);
        viewIndexes.put(R.id.gender2, 14);
        viewIndexes.put(R.id.card3, 15);
        viewIndexes.put(R.id.image3, 16);
        viewIndexes.put(R.id.gridtitle3, 17);
        viewIndexes.put(R.id.tv_year3, 18);
        viewIndexes.put(R.id.gender3, 19);
        viewIndexes.put(R.id.card4, 20);
        viewIndexes.put(R.id.image4, 21);
        viewIndexes.put(R.id.gridtitle4, 22);
        viewIndexes.put(R.id.tv_year4, 23);
        viewIndexes.put(R.id.gender4, 24);
    }

    public LayoutLabTestVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewIndexes));
    }
    private LayoutLabTestVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields this binding observes, one per include. The casts
        // follow the parent's name-sorted parameters, so the slots jump about: the first four are
        // the cards in slots 5, 10, 15 and 20.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (com.quatevio.patients.databinding.LayoutItemHeaderBinding) bindings[1]
            , (com.quatevio.patients.databinding.LayoutButtonBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[23]
            );
        // Registers each included binding as contained in this one, which lets this binding drive
        // their updates.
        setContainedBinding(this.itemHeader);
        setContainedBinding(this.lButton);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the whole-binding flag, above bits 0x1 and 0x2, which are kept for
                // changes to the button and the header. The includes are invalidated as well so
                // they rebind along with this binding.
                dirtyFlags = 0x4L;
        }
        itemHeader.invalidateAll();
        lButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only inside an include still counts, even when this binding's own mask
        // is zero.
        if (itemHeader.hasPendingBindings()) {
            return true;
        }
        if (lButton.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the button binding and local field 1 is the header binding; any other
        // id is ignored and reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLButtonCard1(((com.quatevio.patients.databinding.LayoutButtonBinding) object), fieldId);
            case 1 :
                return onChangeItemHeaderCard1(((com.quatevio.patients.databinding.LayoutItemHeaderBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeLButtonCard1(LayoutButtonBinding LButton, int fieldId) {
        // field id 0 means every field of the binding changed
        if (fieldId == 0) {
            synchronized(this) {
                // Only a change to all fields (field id 0) sets the button bit 0x1; a change to a
                // single named field leaves the mask alone and returns false.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHeaderCard1(LayoutItemHeaderBinding ItemHeader, int fieldId) {
        // field id 0 means every field of the binding changed
        if (fieldId == 0) {
            synchronized(this) {
                // The same rule applies to the header, which sets bit 0x2, so when both includes
                // have changed the mask holds 0x3.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so both includes share this binding's lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        itemHeader.setLifecycleOwner(lifecycleOwner);
        lButton.setLifecycleOwner(lifecycleOwner);
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    // goes over the included bindings and executes them
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared first, under the lock, so a change that arrives while the
            // includes are executing sets a new bit and is not lost.
            this.dirtyFlags = 0;
        }
        // The header runs before the button, and each call executes that include's pending
        // bindings.
        executeBindingsOn(itemHeader);
        executeBindingsOn(lButton);
    }

}
