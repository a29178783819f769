/*
 * Shows one home-screen image banner and reports taps on it. The constructor takes the click
 * listener from the view's Context when that Context implements the home-screen listener
 * interface, and it wires a SingleClickListener to the image. Later, bind stores the row's banner
 * in a field so the tap handler can pass it on. A banner with no image URL hides the image instead
 * of loading it.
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

public class MedBannerViewHolder extends BaseViewHolder<HomeScreenDataModel> {
    private LayoutBannerVhBinding binding;
    private HomeScreenNewContract.HomeScreenItemClickListener clickListener;
    private HomeScreenImageBanner banner;
    public MedBannerViewHolder(LayoutBannerVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Context context=this.binding.getRoot().getContext();
        // If the Context does not implement the interface, the listener stays null and taps on the
        // banner are dropped.
        if(context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            this.clickListener = (HomeScreenNewContract.HomeScreenItemClickListener)context;
        this.binding.bannerImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null)
                    clickListener.onMedBannerClicked(banner);
            }
        });
    }

    /**
     * Callback to bind the data of this view type.
     */
    @Override
    public void bind(HomeScreenDataModel data) {

        // This field is overwritten on every bind, so a recycled holder's tap reports the banner
        // it was most recently bound to.
        banner = (HomeScreenImageBanner) data.getModel();
        if(banner!=null && !TextUtils.isEmpty(banner.getImageUrl())) {
            binding.bannerImage.setVisibility(View.VISIBLE);
            ImageHelpers.loadImageGlideFromView(binding.bannerImage,banner.getImageUrl(), R.drawable.img_slider_placeholder);
      }
        else
        {

            binding.bannerImage.setVisibility(View.GONE);
        }

    }
}
