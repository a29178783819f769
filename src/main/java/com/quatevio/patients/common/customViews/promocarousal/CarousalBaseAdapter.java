/*
 * Shared PagerAdapter for the promo carousels: subclasses fill items, listener and itemView, and
 * the base instantiateItem binds a click on the current itemView that passes that page's model to
 * listener. The base method neither inflates nor adds the view, so a subclass must assign itemView
 * before calling super.instantiateItem and add it to the container itself.
 */
package com.quatevio.patients.common.customViews.promocarousal;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class CarousalBaseAdapter extends PagerAdapter {

    ArrayList<PromoCarousalModel> items;
    PromoCarousalAdapterInterface listener;
    /**
     * Holds only the most recently built page; the click binding below targets whatever view is
     * here at call time.
     */
    View itemView;

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PromoCarousalModel model = items.get(position);
        // The model is captured per call, so each page reports its own model even though itemView
        // is later overwritten.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromoClicked(model);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PromoCarousalAdapterInterface {
        void onPromoClicked(PromoCarousalModel model);
    }

}
