/*
 * Pager adapter that inflates one promo page per model, choosing item_promo_carousal_new for
 * models of type gold_new and item_promo_carousal otherwise, then fills title, subtitle and image.
 * Click wiring comes from the base class, which is why itemView is assigned before
 * super.instantiateItem is called. The inflater field must be set before any page is built, or
 * inflation throws NullPointerException.
 */
package com.quatevio.patients.common.customViews.promocarousal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.ImageHelpers;

public class PromoCarousalAdapter extends CarousalBaseAdapter {

    LayoutInflater inflater;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PromoCarousalModel model = items.get(position);
        int layoutToUse;
        if (isGoldNew(model)) {
            layoutToUse = R.layout.item_promo_carousal_new;
        } else {
            layoutToUse = R.layout.item_promo_carousal;
        }
        itemView = inflater.inflate(layoutToUse, container, false);
        // Binds the tap to the page just inflated; calling this before inflating would bind the
        // previous page instead.
        super.instantiateItem(container, position);

        // For a null model the page keeps its layout defaults but is still added and returned.
        if (model != null) {
            AppCompatImageView imgPromo = itemView.findViewById(R.id.img_promo_carousal);
            CustomSexyTextView txtTitle = itemView.findViewById(R.id.txt_promo_title);
            CustomSexyTextView txtSubTitle = itemView.findViewById(R.id.txt_promo_sub_title);
            txtTitle.setText(model.getTitle());
            txtSubTitle.setText(model.getSubTitle());
            ImageHelpers.loadImageGlideFromView(imgPromo, model.getImageUrl(), R.drawable
                    .img_slider_placeholder);
        }
        // The pager shows a page only after the adapter adds it to the container.
        container.addView(itemView);
        return itemView;
    }

    private boolean isGoldNew(final PromoCarousalModel model) {
        // A null type is treated as not gold_new, and the match is exact and case-sensitive.
        return model.getType() != null && model.getType().equals(PromoCarousalModel.TYPE_GOLD_NEW);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 60% of the pager width so the next page peeks in.
        return (0.6f);
    }
}
