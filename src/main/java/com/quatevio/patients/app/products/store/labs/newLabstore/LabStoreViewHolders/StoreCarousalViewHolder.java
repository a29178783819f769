/*
 * Binds the lab store's banner carousel row. bind decides what to show, and setupCarousel filters
 * banners by experiment membership, installs a ViewPager adapter and page listener, then starts a
 * timer that cycles the pages. itemCount and currentPage are shared by the indicator dots and the
 * auto-scroll runnable, so itemCount must be set before either one runs. A null bind or a failed
 * bind asks the store interface to drop the row.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStoreAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStoreNewCarousalAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.LabStoreCarousalData;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.customViews.labscarousal.LabCarousalDataItem;
import com.quatevio.patients.databinding.LayoutLabStoreCarousalBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StoreCarousalViewHolder extends LabBaseViewHolder {
    /**
     * Number of banners left after filtering; it is set by setupCarousel and sets both the dot
     * count and the wrap point of the auto-scroll.
     */
    private int itemCount = 0;
    /**
     * Next page the auto-scroll will show; it is not reset when the holder is bound again, so a
     * rebind continues from where the old cycle stopped.
     */
    private int currentPage = 0;
    private LabStoreNewCarousalAdapter adapter;
    private Context context;
    private LayoutLabStoreCarousalBinding binding;
    private LabStoreAdapter.LabStoreInterface storeInterface;
    private LabStoreCarousalData carousalData;
    /**
     * Only one timer is kept per holder, and any earlier one is cancelled before a new one is
     * scheduled.
     */
    private Timer autoScrollTimer;


    public StoreCarousalViewHolder(LabStoreAdapter.LabStoreInterface storeInterface, Context context, LayoutLabStoreCarousalBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.storeInterface = storeInterface;
    }

    // Each banner is shown only to users in its experiment; missing banners are skipped
    private List<LabCarousalDataItem> selectBanners(List<LabCarousalDataItem> datalist) {
        List<LabCarousalDataItem> list = new ArrayList<>();

        // Banners are checked in order 1, 2, 3, so a list that is too short throws out of the
        // remaining checks and keeps only the banners added before it.
        try {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_STORE_CAROUSAL_BANNER1)) {
                list.add(datalist.get(0));
            }
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_STORE_CAROUSAL_BANNER2)) {
                list.add(datalist.get(1));
            }
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_STORE_CAROUSAL_BANNER3)) {
                list.add(datalist.get(2));
            }
        } catch (Exception e) {
        }


        return list;
    }

    /**
     * Rebuilds every dot on each call instead of toggling the old ones; for example, itemCount 3
     * and position 1 gives a selected middle dot between two unselected ones.
     */
    private void updateIndicators(int position) {
        binding.indicatorLayout.removeAllViews();
        float value = 5f;
        // The dot size is converted from 5dp, but the margins on the next lines are raw pixels.
        int size = (int) UiUtils.dpToPx(context, value);
        for (int i = 0; i < itemCount; i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(5, 5, 5, 5);
            textView.setLayoutParams(params);
            if (position == i)
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_carousal_indiactor_selected));
            else
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_carousal_indiactor_not_selected));
            binding.indicatorLayout.addView(textView);
        }
    }

    private void setupCarousel(List<LabCarousalDataItem> datalist) {
        List<LabCarousalDataItem> list = new ArrayList<>();
        List<LabCarousalDataItem> carousal_banner_list = selectBanners(datalist);

        // Must be set before updateIndicators and the timer read it; if it is 0, no dots are drawn
        // and the runnable keeps currentPage at 0.
        itemCount = carousal_banner_list.size();

        updateIndicators(0);

        adapter = new LabStoreNewCarousalAdapter(context, carousal_banner_list);
        // Padding with clipToPadding off lets the side pages show at the edges of the current
        // banner.
        binding.bannerPager.setClipToPadding(false);
        binding.bannerPager.setPageMargin(20);
        binding.bannerPager.setPadding(20, 20, 20, 20);
        binding.bannerPager.setAdapter(adapter);

        binding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startAutoScroll();

    }

    // Advances the pager on the main thread every 4 seconds, after a 2 second delay
    private void startAutoScroll() {
        // The Handler is tied to the thread that calls bind, so page changes posted from the timer
        // thread run there.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // currentPage runs from 0 up to itemCount - 1 and then wraps to the first page.
                // With 3 banners the pages go 0, 1, 2, 0.
                binding.bannerPager.setCurrentItem(currentPage, true);
                // With itemCount 0 or 1, the test itemCount - 1 is -1 or 0, so currentPage stays
                // 0.
                if (currentPage >= itemCount - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
            }
        };
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        final Timer timer = new Timer();
        autoScrollTimer = timer;
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer ends with the screen, so it no longer keeps the holder and context.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    timer.cancel();
                    return;
                }
                // The timer thread must not touch views, so each tick is posted to the handler.
                handler.post(runnable);
            }
        }, 2000, 4000);
    }

    @Override
    public void bind(Object data, int position) {
        try {


            if (data != null) {
                if (data instanceof LabStoreCarousalData) {
                    carousalData = (LabStoreCarousalData) data;
                    // An empty list leaves the row as it was; a null list throws and ends in the
                    // catch, which removes the row.
                    if (carousalData.getDatalist().size() > 0) {
                        setupCarousel(carousalData.getDatalist());
                    }
                } else {
                    // The placeholder has an empty image and an empty deeplink, which gives the
                    // pager exactly one page.
                    LabCarousalDataItem item = new LabCarousalDataItem();
                    item.setImage("");
                    item.setDeeplink("");
                    List<LabCarousalDataItem> list = new ArrayList<>();
                    list.add(item);
                    setupCarousel(list);
                }
            } else {
                if (storeInterface != null) {
                    storeInterface.removeItem(position);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
            // Any failure during setup, such as a null list or an adapter error, removes this
            // position from the store list.
            if (storeInterface != null) {
                storeInterface.removeItem(position);
            }
        }

    }
}
