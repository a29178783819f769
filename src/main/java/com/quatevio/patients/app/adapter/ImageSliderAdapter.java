/*
 * Pages through a list of image URLs in a ViewPager. Each page is a new ImageView loaded through
 * the Picasso helper, added to the pager when created and removed when destroyed.
 */
package com.quatevio.patients.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {

    ArrayList<String> imageUrls;
    Context context;

    public ImageSliderAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // hospital_default is passed as the fallback drawable for the loader.
        ImageHelpers.loadImagePicasso(context, imageUrls.get(position), imageView, R.drawable.hospital_default);
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // One page per URL; the list must not be null.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, so an identity comparison matches a view to its
        // page.
        return view == ((ImageView) object);
    }
}
