/*
 * Binds a success screen's layout to a LabsHealthPackageDataHolder. mapBindings locates thirteen
 * slots: the root, four text views with bound values, an included toolbar binding and seven views
 * that have only an id. The constructor hands these to the superclass by index. setDataHolder,
 * invalidateAll and toolbar changes OR bits into mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits, writes the address, the date and time, the item's
 * preparationRequired and a "Purchased on" line into four text views, and runs the toolbar's own
 * bindings. Only a holder change or a full invalidation rewrites the texts; a toolbar change alone
 * reruns just the toolbar.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityLabHealthPackageSuccessBindingImpl extends ActivityLabHealthPackageSuccessBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots matches the count given to mapBindings. Slot 0, the root, carries the
        // include entry; the toolbar binding it creates lands in slot 5 and is built from
        // R.layout.toolbar_base_binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {5},
            new int[] {R.layout.toolbar_base_binding});
        // Maps view ids to slots 6 through 12, for views that have an id but no bound expression.
        // SparseIntArray keys by id, so the put order does not matter: txt_lpd_success_message
        // reaching slot 6 last changes nothing.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_lpd_success_package_preparation, 7);
        sViewsWithIds.put(R.id.txt_lpd_success_package_preparation, 8);
        sViewsWithIds.put(R.id.card_lpd_success_labs, 9);
        sViewsWithIds.put(R.id.card_lpd_success_health, 10);
        sViewsWithIds.put(R.id.linear_layout_sexy, 11);
        sViewsWithIds.put(R.id.btn_lpd_home, 12);
        sViewsWithIds.put(R.id.txt_lpd_success_message, 6);
    }

    public ActivityLabHealthPackageSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Public entry point: mapBindings walks the root once and fills a 13-slot array, which the
        // private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLabHealthPackageSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the toolbar at local id 0, which
        // onFieldChange dispatches on. The casts pick views by slot index, so changing a slot in
        // the id map or includes above without changing the matching cast here hands the wrong
        // view to the superclass.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            );
        // Clears the tags on the root and the four bound text views once mapBindings has located
        // them, and attaches the toolbar as a contained binding of this one.
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbar);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.validityText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the texts are written even if
        // setDataHolder is never called, in which case they get null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setDataHolder((com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataHolder(com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder DataHolder) {
        this.mDataHolder = DataHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar shares this screen's lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quatevio.patients.databinding.ToolbarBaseBindingBinding Toolbar, int fieldId) {
        // Only field id 0 sets the toolbar bit 0x1; other field ids return false and leave the
        // flags unchanged.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataHolderItemPreparationRequired = null;
        java.lang.String dataHolderAddress = null;
        java.lang.String dataHolderDateAndTime = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder dataHolder = mDataHolder;
        java.lang.String stringValueOfDataHolderPurchaseDate = null;
        java.lang.String dataHolderPurchaseDate = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem dataHolderItem2 = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null holder leaves every read null, which clears price, validity and name
                // texts.
                if (dataHolder != null) {
                    // read dataHolder.purchaseDate
                    dataHolderPurchaseDate = dataHolder.getPurchaseDate();
                    // read dataHolder.item
                    dataHolderItem2 = dataHolder.getItem();
                    // read dataHolder.dateAndTime
                    dataHolderDateAndTime = dataHolder.getDateAndTime();
                    // read dataHolder.address
                    dataHolderAddress = dataHolder.getAddress();
                }


                // read ("Purchased on\n") + (dataHolder.purchaseDate)
                stringValueOfDataHolderPurchaseDate = ("Purchased on\n") + (dataHolderPurchaseDate);


                // A null item leaves preparationRequired null, so nameText is cleared.
                if (dataHolderItem2 != null) {
                    // read dataHolder.item.preparationRequired
                    dataHolderItemPreparationRequired = dataHolderItem2.getPreparationRequired();
                }
        }
        // The view names differ from the data they receive: priceText shows the address,
        // validityText the date and time, nameText the preparation text, and footerText the
        // purchase line.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, dataHolderAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validityText, dataHolderDateAndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataHolderItemPreparationRequired);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, stringValueOfDataHolderPurchaseDate);
        }
        // Runs on every pass, after the texts, so the toolbar's pending bindings are flushed even
        // when the 0x6 check skipped this binding's own texts.
        executeBindingsOn(toolbar);
    }
    // dirty bits: 0x1 toolbar, 0x2 dataHolder, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
