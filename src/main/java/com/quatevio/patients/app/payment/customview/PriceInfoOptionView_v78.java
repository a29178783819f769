/*
 * Builds and binds one selectable price card for a payment option, turning a PricingOption into an
 * inflated view. createView picks the currency symbol and layout variant, looks up the child
 * views, then runs a fixed sequence of bind steps for title, price, subtitles, bullets, last-paid
 * price and gold banner. Each bind step reads the view fields set by findViews, so findViews must
 * run first. Selecting the card, by tapping it or because the option is the default, recolours it
 * and reports the option and stored position to the listener. The "know more" link routes to a
 * package detail page or a gold store screen depending on the slug and the resolved store page
 * type.
 */
package com.quatevio.patients.app.payment.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.StorePageLinkController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.gold.view.GirdItemView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.GoldRenewalData;
import com.quatevio.patients.app.payment.models.PricingInfoBullet;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;

import java.util.HashMap;

public class PriceInfoOptionView_v78 {

    private ImageView goldIcon, checkIcon;
    private RelativeLayout priceOptionLayout;
    private RelativeLayout goldContainer;
    private TextView titleView, finalPriceView, fakePriceView, subtitleView, knowMoreView, bulletsTextView, discountedPriceView, prediscountPriceView, discountAmountView;
    private LinearLayout bulletsContainer, priceContainer, videoTagContainer, renewalContainer, extraSubtitlesContainer, extraSubtitlesDiscountsContainer;
    private View lastPaidPriceLayout, refundView;

    /**
     * Passed to DoctorProfileController to decide whether the title is swapped for a localized
     * single-consultation string.
     */
    Consultation consultation;
    OnPriceInfoOptionClickListener listener;
    private Context context;
    /**
     * currencySymbol is empty until createView sets it, so every price string depends on
     * createView running before any bind step.
     */
    private String currencySymbol, screenSource, consultId;
    int layoutResId = R.layout.clean_item_price_info_option;
    /**
     * Set by createView from the experiment flag. findViews and bindGoldBanner branch on the same
     * value, so only goldContainer or only goldIcon is ever looked up and touched.
     */
    private boolean useV94Layout = false;
    /**
     * Sent back to the listener on selection. It stays -1 unless setPosition is called, and it
     * must be called before createView, because a default option is selected inside createView.
     */
    private int position = -1;

    /**
     * Root of the inflated card. It is replaced on each createView call, and the bind methods read
     * views from it.
     */
    View rootView;

    /**
     * Stores the collaborators only. No views exist until createView is called.
     */
    public PriceInfoOptionView_v78(Context context, String screenSource, OnPriceInfoOptionClickListener listener, String consultId, Consultation consultation){
        this.context = context;
        this.listener = listener;
        this.screenSource = screenSource;
        this.consultId = consultId;
        this.consultation = consultation;
    }

