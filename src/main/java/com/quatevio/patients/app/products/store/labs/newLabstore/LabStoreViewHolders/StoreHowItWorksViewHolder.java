/*
 * Shows the fixed how-it-works section: the holder only wraps the layout root, and bind ignores
 * its data and position.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import com.quatevio.patients.databinding.LayoutStoreHowitworksBinding;

public class StoreHowItWorksViewHolder extends LabBaseViewHolder {
    public StoreHowItWorksViewHolder(LayoutStoreHowitworksBinding binding) {
        super(binding.getRoot());
    }

    @Override
    public void bind(Object data, int position) {
    }
}
