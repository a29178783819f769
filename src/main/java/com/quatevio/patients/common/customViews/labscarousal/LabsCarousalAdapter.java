/*
 * Feeds a ViewPager with one inflated page per LabCarousalDataItem, loading the item's image into
 * it and, on tap, opening ParseDeepLinkActivity with the item's deeplink as the intent data. The
 * list and Context passed to the constructor are read on every page build and every click, so the
 * page count follows the list's current size. Each page reports 0.6 of the pager width, so
 * neighbouring pages show beside the current one.
 */
package com.quatevio.patients.common.customViews.labscarousal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.List;

public class LabsCarousalAdapter extends PagerAdapter {

    private List<LabCarousalDataItem> items;
    private Context context;

    public LabsCarousalAdapter(Context context, List<LabCarousalDataItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Throws if position is outside the list; a null item still gets an inflated view, but
        // that view is never added to the container.
        final LabCarousalDataItem item = items.get(position);
        final View view;
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_promo_carousal, container, false);
        AppCompatImageView imgPromo = view.findViewById(R.id.img_promo_carousal);
        // Image loading, click handling and attaching to the container happen only for a non-null
        // item.
        if (item != null) {
            ImageHelpers.loadImageGlideFromView(imgPromo, item.getImage(), R.drawable
                    .img_slider_placeholder);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null or empty deeplink makes the tap do nothing.
                    if (!TextUtils.isEmpty(item.getDeeplink())) {
                        // Any failure parsing the link or starting the activity is printed and
                        // logged rather than thrown out of the click handler.
                        try {
                            Intent intent = new Intent(context, ParseDeepLinkActivity.class);
                            // If a ParseDeepLinkActivity is already in the task, the activities
                            // above it are cleared instead of stacking another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setData(Uri.parse(item.getDeeplink()));
                            intent.putExtra("isFromApp", true);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);
                        }
                    }
                }
            });
            // The pager only shows views its adapter added to the container, and the same view is
            // returned below as the page key.
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_promo_carousal to be a CardView; any other root
        // throws ClassCastException here.
        container.removeView((CardView) object);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 60% of the pager width, so a 1000px pager shows a 600px page plus part
        // of the next one.
        return (0.6f);
    }
}
