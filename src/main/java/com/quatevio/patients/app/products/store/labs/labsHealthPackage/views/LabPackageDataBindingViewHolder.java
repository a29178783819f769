/*
 * Wraps a data binding as a RecyclerView view holder whose item view is the binding's root.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.views;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;

public class LabPackageDataBindingViewHolder extends RecyclerView.ViewHolder{
    ViewDataBinding binding;

    public LabPackageDataBindingViewHolder(@NonNull ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    public void bind(LabsPackageItem item){
        // Sets the item on the binding variable with id 14; the boolean that setVariable returns
        // is ignored.
        binding.setVariable(14, item);
    }
}
