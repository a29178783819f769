/*
 * Hosts a promo carousel that is initialised once, with a fixed key and this class's simple name,
 * when the holder is created; every bind ignores its model and just refreshes the carousel.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.databinding.LayoutBannerCrousalVhBinding;

public class BannerCrousalViewHolder extends BaseViewHolder {


    LayoutBannerCrousalVhBinding binding;

    public BannerCrousalViewHolder(LayoutBannerCrousalVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.promoCarousal.init("home_carousal", BannerCrousalViewHolder.class.getSimpleName());
    }

    @Override
    public void bind(Object model) {
        binding.promoCarousal.refresh();
    }
}
