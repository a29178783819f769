/*
 * Shows the referral image banner on the home screen and reports taps on it. It follows the same
 * pattern as the other banner holders, with one addition. When the passed Activity is a
 * HomeScreenNewActivity, the constructor publishes the banner's ImageView into that activity's
 * referralBannerView field so the activity can reach the view directly. Taps forward the most
 * recently bound banner to onReferralBannerClicked.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutBannerVhBinding;

public class ReferralBannerViewHolder extends BaseViewHolder<HomeScreenDataModel> {
    private LayoutBannerVhBinding binding;
    private HomeScreenNewContract.HomeScreenItemClickListener clickListener;
    private HomeScreenImageBanner banner;
    public ReferralBannerViewHolder(LayoutBannerVhBinding binding, Activity activity) {
        super(binding.getRoot());
        this.binding = binding;
        Context context=this.binding.getRoot().getContext();
        if(context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            this.clickListener = (HomeScreenNewContract.HomeScreenItemClickListener)context;
        // The Activity parameter is used only for this hand-off. A holder created later replaces
        // the reference the activity already holds.
        if (activity instanceof HomeScreenNewActivity)
            ((HomeScreenNewActivity) activity).referralBannerView = this.binding.bannerImage;

        this.binding.bannerImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null)
                    clickListener.onReferralBannerClicked(banner);
            }
        });
    }

    /**
     * Callback to bind the data of this view type.
     */
    @Override
    public void bind(HomeScreenDataModel data) {

        banner = (HomeScreenImageBanner) data.getModel();
        // A null banner or an empty URL hides the image rather than showing only the placeholder
        // drawable.
        if(banner!=null && !TextUtils.isEmpty(banner.getImageUrl())) {
            binding.bannerImage.setVisibility(View.VISIBLE);
            ImageHelpers.loadImageGlideFromView(binding.bannerImage,banner.getImageUrl(), R.drawable.img_slider_placeholder);
      }
        else
        {

            // The image is set to GONE rather than INVISIBLE, so the hidden banner takes up no
            // space in the list.
            binding.bannerImage.setVisibility(View.GONE);
        }

    }
}
