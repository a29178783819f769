/*
 * Shows the banner image for this row only when the experiment check for the key GOLD_OPD_BANNER
 * returns true, and forwards taps on it through the home-screen listener. The listener comes from
 * the view's Context in the constructor. The tap handler reads the banner that bind stores. Every
 * other outcome, whether the check fails, the banner is null or its URL is empty, collapses the
 * image to GONE.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutBannerVhBinding;

public class OPDBannerViewHolder extends BaseViewHolder<HomeScreenDataModel> {
    private LayoutBannerVhBinding binding;
    private HomeScreenNewContract.HomeScreenItemClickListener clickListener;
    private HomeScreenImageBanner banner;
    public OPDBannerViewHolder(LayoutBannerVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Context context=this.binding.getRoot().getContext();
        if(context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            this.clickListener = (HomeScreenNewContract.HomeScreenItemClickListener)context;
        this.binding.bannerImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // bind assigns the banner only inside the experiment branch, so this field can
                // still be null, or hold an earlier banner, when a tap arrives. The null check
                // keeps a null out of onOpdBannerClicked.
                if (clickListener != null && banner!=null)
                    clickListener.onOpdBannerClicked(banner);
            }
        });
    }

    /**
     * Callback to bind the data of this view type.
     */
    @Override
    public void bind(HomeScreenDataModel data) {
        // The check runs on every bind, so a change in its result takes effect the next time the
        // row is rebound.
        if(DAGoldExperimentController.iBelongToExperiment("GOLD_OPD_BANNER")) {
            banner = (HomeScreenImageBanner) data.getModel();
            if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
                binding.bannerImage.setVisibility(View.VISIBLE);
                ImageHelpers.loadImageGlideFromView(binding.bannerImage, banner.getImageUrl(), R.drawable.img_slider_placeholder);
            }
            else
            {
                binding.bannerImage.setVisibility(View.GONE);
            }
        }else
        {
            binding.bannerImage.setVisibility(View.GONE);
        }
    }
}
