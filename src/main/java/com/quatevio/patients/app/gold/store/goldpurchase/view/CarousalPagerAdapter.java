/*
 * Supplies one page per CarousalItem to a ViewPager. Each page shows an image, a title, a
 * subtitle, a list of icon-and-text messages and a gradient background. instantiateItem inflates
 * the page, fills it through addMessages and applyTextColor, adds it to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. getCount treats a null list as empty, so the pager shows no pages instead of
 * failing.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.store.goldpurchase.model.CarousalItem;
import com.quatevio.patients.app.gold.store.goldpurchase.model.CarousalMsg;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class CarousalPagerAdapter extends PagerAdapter {
    ArrayList<CarousalItem> items;
    Activity activity;
    /**
     * Holds only the page most recently instantiated, which need not be the one on screen because
     * the pager also builds neighbouring pages.
     */
    View currentView;

    public CarousalPagerAdapter(Activity activity, ArrayList<CarousalItem> items) {
        this.items = items;
        this.activity = activity;

    }


    @Override
    public float getPageWidth(int position) {
        // Each page takes the full pager width.
        return 1f;
    }

    @Override
    public int getCount() {
        if (items != null) return items.size();
        else return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    void addMessages(LinearLayout llMsgs, CarousalItem item) {
        for (CarousalMsg msg : item.getMsgs()) {
            // Adds one row per message in list order, appending to llMsgs, which is empty because
            // the page was just inflated.
            LinearLayout msgLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_simple_icon_text, null);
            ImageHelpers.loadImage(ApplicationValues.appContext, msg.getIconUrl(), (ImageView) msgLayout.findViewById(R.id.icon));
            ((TextView) msgLayout.findViewById(R.id.text)).setText(msg.getText());
            // Message rows use the item's shared text color, not a per-message one.
            applyTextColor((TextView) msgLayout.findViewById(R.id.text), item.getTextColor());
            llMsgs.addView(msgLayout);
        }
    }

    void applyTextColor(TextView tv, String textColor) {
        try {
            // Any parse failure, such as a null or malformed color string, falls back to white, so
            // a bad text color never aborts the page.
            tv.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            tv.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        

        currentView = LayoutInflater.from(activity).inflate(R.layout.layout_gstore_carousal_item, container, false);
        final CarousalItem item = items.get(position);
        // For a null item the hidden page is returned without being added to the container.
        if (item == null) {
            currentView.setVisibility(View.GONE);
            return currentView;
        }

        // If filling the page throws, for example on a null title or an unparseable gradient
        // color, the error is printed. The partly filled page is still added, so one bad item does
        // not break the pager.
        try {
            View rightView = currentView.findViewById(R.id.rvContainer);
            LinearLayout llMsgs = (LinearLayout) currentView.findViewById(R.id.llMsgs);
            TextView tvTitleSmall = (TextView) currentView.findViewById(R.id.tvTitleSmall);
            TextView tvTitle = (TextView) currentView.findViewById(R.id.tvTitle);
            ImageView ivMain = (ImageView) currentView.findViewById(R.id.ivMain);


            // Titles containing any of these three substrings load through Picasso with
            // slider_husband as the placeholder. All other titles use the plain loader with no
            // placeholder.
            if(item.getTitle().contains("ife")||item.getTitle().contains("oman")||item.getTitle().contains("omen")){
                ImageHelpers.loadImagePicasso(ApplicationValues.appContext, item.getImageUrl(), ivMain,R.drawable.slider_husband);
            }else{
                ImageHelpers.loadImage(ApplicationValues.appContext, item.getImageUrl(), ivMain);
            }
            tvTitle.setText(item.getTitle());
            applyTextColor(tvTitle, item.getTextColor());

            tvTitleSmall.setText(item.getSubTitle());
            applyTextColor(tvTitleSmall, item.getTextColor());
            addMessages(llMsgs, item);
            // Gradient colors have no fallback, unlike text colors. A bad value jumps to the catch
            // after the title, subtitle and messages are already set, and the background stays
            // unset.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(item.getGradientStartColor()),
                            Color.parseColor(item.getGradientEndColor())});


            rightView.setBackgroundDrawable(gd);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page must be added to the container for ViewPager to show it, and the same view is
        // returned as its key.
        container.addView(currentView);


        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
