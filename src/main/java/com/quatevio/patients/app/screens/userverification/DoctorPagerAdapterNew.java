package com.quatevio.patients.app.screens.userverification;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The carousel of the verification screen: each page shows its picture, and its caption under it
 * when the caption is not empty. The page's view is its key.
 */
public class DoctorPagerAdapterNew extends PagerAdapter {

    private final Context context;
    private final ArrayList<DoctorPagerModelNew> pages;

    public DoctorPagerAdapterNew(Context context, ArrayList<DoctorPagerModelNew> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DoctorPagerModelNew page = pages.get(position);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(page.getImageResource());
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!TextUtils.isEmpty(page.getCaption())) {
            TextView caption = new TextView(context);
            caption.setGravity(Gravity.CENTER);
            caption.setText(page.getCaption());
            layout.addView(caption);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
