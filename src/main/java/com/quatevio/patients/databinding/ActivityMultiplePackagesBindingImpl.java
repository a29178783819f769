/*
 * Binds a screen that lists several packages to a MultiplePackagesViewModel. The constructor maps
 * the inflated view tree into a slot array, hands the typed views to the base class and marks
 * everything dirty. setViewModel and changes to the view model's loading ObservableBoolean set
 * bits in mDirtyFlags and schedule a rebind. executeBindings then takes those bits and updates
 * only the views that depend on them: it flips the footer and header visibility from loading, and
 * sets the title text, the label text and the list adapter from the view model.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityMultiplePackagesBindingImpl extends ActivityMultiplePackagesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each layout view id to its slot in the bindings array filled by mapBindings. Slots
        // 1 to 5 are not listed here because those views are found through binding tags in the
        // layout, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.store_toolbar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.title_layout, 8);
        sViewsWithIds.put(R.id.iv_toolbar_back, 9);
        sViewsWithIds.put(R.id.toolbar_text, 10);
        sViewsWithIds.put(R.id.helpLayout, 11);
        sViewsWithIds.put(R.id.lab_help_Chat, 12);
        sViewsWithIds.put(R.id.tv_lab_test_support_unread, 13);
        sViewsWithIds.put(R.id.no_of_items, 14);
        sViewsWithIds.put(R.id.ic_cart, 15);
        sViewsWithIds.put(R.id.location, 16);
        sViewsWithIds.put(R.id.ll_location_layout, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView3;

    public ActivityMultiplePackagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots cover indices 0 to 17, the highest index used by sViewsWithIds and by the
        // cast list below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMultiplePackagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which executeBindings later
        // registers for viewModel.loading.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            );
        // Views with binding expressions carry marker tags that mapBindings uses to find them, and
        // clearing those tags afterwards leaves the tags free for app code.
        this.footerLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.packagesList.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views show the view model state even before any change
        // is observed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits, and it passes both the 0x7 and 0x6
                // masks in executeBindings, so every bound view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 22 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        boolean variableSet = true;
        // 22 is the id of the viewModel variable
        if (22 == variableId) {
            setViewModel((com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 selects both blocks of executeBindings, because a new view model can change
            // loading, labName, adapter and packageTitle together.
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that the viewModel variable changed, and then
        // the next line schedules the rebind.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so every other slot falls through to
                // false and causes no rebind.
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the loading bit is set, so the next bind refreshes visibility and skips
                    // re-reading the text and adapter values.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base binding that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that a change arriving during the
        // bind sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works on one instance even
        // if setViewModel runs on another thread.
        com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel viewModel = mViewModel;
        java.lang.String viewModelPackageTitle2 = null;
        int viewModelLoadingGetViewViewGONEViewVISIBLE = 0;
        int viewModelLoadingGetViewViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        com.quatevio.patients.app.labsselfserve.adapter.MultiplePackagesAdapter viewModelAdapter = null;
        java.lang.String viewModelLabName = null;

        // Mask 0x7 covers the loading change, a new view model and a full invalidation, which are
        // the three causes that can alter the loading value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Re-registering slot 0 on every pass moves the listener from an old loading
                // observable to the current one, or drops it when the view model is null.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.loading.get() ? View.GONE : View.VISIBLE
                viewModelLoadingGetViewViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingGetViewViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x6 leaves out the loading bit; for example dirty 0x1 gives 0x1 & 0x6 = 0, so a
        // loading change does not re-read the text and adapter values.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model the three values stay null and are still written to the
                // views below, which clears the text and the adapter.
                if (viewModel != null) {
                    // read viewModel.labName
                    viewModelLabName = viewModel.getLabName();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.packageTitle
                    viewModelPackageTitle2 = viewModel.getPackageTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility is written only when a 0x7 bit is set, which matches the block that
            // computed the two values.
            this.footerLayout.setVisibility(viewModelLoadingGetViewViewGONEViewVISIBLE);
            this.headerLayout.setVisibility(viewModelLoadingGetViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPackageTitle2);
            // The adapter is applied through the app's own binding adapter rather than directly on
            // the RecyclerView.
            com.quatevio.patients.app.labsselfserve.bindings.CustomViewBindings.setAdapter(this.packagesList, viewModelAdapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelLabName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of viewModel.loading.get()
      flag mapping end*/
}
