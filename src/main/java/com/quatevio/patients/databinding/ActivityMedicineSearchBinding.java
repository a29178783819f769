/*
 * Declares the root layout and two bindable variables, the screen's activity and its view model,
 * for the medicine search layout. The subclass implements the setters, which store the value and
 * schedule a rebind, while the getters here only return the stored values.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity;
import com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel;

public abstract class ActivityMedicineSearchBinding extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;
    @Bindable
    protected MedicineSearchActivity mActivity;
    @Bindable
    protected MedicineSearchViewModel mViewModel;

    /**
     * Receives rootLayout from the subclass after the framework arguments.
     */
    protected ActivityMedicineSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setActivity(MedicineSearchActivity activity);

    public MedicineSearchActivity getActivity() {
        return mActivity;
    }

    public abstract void setViewModel(MedicineSearchViewModel viewModel);

    public MedicineSearchViewModel getViewModel() {
        return mViewModel;
    }
}
