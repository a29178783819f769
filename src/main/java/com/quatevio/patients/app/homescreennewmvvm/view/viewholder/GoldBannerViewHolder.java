/*
 * Shows a single image banner on the home screen and forwards taps to the hosting screen. The
 * constructor takes the click interface from the view's context only if the context implements it,
 * and attaches one single-click handler that passes on the banner from the latest bind. bind
 * stores the banner and shows the image only when the URL is non-empty and the user is not Gold.
 * In every other case, including a null banner, the view is hidden.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutBannerVhBinding;

public class GoldBannerViewHolder extends BaseViewHolder<HomeScreenDataModel> {
    private LayoutBannerVhBinding binding;
    private HomeScreenNewContract.HomeScreenItemClickListener itemClickListener;
    /**
     * Replaced on every bind and read when the banner is tapped, so a tap reports the banner that
     * is currently bound, which may be null.
     */
    private HomeScreenImageBanner banner;

    public GoldBannerViewHolder(LayoutBannerVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Context ctx = binding.getRoot().getContext();
        if (ctx instanceof HomeScreenNewContract.HomeScreenItemClickListener) {
            itemClickListener = (HomeScreenNewContract.HomeScreenItemClickListener) ctx;
        }
        binding.bannerImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onGoldBannerClicked(banner);
                }
            }
        });
    }

    @Override
    public void bind(HomeScreenDataModel model) {
        // The cast requires the model to hold a HomeScreenImageBanner; any other type throws
        // ClassCastException.
        banner = (HomeScreenImageBanner) model.getModel();
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
            if (!GoldUserTypeController.isGold()) {
                binding.bannerImage.setVisibility(View.VISIBLE);
                ImageHelpers.loadImageGlideFromView(binding.bannerImage, banner.getImageUrl(), R.drawable.img_slider_placeholder);
            } else {
                binding.bannerImage.setVisibility(View.GONE);
            }
        } else {
            binding.bannerImage.setVisibility(View.GONE);
        }
    }
}
