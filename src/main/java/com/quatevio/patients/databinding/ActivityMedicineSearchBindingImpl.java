/*
 * Binds the medicine search screen by wiring two included layouts, a progress bar and a button row
 * to an activity and a view model. The activity and the view model are passed down to both
 * included bindings, and two ObservableBoolean fields of the view model control the visibility of
 * the progress bar and the button row. Each setter call or observable change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes the bits under a lock, recomputes only
 * the parts whose bits are set, then runs the included bindings in the same pass.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityMedicineSearchBindingImpl extends ActivityMedicineSearchBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots, matching the views mapped in the constructor; content_medicine_search is
        // included under the root (index 0) into slot 5, and medicine_search_toolbar under slot 1
        // into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes
                (0, new String[]{"content_medicine_search"}, new int[]{5}, new int[]{R.layout.content_medicine_search});
        sIncludes.setIncludes
                (1, new String[]{"medicine_search_toolbar"}, new int[]{4}, new int[]{R.layout.medicine_search_toolbar});
        // There is no id map, so the progress bar and button row in slots 2 and 3 are not looked
        // up by id.
        sViewsWithIds = null;
    }

    /**
     * Bits are 0x1 cartButtonEnabled changed, 0x2 addButtonEnabled changed, 0x4 activity set, 0x8
     * view model set and 0x10 invalidate all; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1L;
    private final AppBarLayout appBarLayout;
    private final ContentMedicineSearchBinding contentMedicineSearch;
    private final MedicineSearchToolbarBinding medicineSearchToolbar;
    private final ProgressBar progressBar;
    private final LinearLayout addButtonLayout;

    public ActivityMedicineSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMedicineSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 observable fields: local field 0 is cartButtonEnabled and local field 1 is
        // addButtonEnabled, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        );
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        this.contentMedicineSearch = (ContentMedicineSearchBinding) bindings[5];
        setContainedBinding(this.contentMedicineSearch);
        this.rootLayout.setTag(null);
        this.medicineSearchToolbar = (MedicineSearchToolbarBinding) bindings[4];
        setContainedBinding(this.medicineSearchToolbar);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.addButtonLayout = (LinearLayout) bindings[3];
        this.addButtonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit is needed, because every mask tested in executeBindings
            // includes 0x10.
            mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too, so they rebind fully when executeBindingsOn
        // runs them.
        medicineSearchToolbar.invalidateAll();
        contentMedicineSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this one.
        if (medicineSearchToolbar.hasPendingBindings()) {
            return true;
        }
        if (contentMedicineSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2 and 22 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (2 == variableId) {
            setActivity((com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity) variable);
        } else if (22 == variableId) {
            setViewModel((com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included bindings so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        medicineSearchToolbar.setLifecycleOwner(lifecycleOwner);
        contentMedicineSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // These local field ids match the first argument of the updateRegistration calls in
            // executeBindings.
            case 0:
                return onChangeViewModelCartButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelAddButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCartButtonEnabled(androidx.databinding.ObservableBoolean ViewModelCartButtonEnabled, int fieldId) {
        // ObservableBoolean reports a new value with field id 0; any other id is ignored and the
        // method returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAddButtonEnabled(androidx.databinding.ObservableBoolean ViewModelAddButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock so changes that arrive during this pass set
        // fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity activity = mActivity;
        int viewModelAddButtonEnabledJavaLangObjectNullViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelAddButtonEnabled = null;
        boolean viewModelAddButtonEnabledGet = false;
        int viewModelCartButtonEnabledJavaLangObjectNullViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelCartButtonEnabled = null;
        com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel viewModel = mViewModel;
        boolean viewModelCartButtonEnabledGet = false;

        // 0x1b is the union of the two masks below: either observable, the view model or
        // invalidate all.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Mask 0x19 is cart change, view model or invalidate all. For example, after
            // setViewModel only bit 0x8 is set: 0x8 & 0x19 is nonzero, so this block runs, while
            // 0x8 & 0x14 is zero, so the activity is not pushed again.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cartButtonEnabled
                    viewModelCartButtonEnabled = viewModel.getCartButtonEnabled();
                }
                // Points the listener for local field 0 at the current observable, so later
                // changes to it reach onFieldChange case 0; with a null view model the observable
                // passed is null.
                updateRegistration(0, viewModelCartButtonEnabled);


                // A null view model or a null observable leaves the flag false, which hides the
                // progress bar.
                if (viewModelCartButtonEnabled != null) {
                    // read viewModel.cartButtonEnabled.get()
                    viewModelCartButtonEnabledGet = viewModelCartButtonEnabled.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelCartButtonEnabledGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.cartButtonEnabled.get() ? View.VISIBLE : View.GONE
                viewModelCartButtonEnabledJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelCartButtonEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x1a is add change, view model or invalidate all.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.addButtonEnabled
                    viewModelAddButtonEnabled = viewModel.getAddButtonEnabled();
                }
                updateRegistration(1, viewModelAddButtonEnabled);


                if (viewModelAddButtonEnabled != null) {
                    // read viewModel.addButtonEnabled.get()
                    viewModelAddButtonEnabledGet = viewModelAddButtonEnabled.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelAddButtonEnabledGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.addButtonEnabled.get() ? View.VISIBLE : View.GONE
                viewModelAddButtonEnabledJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelAddButtonEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x18 is view model set or invalidate all; both included bindings receive the same view
        // model.
        if ((dirtyFlags & 0x18L) != 0) {

            this.contentMedicineSearch.setViewModel(viewModel);
            this.medicineSearchToolbar.setViewModel(viewModel);
        }
        // 0x14 is activity set or invalidate all.
        if ((dirtyFlags & 0x14L) != 0) {

            this.contentMedicineSearch.setActivity(activity);
            this.medicineSearchToolbar.setActivity(activity);
        }
        // The progress bar is VISIBLE only when cartButtonEnabled is true, and GONE otherwise.
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(viewModelCartButtonEnabledJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // The button row follows addButtonEnabled in the same way.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.addButtonLayout.setVisibility(viewModelAddButtonEnabledJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Runs the included bindings only after they have received the new activity and view
        // model.
        executeBindingsOn(medicineSearchToolbar);
        executeBindingsOn(contentMedicineSearch);
    }
}