    /**
     * Fills the renewal section only when the option carries renewal data. When it is null,
     * nothing here runs and the container keeps whatever bindTitleAndSubtitle set.
     */
    private void bindRenewalData(final PricingOption option){
        final GoldRenewalData renewalData = option.getRenewalData();
        if(renewalData != null){
            TextView header = (TextView) rootView.findViewById(R.id.tv_header);
            final LinearLayout subTitleContaier = (LinearLayout) rootView.findViewById(R.id.subtitleContainer);
            if (renewalData.getSubTitleList().size() > 0) {
                subTitleContaier.setVisibility(View.VISIBLE);
                // Clears old rows before adding new ones, so rebinding does not duplicate
                // subtitles.
                subTitleContaier.removeAllViews();
                for (int i = 0; i < renewalData.getSubTitleList().size(); i++) {
                    CustomSexyTextView subTitle = new CustomSexyTextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    int margin = UiUtils.dpToPx(16);
                    int margin_T_B = UiUtils.dpToPx(4);
                    params.setMargins(margin, margin_T_B, margin, margin_T_B);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    subTitle.setLayoutParams(params);
                    subTitle.setGravity(Gravity.CENTER);
                    subTitle.setTextSize(11);
                    subTitle.setPadding(margin_T_B, margin_T_B, margin_T_B, margin_T_B);
                    subTitle.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context);
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
                    // On API 24 and above, the flags overload of Html.fromHtml is used. Older
                    // devices fall back to the single-argument form, which parses the same markup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        subTitle.setText(Html.fromHtml(renewalData.getSubTitleList().get(i),
                                Html.FROM_HTML_MODE_COMPACT));

                    } else {
                        subTitle.setText(Html.fromHtml(renewalData.getSubTitleList().get(i)));
                    }
                    subTitleContaier.addView(subTitle);
                }
            } else {
                subTitleContaier.setVisibility(View.GONE);
            }

            subTitleContaier.invalidate();

            TextView bottomText = (TextView) rootView.findViewById(R.id.tv_bottom_text);

            header.setText(renewalData.getHeader());

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bottomText.setText(Html.fromHtml(renewalData.getBottomString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                bottomText.setText(Html.fromHtml(renewalData.getBottomString()));
            }

            GridView iconList = (GridView) rootView.findViewById(R.id.ll_item_container);
            if(renewalData.getIconList() != null && renewalData.getIconList().size() > 0){
                iconList.setVisibility(View.VISIBLE);
                // One column per icon, so every icon sits in a single row. For example, 3 icons
                // give 3 columns.
                iconList.setNumColumns(renewalData.getIconList().size());
                // The adapter is attached only when the icon map arrives. onError does nothing, so
                // the grid stays visible with whatever adapter it already had.
                GoldStoreController.fetchRenewalIcons(new GoldStoreController.DataFetchedCallback<HashMap<String, String>>() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void dataFetched(HashMap<String, String> iconMap) {
                        GirdItemView renewalAdapter = new GirdItemView(context, renewalData.getIconList(), iconMap);
                        iconList.setAdapter(renewalAdapter);
                    }
                });

            } else {
                iconList.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The order matters. bindBulletsText hides the bullet list first, then bindBulletList decides
     * its final visibility.
     */
    private void bindBullets(PricingOption option, LayoutInflater layoutInflater) {
        bindBulletsText(option);
        bindBulletList(option, layoutInflater);
    }

    /**
     * The last-paid breakdown replaces the plain price only when the option has a last-paid value
     * and the V82 price card experiment is on. In that case the plain price is made INVISIBLE
     * rather than GONE, so it still takes up its space. For example, with original 500, lastPaid
     * 200, an empty display amount and amount 300, the rows read "<sym> 500", " - <sym> 200" and
     * "<sym> 300".
     */
    private void bindLastPaidPrice(PricingOption option) {
        if (TextUtils.isEmpty(option.getLastPaid()) || !GoldExperimentController.isPriceCardV82Enabled()) {
            priceContainer.setVisibility(View.VISIBLE);
            lastPaidPriceLayout.setVisibility(View.GONE);
        } else {
            lastPaidPriceLayout.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.INVISIBLE);
            refundView.setVisibility(View.VISIBLE);
            prediscountPriceView.setText(currencySymbol + " " + option.getOriginalAmount());

            if (!TextUtils.isEmpty(option.getLastPaid())) {
                discountAmountView.setText(" - " + currencySymbol + " " + option.getLastPaid());
                discountAmountView.setVisibility(View.VISIBLE);
            } else {
                discountAmountView.setVisibility(View.GONE);
            }

            // The display amount is preferred for the final figure, and the raw amount is used
            // when it is empty.
            if (!TextUtils.isEmpty(option.getDisplayAmount())) {
                discountedPriceView.setText(currencySymbol + " " + option.getDisplayAmount());
            } else {
                discountedPriceView.setText(currencySymbol + " " + option.getAmount());
            }
        }
    }

    /**
     * In the v94 layout, the whole gold container is shown or hidden. In the older layout, only
     * the banner image is loaded into goldIcon through Picasso, with a bundled drawable as the
     * placeholder.
     */
    private void bindGoldBanner(PricingOption option) {

        //Shows the Gold banner only for the gold option when the upsell images are available and enabled
        if(!TextUtils.isEmpty(option.getSlugName()) && PaymentGoldUpsellController.getGoldBannerUrl() != null && PaymentGoldUpsellController.getGoldFamilyUrl() != null
                && PaymentGoldUpsellController.shouldShowGoldBanner() && PaymentGoldUpsellController.shouldShowGoldFamilyImage()
                && (TextUtils.isEmpty(option.getSlugName()) || option.getSlugName().equalsIgnoreCase("quatevio-gold"))) {

            if (useV94Layout) {
                //if has to be shown
                goldContainer.setVisibility(View.VISIBLE);

                // The video tag and its report appear only inside the v94 gold container. A
                // failure while queueing the report is logged and does not stop the bind.
                if (GlobalExperimentController.isVideoConsultationEligibleForNonGold("", "")) {
                    videoTagContainer.setVisibility(View.VISIBLE);
                    try {
                        EventReporterUtilities.queueReport("videoPriceCardShown", "", "", ChatScreen.class.getName());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            } else {
                goldIcon.setVisibility(View.VISIBLE);
                ImageHelpers.loadImagePicasso(context, PaymentGoldUpsellController.getGoldBannerUrl(), goldIcon, R.drawable.gold_banner_price);
            }

        } else {
            if (useV94Layout) {
                goldContainer.setVisibility(View.GONE);
            } else {
                goldIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds two independent row lists. Empty subtitle strings are skipped entirely, while empty
     * deductible amounts still add a row with blank text. For example, deductibles {"100", ""}
     * give the rows " - <sym> 100" and an empty row.
     */
    private void bindExtraSubtitles(PricingOption option, LayoutInflater layoutInflater) {
        if (option.getSubTitleList() != null && option.getSubTitleList().length > 0) {
            extraSubtitlesContainer.setVisibility(View.VISIBLE);
            // Clears old rows before adding new ones, so rebinding does not duplicate rows.
            extraSubtitlesContainer.removeAllViews();
            for (String extraSubtitle : option.getSubTitleList()) {
                View bulletView = layoutInflater.inflate(R.layout.item_subtitle_list, null);
                TextView tvSubtitle = (TextView) bulletView.findViewById(R.id.extraSubtitle);
                if (!TextUtils.isEmpty(extraSubtitle)) {
                    try {
                        // If formatting the text throws, the raw string is shown instead, so a bad
                        // entry does not abort the rest of createView.
                        tvSubtitle.setText(UiUtils.formatText(extraSubtitle));
                    } catch (Exception e) {
                        Lg.logException(e);
                        tvSubtitle.setText(extraSubtitle);
                    }
                    extraSubtitlesContainer.addView(bulletView);
                }
            }
        }else {
            extraSubtitlesContainer.setVisibility(View.GONE);
        }

        if (option.getDeductibleAmountList() != null && option.getDeductibleAmountList().length > 0) {
            extraSubtitlesDiscountsContainer.setVisibility(View.VISIBLE);
            extraSubtitlesDiscountsContainer.removeAllViews();
            for (String extraSubtitle : option.getDeductibleAmountList()) {
                View bulletView = layoutInflater.inflate(R.layout.item_subtitle_discount_list, null);
                TextView tvDiscountAmount = (TextView) bulletView.findViewById(R.id.v97_tv_discount_amount);

                if (!TextUtils.isEmpty(extraSubtitle)) {
                    tvDiscountAmount.setText(" - " + currencySymbol + " " + extraSubtitle);
                } else {
                    tvDiscountAmount.setText("");
                }
                extraSubtitlesDiscountsContainer.addView(bulletView);
            }
        }else {
            extraSubtitlesDiscountsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Caches every child view the bind steps use. Views missing from the chosen layout come back
     * as null, and touching them throws inside createView's try block.
     */
    private void findViews(View rootView) {

        priceOptionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_price_info_option);
        renewalContainer = (LinearLayout) rootView.findViewById(R.id.ll_golrenew_container);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        checkIcon = (ImageView) rootView.findViewById(R.id.ic_check);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_subtitle);
        fakePriceView = (TextView) rootView.findViewById(R.id.tv_cut_price);
        finalPriceView = (TextView) rootView.findViewById(R.id.tv_final_price);
        bulletsContainer = (LinearLayout) rootView.findViewById(R.id.ll_bullets_container);
        knowMoreView = (TextView) rootView.findViewById(R.id.tv_know_more);
        bulletsTextView = (TextView) rootView.findViewById(R.id.tv_bullets_txt);
        priceContainer = (LinearLayout) rootView.findViewById(R.id.ll_price);

        lastPaidPriceLayout = rootView.findViewById(R.id.v82_ll_price);
        refundView = rootView.findViewById(R.id.v82_refund_view);
        prediscountPriceView = (TextView) rootView.findViewById(R.id.v82_pre_discount_price);
        discountAmountView = (TextView) rootView.findViewById(R.id.v82_tv_discount_amount);
        discountedPriceView = (TextView) rootView.findViewById(R.id.v82_tv_discounted_price);

        extraSubtitlesContainer = (LinearLayout) rootView.findViewById(R.id.extraSubtitles);
        extraSubtitlesDiscountsContainer = (LinearLayout) rootView.findViewById(R.id.extraSubtitlesDiscounts);

        // Right-aligns the plain price column for both layout variants.
        priceContainer.setGravity(Gravity.RIGHT);

        videoTagContainer = (LinearLayout) rootView.findViewById(R.id.ll_video_consultation_new_exclusive_tag);
        if (useV94Layout) {
            goldContainer = (RelativeLayout) rootView.findViewById(R.id.ll_gold_container);
        } else {
            goldIcon = (ImageView) rootView.findViewById(R.id.ic_gold);
        }
    }


    /**
     * Hiding the amount hides both the final and cut prices. Otherwise, the cut price appears only
     * when a fake price exists and is drawn with a strike-through so it reads as the old price.
     */
    private void bindFinalPrice(PricingOption option) {
        if(option.isAmountShouldBeHidden()){
            finalPriceView.setVisibility(View.GONE);
            fakePriceView.setVisibility(View.GONE);
        }else {
            finalPriceView.setText(currencySymbol + " " + option.getAmount());

            if (option.getFakePrice() == null) {
                fakePriceView.setVisibility(View.GONE);
            } else {
                fakePriceView.setVisibility(View.VISIBLE);
                fakePriceView.setText(currencySymbol + " " + option.getFakePrice());
            }

            // The strike-through flag is OR-ed into the existing paint flags so any other flags
            // are kept.
            fakePriceView.setPaintFlags(fakePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void bindTitleAndSubtitle(PricingOption option) {

        //title
        if (TextUtils.isEmpty(option.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            // When the consultation is eligible and the server title contains either of two fixed
            // phrases, the title is replaced with the app's own string resource.
            if (DoctorProfileController.isConsultationEligible(consultation) && (option.getTitle().contains("1 Consultation with") || option.getTitle().contains("1 परामर्श डॉक्टर"))) {
                titleView.setText(titleView.getContext().getString(R.string.one_consultation));
            } else {
                titleView.setText(option.getTitle());
            }
            titleView.setVisibility(View.VISIBLE);
        }

        //subtitle
        if (TextUtils.isEmpty(option.getSubTitle())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(option.getSubTitle());
            subtitleView.setVisibility(View.VISIBLE);
        }


        // Non-gold options always lose the "know more" link. Gold options keep the layout's
        // default visibility unless renewal display hides it below.
        if(!isGoldOption(option)){
            knowMoreView.setVisibility(View.GONE);
        }

        // Renewal display takes over the card. It hides "know more", shows the renewal container
        // and fills it through bindRenewalData.
        if(option.getRenewalDisplay()){
            knowMoreView.setVisibility(View.GONE);
            renewalContainer.setVisibility(View.VISIBLE);
            bindRenewalData(option);
        }else{
            renewalContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the selected look and notifies the listener. It does not reset other cards, and
     * markUnselected reverses the look.
     */
    private void selectOption(PricingOption option, boolean userAction) {
        priceOptionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.mc_green_fill));
        checkIcon.setImageResource(R.drawable.ic_green_tick_svg_sexy);
        listener.onPriceOptionClicked(option, userAction, position);
    }

    /**
     * Each bullet inflates its own row. An empty image URL hides that row's icon, and a failure
     * while formatting the text falls back to the plain text. Rows are appended without clearing,
     * so each call adds to what is already in the container.
     */
    private void bindBulletList(PricingOption option, LayoutInflater layoutInflater) {
        if (option.getBullets() == null || option.getBullets().length <= 0) {
            bulletsContainer.setVisibility(View.GONE);
            return;
        }
        bulletsContainer.setVisibility(View.VISIBLE);
        PricingInfoBullet[] bullets = option.getBullets();
        for (PricingInfoBullet bullet : bullets) {
            View bulletView = layoutInflater.inflate(R.layout.item_pricing_bullet, null);
            TextView bulletText = (TextView) bulletView.findViewById(R.id.tv_bullet_title);
            ImageView bulletIcon = (ImageView) bulletView.findViewById(R.id.ic_bullet);
            try {
                bulletText.setText(UiUtils.formatText(bullet.getText()));
            } catch (Exception e) {
                Lg.logException(e);
                bulletText.setText(bullet.getText());
            }
            if (!TextUtils.isEmpty(bullet.getImg())) {
                ImageHelpers.loadImagePicasso(context, bullet.getImg(), bulletIcon, R.mipmap.doctor_dummy);
            } else {
                bulletIcon.setVisibility(View.GONE);
            }
            bulletsContainer.addView(bulletView);
        }
    }

    // hides the bullet list and shows the bullets text if present
    private void bindBulletsText(PricingOption option) {
        // The list is hidden here so that bindBulletList alone controls whether it reappears.
        bulletsContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(option.getBulletsTxt())) {
            bulletsTextView.setVisibility(View.GONE);
        } else {
            bulletsTextView.setText(option.getBulletsTxt());
            bulletsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rupee symbol is used for India and the dollar symbol otherwise. The experiment flag
     * chooses between the v94 and standard layouts. Any exception during binding is logged and the
     * partly bound view is still returned, so callers always get a non-null view. A default option
     * is selected with userAction false, so the listener can tell it apart from a tap.
     */
    public View createView(final PricingOption option) {
        if(Utilities.isIndiaCountry()){
            currencySymbol = context.getResources().getString(R.string.icon_rupee_new);
        }else{
            currencySymbol = context.getResources().getString(R.string.icon_dollar);
        }

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        useV94Layout = GoldExperimentController.isV94UiEnabledForPatient();

        if(useV94Layout){
            rootView = layoutInflater.inflate(R.layout.clean_item_price_info_option_v94, null);
        } else {
            rootView = layoutInflater.inflate(R.layout.clean_item_price_info_option, null);
        }

        // findViews must come first, since every later step reads the fields it sets.
        try {
            findViews(rootView);
            bindTitleAndSubtitle(option);
            bindFinalPrice(option);
            setClickListeners(option);
            bindExtraSubtitles(option, layoutInflater);
            bindBullets(option, layoutInflater);
            bindLastPaidPrice(option);
            bindGoldBanner(option);
            if (option.getIsDefault()) {
                selectOption(option, false);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        return rootView;
    }

    /**
     * Restores the white background and the grey circle that selectOption replaced. It needs
     * createView to have run, because priceOptionLayout and checkIcon are set there.
     */
    public void markUnselected() {
        priceOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_gray));
    }

    /**
     * The card and its check icon share the same behaviour. Each logs the slug, or
     * "single_consultation" when the slug is empty, then selects with userAction true.
     */
    void setClickListeners(final PricingOption option) {
        priceOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card", TextUtils.isEmpty(option.getSlugName()) ? "single_consultation" : option.getSlugName(), "", "");
                selectOption(option, true);
            }
        });
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card", TextUtils.isEmpty(option.getSlugName()) ? "single_consultation" : option.getSlugName(), "", "");
                selectOption(option, true);
            }
        });
        knowMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any slug other than "quatevio-gold" (case-insensitive) opens the package
                    // detail page. Gold options route by the resolved store page type.
                    if (option == null || TextUtils.isEmpty(option.getSlugName()) || !option.getSlugName().toLowerCase().equals("quatevio-gold")) {
                        LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, option.getSlugName(), option.getSlugType(), "PricingOptions");
                        EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName(), screenSource, "PriceInfoOptions");
                    } else {
                        // Each store page type opens a different screen and logs its own event.
                        // Any unlisted type does nothing.
                        switch (StorePageLinkController.resolveStorePageType()) {
                            case MEMBERSHIP_PAGE:
                                GoldMembershipActivity.start((Activity) context, false);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard_AlreadyGold", option.getPackageName(), screenSource, "PriceInfoOptions");
                                break;

                            case GOLD_STORE:
                                GoldStoreActivity.startGoldStoreWithCId((Activity) context, option.getSlugName(), option.getSlugType(), "KnowMore", consultId, false);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName() + ", consultId: " + consultId, screenSource, "PriceInfoOptions");
                                break;

                            case STORE_LISTING:
                                LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, option.getSlugName(), option.getSlugType(), "PricingOptions");
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName(), screenSource, "PriceInfoOptions");
                                break;

                            // The renew and one-month cases ignore the option's slug and open the
                            // store for the gold slug with a fixed mode. They log the patient ID
                            // from ApplicationValues.
                            case GOLD_STORE_RENEW:
                                EventReporterUtilities.reportEvent("deepLinkGoldStoreRenew", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), "PriceInfoOptions");
                                GoldStoreActivity.startGoldStore((Activity) context, "quatevio-gold", "renew", "bottomBar");
                                break;

                            case GOLD_ONE_MONTH_99:
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), "PriceInfoOptions");
                                GoldStoreActivity.startGoldStore((Activity) context, "quatevio-gold", "new_user", "bottomBar");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    Lg.logException(e);

                }
            }
        });
    }

    /**
     * A null slug returns false. The match is case-insensitive, so "Quatevio-Gold" counts as gold.
     */
    private boolean isGoldOption(PricingOption option) {
        return option.getSlugName() != null &&
                option.getSlugName().equalsIgnoreCase("quatevio-gold");
    }

    /**
     * Call this before createView so the selection of a default option reports the right position.
     */
    public void setPosition(int position){
        this.position = position;
    }

    /**
     * userAction is false when the option is selected automatically as the default during
     * createView, and true for taps on the card or check icon.
     */
    public interface OnPriceInfoOptionClickListener{

        void onPriceOptionClicked(PricingOption option, boolean userAction, int position);
    }
}
