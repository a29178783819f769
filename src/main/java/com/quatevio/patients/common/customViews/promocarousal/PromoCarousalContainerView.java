/*
 * Shows a horizontal promo carousel: init inflates the layout, builds a RecyclerView with
 * CarousalRecyclerViewAdapter over displayedPromos, shows a progress bar and asks
 * PromoCarousalRepository for promos, which answers through onPromosLoaded or onError. Loaded
 * promos are copied into displayedPromos, the same list the adapter holds, so they appear after
 * notifyDataSetChanged. A tap opens ParseDeepLinkActivity with the promo's deep link and reports
 * click events tagged with source. refresh reloads only after a successful init, because that is
 * where adapter is created.
 */
package com.quatevio.patients.common.customViews.promocarousal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public class PromoCarousalContainerView extends FrameLayout implements PromoCarousalRepository.PromoCarousalRepositoryInterface {
    RecyclerView recyclerView;
    ProgressBar progressBar;

    Context context;
    ArrayList<PromoCarousalModel> promos;
    CarousalRecyclerViewAdapter adapter;
    private Handler handler;
    private int autoScrollDelay = 5000;
    boolean autoScroll = true;
    int currentPosition = 0;
    private String dataKey;
    private String source;
    boolean isRepeatUser = false;
    boolean isGoldUser = false;
    int lastPosition = 0;
    int scrollDuration = 2000;
    int pageDelay = 200;
    /**
     * The adapter keeps this exact list, so it must be changed in place, never reassigned, or the
     * carousel keeps showing the old instance.
     */
    ArrayList<PromoCarousalModel> displayedPromos = new ArrayList<>();

    public PromoCarousalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onPromosLoaded(ArrayList<PromoCarousalModel> promos) {
        this.promos = promos;
        // A null result leaves the current promos on screen; the progress bar is hidden either
        // way.
        if (promos != null) {
            // Clearing first means a reload replaces the shown promos instead of appending
            // duplicates.
            displayedPromos.clear();
            displayedPromos.addAll(promos);
            adapter.notifyDataSetChanged();
        }

        handler = new Handler();
        progressBar.setVisibility(GONE);

    }

    /**
     * Passed to the adapter in init; runs for every card tap.
     */
    CarousalRecyclerViewAdapter.PromoCarousalAdapterInterface clickListener = new CarousalRecyclerViewAdapter.PromoCarousalAdapterInterface() {
        @Override
        public void onPromoClicked(PromoCarousalModel model) {
            // A null model or empty deep link makes the tap do nothing, with no event reported.
            if (model != null && !TextUtils.isEmpty(model.getDeepLink())) {
                try {
                    Intent intent = new Intent(context, ParseDeepLinkActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(Uri.parse(model.getDeepLink()));
                    intent.putExtra("isFromApp", true);
                    context.startActivity(intent);

                    // URLEncoder.encode throws on null, so a missing title is reported as an empty
                    // string.
                    String title = model.getTitle() == null ? "" : model.getTitle();
                    EventReporterUtilities.reportEvent(
                            "EVENT_PCV_CLICK",
                            URLEncoder.encode(title),
                            model.getId(),
                            "PromoCarousal " + source);

                    // At most one extra event is sent; the repeat-user banner check wins over the
                    // gold banner check when both hold.
                    if (PaymentGoldUpsellController.shouldShowScrollingRepeatBanners()) {
                        EventReporterUtilities.reportEvent(
                                "click_banner_repeat_users",
                                URLEncoder.encode(title),
                                model.getId(),
                                "HomeScreenActivity");
                    } else if (PaymentGoldUpsellController.isGoldBannerEnabled()) {
                        EventReporterUtilities.reportEvent(
                                "click_banner_gold_users",
                                URLEncoder.encode(title),
                                model.getId(),
                                "HomeScreenActivity");
                    }

                } catch (Exception e) {
                    // A failure in starting the activity or in any report is logged, and the
                    // reports after the failing step are skipped.
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        }
    };

    public void refresh() {
        // adapter stays null until init passes validation, so refresh before init, or after a
        // rejected init, does nothing.
        if (adapter == null) {
            return;
        }
        PromoCarousalRepository.loadPromos(dataKey, this);
        if (!PaymentGoldUpsellController.shouldShowScrollingRepeatBanners()) {
            PaymentGoldUpsellController.isGoldBannerEnabled();
        }
        // Re-read on each refresh so click reporting state follows the controller's current
        // answers.
        isRepeatUser = PaymentGoldUpsellController.shouldShowScrollingRepeatBanners();
        isGoldUser = PaymentGoldUpsellController.isGoldBannerEnabled();
    }

    public void init(String dataKey, String source) {
        this.dataKey = dataKey;
        this.source = source;
        // Inflated before validation, so the layout is present even when the arguments are
        // rejected.
        inflate(context, R.layout.layout_promo_carousal, this);

        // An empty source or key shows a toast and stops here: no adapter is created and nothing
        // is loaded.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dataKey)) {
            Toast.makeText(context, "PromoCarousal source or data cannot be null", Toast.LENGTH_SHORT).show();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_carousal);
        progressBar = (ProgressBar) findViewById(R.id.progress_promo_carousal);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CarousalRecyclerViewAdapter(displayedPromos, clickListener);
        recyclerView.setAdapter(adapter);

        // Hidden again only in onPromosLoaded.
        progressBar.setVisibility(VISIBLE);
        isRepeatUser = PaymentGoldUpsellController.shouldShowScrollingRepeatBanners();
        isGoldUser = PaymentGoldUpsellController.isGoldBannerEnabled();

        PromoCarousalRepository.loadPromos(dataKey, this);

    }

    @Override
    public void onError() {
        Toast.makeText(context, "Error occured", Toast.LENGTH_SHORT).show();
    }
}
