/*
 * Pager adapter that shows one horizontal price option view per PricingOption. Each page shows 0.8
 * of the pager width. It keeps the created views by position so that selecting one option can
 * deselect the others. instantiateItem stamps each option with its position as its id, and
 * deselectOthers relies on that id.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quatevio.patients.app.payment.customview.PriceInfoOptionHorizontalView;
import com.quatevio.patients.app.payment.models.PricingOption;

import java.util.ArrayList;

public class PricingPagerAdapter extends PagerAdapter {
    Context context;
    PricingOption[] options;
    /**
     * Indexed by page position. Slots for pages not yet created hold null.
     */
    public ArrayList<PriceInfoOptionHorizontalView> itemViews = new ArrayList<>();
    PriceInfoOptionHorizontalView.OnPriceInfoOptionClickListener listener;

    public PricingPagerAdapter(Context context, PricingOption[] options,
                               PriceInfoOptionHorizontalView.OnPriceInfoOptionClickListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PriceInfoOptionHorizontalView priceInfoOptionHorizontalView = new PriceInfoOptionHorizontalView(context, "ViewPager", listener);
        // The position becomes the option's id. deselectOthers then compares that id with list
        // indexes to skip the chosen page.
        options[position].setId(position);
        View itemView = priceInfoOptionHorizontalView.createView(options[position]);
        // Pads with nulls so set() works when the pager creates a later page first. For example,
        // creating position 2 on an empty list adds three nulls, then fills index 2.
        while (itemViews.size() <= position) {
            itemViews.add(null);
        }
        itemViews.set(position, priceInfoOptionHorizontalView);
        container.addView(itemView);
        return itemView;
    }

    /**
     * Deselects every created page except the one whose index equals the option's id. Null slots
     * are skipped.
     */
    public void deselectOthers(PricingOption pricingOption) {
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != pricingOption.getId() && itemViews.get(i) != null) {
                itemViews.get(i).deselect();
            }
        }
    }

    @Override
    public float getPageWidth(int position) {
        // A width below 1 leaves part of the next page visible beside the current one.
        return 0.8f;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed; its entry in itemViews stays, so deselectOthers may still act
        // on pages that are off screen.
        container.removeView((View) object);
    }
}
