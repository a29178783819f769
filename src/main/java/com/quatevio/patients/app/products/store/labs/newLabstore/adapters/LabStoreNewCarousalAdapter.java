/*
 * Supplies full-width promotional banner pages to a ViewPager from a list of LabCarousalDataItem
 * entries. An item with both an image and a deeplink gets a clickable banner that opens the
 * deeplink through ParseDeepLinkActivity and reports a "Lab_banner" event. An item missing either
 * gets a shimmer placeholder layout instead. Pages are created in instantiateItem, matched by
 * identity in isViewFromObject and removed in destroyItem.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.adapters;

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
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.products.store.labs.newLabstore.NewLabsStoreActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.customViews.labscarousal.LabCarousalDataItem;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;
import java.util.List;

public class LabStoreNewCarousalAdapter extends PagerAdapter {
    private List<LabCarousalDataItem> items;
    private Context context;

    public LabStoreNewCarousalAdapter(Context context, List<LabCarousalDataItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public float getPageWidth(int position) {
        // Every banner fills the whole pager width, unlike the tracker pager, which lets the next
        // card show at the edge.
        return 1.0f;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = null;
        // A null entry inflates nothing and returns null, so no page is added to the container for
        // that position.
        final LabCarousalDataItem item = items.get(position);
        if (item != null) {
            // Both fields must be non-empty for a clickable banner; for example, an image with an
            // empty deeplink falls to the placeholder branch.
            if (!TextUtils.isEmpty(item.getImage()) && !TextUtils.isEmpty(item.getDeeplink())) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_lab_store_promo_carousal, container, false);
                ImageHelpers.loadImageGlideFromView((AppCompatImageView) view.findViewById(R.id.img_promo_carousal), item.getImage(), R.drawable.img_slider_placeholder);

                // add a click listener to the view
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again at click time because the listener reads the item when it
                        // is clicked, not when the page was built.
                        if (!TextUtils.isEmpty(item.getDeeplink())) {

                            try {
                                Intent intent = new Intent(context, ParseDeepLinkActivity.class);

                                // The deeplink travels as the intent's data URI, together with
                                // CLEAR_TOP and an isFromApp extra.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setData(Uri.parse(item.getDeeplink()));
                                intent.putExtra("isFromApp", true);

                                context.startActivity(intent);

                                // Analytics sit in their own try block after startActivity, so a
                                // failure while gathering patient or app details is logged without
                                // affecting the navigation that has already started.
                                try {
                                    HashMap<String, Object> flurryParams = new HashMap<>();
                                    flurryParams.put("PatientId", ApplicationValues.currentPatient.getId());
                                    flurryParams.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                    flurryParams.put("Version", ApplicationValues.getAppVersion());
                                    flurryParams.put("OS", ApplicationValues.platform);
                                    flurryParams.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                                    flurryParams.put("screenName", NewLabsStoreActivity.TAG);
                                    flurryParams.put("bannerDeeplink", item.deeplink);

                                    EventReporterUtilities.reportTrackedEvent("Lab_banner", flurryParams);
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Lg.logException(e);
                            }
                        }
                    }
                });
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_lab_store_promo_carousal_shimmer, container, false);
                ShimmerFrameLayout slPager = view.findViewById(R.id.slPager);
                // The placeholder still passes the item's image, which may be empty, to the image
                // view, with the slider placeholder drawable.
                ImageHelpers.loadImageGlideFromView((AppCompatImageView) view.findViewById(R.id.img_promo_carousal), item.getImage(), R.drawable.img_slider_placeholder);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        // Removes the page added in instantiateItem; the cast expects each page's root to be a
        // CardView.
        container.removeView((CardView) object);
    }

}
