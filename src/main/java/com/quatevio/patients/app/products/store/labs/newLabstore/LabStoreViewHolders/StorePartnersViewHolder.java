/*
 * Shows a partners row whose content comes only from its inflated layout, since bind writes
 * nothing for any object.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import com.quatevio.patients.databinding.LayoutStorePartnersBinding;

public class StorePartnersViewHolder extends LabBaseViewHolder {
    public StorePartnersViewHolder(LayoutStorePartnersBinding binding) {
        super(binding.getRoot());
    }
    @Override
    public void bind(Object obj, int position) {

    }
}
