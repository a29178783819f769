/*
 * Pager adapter for self-test promos: each page inflates item_promo_self_test_carousal with the
 * adapter's context, loads the model's logo URL rather than its image URL, and shows the
 * user-choice badge on the first page only. Click wiring comes from the base class, so itemView is
 * assigned before super.instantiateItem. context must be set before pages are built.
 */
package com.quatevio.patients.common.customViews.promocarousal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;

public class SelfTestCarousalAdapter extends CarousalBaseAdapter {

    Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PromoCarousalModel model = items.get(position);
        int layoutToUse = R.layout.item_promo_self_test_carousal;
        itemView = LayoutInflater.from(context).inflate(layoutToUse, container, false);
        // Binds the tap to the page just inflated, so this call must stay after the inflate.
        super.instantiateItem(container, position);

        if (model != null) {
            ImageView imgProduct = itemView.findViewById(R.id.iv_promo_carousal);
            CustomRobotoTextViewBold tvReadNow = itemView.findViewById(R.id.tv_read_now);
            ImageView ivUserChoice = itemView.findViewById(R.id.iv_user_choice);
            // Set both ways so the badge state never depends on the layout's default visibility.
            if (position == 0) {
                ivUserChoice.setVisibility(View.VISIBLE);
            } else {
                ivUserChoice.setVisibility(View.GONE);
            }
            ImageHelpers.loadImageGlide(context, model.getLogoUrl(), imgProduct, R.drawable
                    .img_slider_placeholder);
        }
        // Added here because the base class does not add the view; the returned view is the page
        // key that isViewFromObject matches.
        container.addView(itemView);
        return itemView;
    }
}
