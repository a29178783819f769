/*
 * Binds PromoCarousalModel items to horizontal carousel cards in a RecyclerView, each card showing
 * the model's image and reporting taps through PromoCarousalAdapterInterface. Card size is fixed
 * once per created holder from the parent's measured width. The list is kept by reference, so the
 * owner changes it in place and then notifies the adapter.
 */
package com.quatevio.patients.common.customViews.promocarousal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.SingleClickListener;

import java.util.ArrayList;

public class CarousalRecyclerViewAdapter extends RecyclerView.Adapter<CarousalRecyclerViewAdapter.ViewHolder> {
    private ArrayList<PromoCarousalModel> items;
    PromoCarousalAdapterInterface listener;


    public CarousalRecyclerViewAdapter(ArrayList<PromoCarousalModel> items, PromoCarousalAdapterInterface listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PromoCarousalModel model = items.get(position);
        // A fresh listener is set on every bind so a recycled card reports the model it now shows,
        // not the one it was created for.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onPromoClicked(model);
                }

            }
        });
        ImageHelpers.loadImageGlideFromView(holder.image, model.getImageUrl(), R.drawable.banners_place_holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_carousal, parent, false);
        // Cards are 60% of the parent width with a 16:9 height; for a 1000px parent, width is 600
        // and height is (600*9)/16 = 337, since the division is on ints before the float
        // conversion. A parent not yet measured gives a 0x0 card.
        int pageWidth = (int) (parent.getMeasuredWidth() * 0.6);
        float pageHeight = (pageWidth * 9) / 16;
        // Inflating with the parent and attachToRoot false gives the view
        // RecyclerView.LayoutParams, so this cast holds.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        layoutParams.width = pageWidth;
        layoutParams.height = (int) pageHeight;
        v.setLayoutParams(layoutParams);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty carousel.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding does not search the view tree again.
            image = (AppCompatImageView) itemView.findViewById(R.id.img_promo_carousal);
        }
    }

    /**
     * A separate interface from the identically shaped one in CarousalBaseAdapter; the two are not
     * interchangeable.
     */
    public interface PromoCarousalAdapterInterface {
        void onPromoClicked(PromoCarousalModel model);
    }
}
