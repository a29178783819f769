/*
 * Supplies the pages of a swipeable banner carousel. Each page inflates an image layout, loads the
 * URL at its position into it with a placeholder, and reports taps through the optional callback.
 * The inflated page view is both added to the container and returned as the page key, so the
 * identity check in isViewFromObject and the removal in destroyItem line up with it.
 */
package com.quatevio.patients.app.screens.medicines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ImageHelpers;

import java.util.List;

public class MedsCarouselAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context context;
    private Callback callback;


    public MedsCarouselAdapter(List<String> imageUrls, Context context, Callback callback) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching because a pager adapter must add the page to the container
        // itself, which is done just before returning.
        View layout = inflater.inflate(R.layout.meds_banner_carousal_adapter_item, container, false);
        AppCompatImageView imageView = (AppCompatImageView) layout.findViewById(R.id.img_meds_banner);
        ImageHelpers.loadImageGlideFromView(imageView, imageUrls.get(position), R.drawable.img_slider_placeholder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback is allowed and simply makes taps do nothing.
                if (callback != null) {
                    callback.onBannerClick();
                }
            }
        });
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface Callback {
        void onBannerClick();
    }
}
