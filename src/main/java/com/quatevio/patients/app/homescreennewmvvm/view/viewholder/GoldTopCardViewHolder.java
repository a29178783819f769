/*
 * Renders the top Gold card. bind resets the card to a shimmering placeholder, works out the days
 * left on the stored Gold package for GOLD_USER cards, and starts a Glide load whose image depends
 * on that count. Only when the image is ready does the listener fill the action and save texts,
 * update the days-left badge and swap the placeholder for the card, so a failed load leaves the
 * placeholder showing. daysLeft is shared between bind and that listener. A tap on the card is
 * logged, then routed by user type and days left to the Gold store, a consult, or the hosting
 * screen's Gold card action.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenGoldTopCard;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.GoldTopCardVhBinding;

import java.util.HashMap;

public class GoldTopCardViewHolder extends BaseViewHolder<HomeScreenDataModel> {

    private GoldTopCardVhBinding binding;
    private Context context;
    /**
     * Set in bind only for Gold users with an expiry date. Otherwise bind resets it to 0, and
     * the request listener reads this field.
     */
    private long daysLeft = 0;
    private HomeScreenNewContract.HomeScreenItemClickListener itemClickListener;
    /**
     * Set on every bind and read later by both the tap handler and the image listener, so each
     * uses the card that is bound at that moment.
     */
    private HomeScreenGoldTopCard card;

    public GoldTopCardViewHolder(GoldTopCardVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        if (context instanceof HomeScreenNewContract.HomeScreenItemClickListener) {
            itemClickListener = (HomeScreenNewContract.HomeScreenItemClickListener) context;
        }

        setupClickListener(binding);
    }

    /**
     * Hides the badge for NON_GOLD_USER and shows it for any other type. Text and background are
     * set only when package info with an expiry exists; otherwise the badge keeps what it showed
     * before. A count of 0 or less shows the expired text on red, 1 to 30 shows the count on red,
     * and more than 30 shows it on purple. For example, 12 gives "12 " followed by the days-left
     * string on a red background. The count is recomputed here rather than read from the field.
     */
    private void updateDaysLeftBadge(HomeScreenGoldTopCard card) {
        if (card.getUserType().equalsIgnoreCase("NON_GOLD_USER")) {
            binding.tvDaysLeft.setVisibility(View.GONE);
        } else {
            binding.tvDaysLeft.setVisibility(View.VISIBLE);
            if (GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().getEndsAt() != null) {
                long daysLeft = Utilities.getDaysLeft(GoldPreferences.getGoldPackageInfo().getEndsAt());
                if (daysLeft <= 0) {
                    binding.tvDaysLeft.setText(context.getString(R.string.expired));
                    binding.tvDaysLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_days_left));
                } else if (daysLeft <= 30) {

                    binding.tvDaysLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_days_left));
                    binding.tvDaysLeft.setText(daysLeft + " " + context.getString(R.string.days_left));
                } else {
                    binding.tvDaysLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_purple_days_left));
                    binding.tvDaysLeft.setText(daysLeft + " " + context.getString(R.string.days_left));
                }

            }
        }

    }

    /**
     * For user types other than NON_GOLD_USER: if the stored saved amount is exactly "0", returns
     * the zero-saving text; otherwise returns the saving text, a space and the amount, so "250"
     * gives the saving text plus " 250". With no package info or no amount, it returns an empty
     * string. NON_GOLD_USER gets the saving text alone.
     */
    private String buildSaveText(HomeScreenGoldTopCard card) {
        GoldPackageInfo packageInfo = GoldPreferences.getGoldPackageInfo();
        if (!card.getUserType().equalsIgnoreCase("NON_GOLD_USER")) {
            if (packageInfo != null && packageInfo.getSavedAmount() != null) {
                if (packageInfo.getSavedAmount().equals("0")) {
                    return card.getSaveTextZeroSaving();
                } else {
                    return card.getSaveTextSaving() + " " + packageInfo.getSavedAmount();
                }

            }
            return "";
        } else {
            return card.getSaveTextSaving();
        }

    }

    /**
     * Only the whole-card view gets this listener, and the switch has one case. If the context
     * does not implement the click interface, taps do nothing, not even the logging.
     */
    private void setupClickListener(GoldTopCardVhBinding binding) {
        SingleClickListener singleClickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (itemClickListener != null) {
                    switch (view.getId()) {
                        case R.id.cl_top_gold_card:

                            // Exceptions from building or sending the event are logged and
                            // swallowed, so the routing below still runs.
                            try {
                                HashMap<String, Object> attributesMap = new HashMap<>();
                                attributesMap.put("userId", ApplicationValues.currentPatient.getId());
                                // daysToExpiry holds the day count when package info with an
                                // expiry exists and an empty string otherwise, so the value type
                                // differs between events.
                                attributesMap.put("daysToExpiry", GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().getEndsAt() != null ? Utilities.getDaysLeft(GoldPreferences.getGoldPackageInfo().getEndsAt()) : "");
                                attributesMap.put("typeOfUser", card != null ? card.getUserType() : "");

                                EventReporterUtilities.logEvent("top_gold_banner", attributesMap);

                            } catch (Exception e) {
                                Lg.d(e);
                            }

                            // A GOLD_USER card with 185 to 305 days left opens the Gold store in
                            // renew mode; for example, 200 days goes to the store and 100 days
                            // starts a consult. A GOLD_USER card with no stored expiry also starts
                            // a consult. Any other user type, and a null card, goes to
                            // onGoldCardClicked.
                            if (card != null && card.getUserType().equalsIgnoreCase("GOLD_USER")) {

                                if (GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().getEndsAt() != null) {
                                    long days = Utilities.getDaysLeft(GoldPreferences.getGoldPackageInfo().getEndsAt());
                                    if (days >= 185 && days <= 305) {
                                        EventReporterUtilities.logEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.currentPatient.getPatId(), "GoldTopCardViewHolder");
                                        // The cast requires the context to be
                                        // HomeScreenNewActivity; another host that only implements
                                        // the click interface would throw ClassCastException here.
                                        GoldStoreActivity.startGoldStore((HomeScreenNewActivity) context, "quatevio-gold", "renew", "bottomBar");
                                        EventReporterUtilities.logEvent("deepLinkGoldStoreRenew", "", "", "GoldTopCardViewHolder");
                                    } else {
                                        itemClickListener.onStartConsultClicked();

                                    }
                                } else {
                                    itemClickListener.onStartConsultClicked();
                                }


                            } else {
                                itemClickListener.onGoldCardClicked();

                            }

                            break;
                    }
                }
            }
        };
        binding.clTopGoldCard.setOnClickListener(singleClickListener);
    }

    @Override
    public void bind(HomeScreenDataModel model) {

        card = (HomeScreenGoldTopCard) model.getModel();
        // Reset first, so that a recycled holder cannot carry the previous card's count into this
        // card's text and image choice.
        daysLeft = 0;

        // Hides the card behind the shimmer until the image arrives; onResourceReady reverses
        // these four steps.
        binding.loadingPlaceholder.startShimmer();
        binding.goldCardDetails.setVisibility(View.INVISIBLE);
        binding.clTopGoldCard.setVisibility(View.INVISIBLE);
        binding.loadingPlaceholder.setVisibility(View.VISIBLE);

        // A new listener is built on each bind. It reads the card and daysLeft fields when the
        // image becomes ready, not when the load starts.
        final RequestListener requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, and the card stays hidden
                // behind the still-visible shimmer.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Any exception in this block, for example from a null card, is swallowed, which
                // leaves the placeholder visible and the card hidden.
                try {
                    // With 185 to 305 days left, this path ends in the renew action and save
                    // texts. Any other count, including the 0 that non-Gold cards keep, uses the
                    // standard action text and buildSaveText.
                    if (daysLeft >= 185 && daysLeft <= 305) {

                        if (daysLeft > 600) {
                            binding.tvActionText.setText(card.getActionText());
                            binding.tvSaveText.setText(buildSaveText(card));

                        } else {
                            binding.tvActionText.setText(card.getActionTextRenew());
                            binding.tvSaveText.setText(card.getSaveTextSavingRenew());
                        }

                    } else {
                        binding.tvActionText.setText(card.getActionText());
                        binding.tvSaveText.setText(buildSaveText(card));
                    }
                    updateDaysLeftBadge(card);

                    binding.goldCardDetails.setVisibility(View.VISIBLE);
                    binding.clTopGoldCard.setVisibility(View.VISIBLE);
                    binding.loadingPlaceholder.setVisibility(View.INVISIBLE);


                    binding.loadingPlaceholder.stopShimmer();

                } catch (Exception ignored) {

                }

                // Returning false lets Glide still set the drawable on ivGoldCard after the texts
                // are filled.
                return false;
            }
        };

        // A Gold user without package info or an expiry date gets the default image.
        if (card != null && card.getUserType().equalsIgnoreCase("GOLD_USER")) {

            if (GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().getEndsAt() != null) {
                // Example: an expiry 200 days away gives daysLeft 200, which is within 185 to 305,
                // so the renew image loads and the listener later picks the renew texts.
                daysLeft = Utilities.getDaysLeft(GoldPreferences.getGoldPackageInfo().getEndsAt());
                if (daysLeft >= 185 && daysLeft <= 305) {
                    if (daysLeft > 600) {
                        ImageHelpers.loadImageGlideWithListener(context,
                                card.getImageURl(),
                                binding.ivGoldCard, requestListener);
                    } else {
                        ImageHelpers.loadImageGlideWithListener(context,
                                card.getImageURlRenew(),
                                binding.ivGoldCard, requestListener);
                    }
                } else {
                    ImageHelpers.loadImageGlideWithListener(context,
                            card.getImageURl(),
                            binding.ivGoldCard, requestListener);
                }
            } else {
                ImageHelpers.loadImageGlideWithListener(context,
                        card.getImageURl(),
                        binding.ivGoldCard, requestListener);
            }


        } else {

            // Every card that is not GOLD_USER loads the standard image, with daysLeft left at 0.
            ImageHelpers.loadImageGlideWithListener(context,
                    card.getImageURl(),
                    binding.ivGoldCard, requestListener);
        }
    }


}
