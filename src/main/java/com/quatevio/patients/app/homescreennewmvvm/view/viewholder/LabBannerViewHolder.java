/*
 * Binds a home-screen item holding an image banner to a single image view and forwards taps on
 * that image to the hosting screen. The click handler is wired once in the constructor but reads
 * the banner field, so each tap reports whichever banner the latest bind call stored.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutBannerVhBinding;

public class LabBannerViewHolder extends BaseViewHolder<HomeScreenDataModel> {
    private HomeScreenNewContract.HomeScreenItemClickListener clickListener;
    private LayoutBannerVhBinding binding;
    private HomeScreenImageBanner banner;

    public LabBannerViewHolder(LayoutBannerVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Context context = binding.getRoot().getContext();
        // The listener is found only when the view's context itself implements the click
        // interface; otherwise it stays null and taps do nothing.
        if(context instanceof HomeScreenNewContract.HomeScreenItemClickListener){
            this.clickListener = (HomeScreenNewContract.HomeScreenItemClickListener) context;
        }
        binding.bannerImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(clickListener != null) clickListener.onLabBannerClicked(banner);
            }
        });
    }

    @Override
    public void bind(HomeScreenDataModel data){
        banner = (HomeScreenImageBanner) data.getModel();
        // A null banner or a null or empty image URL hides the image with GONE, so the row takes
        // no space; a usable URL sets it visible again, which matters when a recycled holder was
        // hidden on an earlier bind.
        if(banner != null && !TextUtils.isEmpty(banner.getImageUrl())){
            binding.bannerImage.setVisibility(View.VISIBLE);
            ImageHelpers.loadImageGlideFromView(binding.bannerImage, banner.getImageUrl(), R.drawable.img_slider_placeholder);
        }else{
            binding.bannerImage.setVisibility(View.GONE);
        }
    }
}
