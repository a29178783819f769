/*
 * Builds and manages one selectable pricing option row on a doctor price card from a
 * PricingOption. createView inflates the row, binds title, prices, badges, subtitles, bullets and
 * gold renewal data in a fixed order, wires click handlers, and preselects the option when it is
 * marked default. Selecting the row restyles it and reports the option, its origin and the stored
 * index to the listener; deselect only restores the unselected look. The "know more" link routes
 * gold options to one of several store screens chosen by StorePageLinkController and other options
 * to a package detail screen.
 */
package com.quatevio.patients.app.doctorPriceCard.improved4rdoctorpricecard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.StorePageLinkController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.gold.view.GirdItemView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.models.GoldRenewalData;
import com.quatevio.patients.app.payment.models.PricingInfoBullet;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;

import java.util.HashMap;

/**
 * One instance backs one row: the view fields below are filled by createView, so selectOption,
 * deselect and the click handlers work only after createView has run on this instance.
 */
public class ImprovedDocPriceInfoOptionView {

    /**
     * Callback for the owner of the rows; fromEvent is true for user taps and false when
     * createView preselects a default option.
     */
    public interface OnPriceInfoOptionClickListener {
        void onOptionSelected(PricingOption pricingOption, boolean fromEvent, int selectedIndex);
    }

    private Context context;
    private RadioButton checkBox;
    private TextView titleText;
    private LinearLayout moreText;
    private TextView finalPriceText;
    /**
     * Set at the start of createView from a string resource (rupee or dollar icon) and prefixed to
     * every price text this row shows.
     */
    private String currencySymbol;
    private RelativeLayout rootLayout;
    private RelativeLayout innerLayout;
    private OnPriceInfoOptionClickListener clickListener;
    private LinearLayout subtitleContainer, packageBulletsContainer;
    /**
     * Root of the inflated row; bindRenewalData looks its renewal views up inside it, so it must
     * be assigned before bindOption runs.
     */
    View itemView;
    private LinearLayout renewContainer;
    private LinearLayout pricingDataLayout;
    private CustomSexyTextView finalPriceSymbolText;
    private String sourceScreen;
    private CustomSexyTextView headingText;
    private CustomSexyTextView validityText;
    private CustomSexyTextView fakePriceText;
    private AppCompatImageView recommended_icon;
    private CustomSexyTextView discountText;
    private String consultId;
    Consultation consultation;
    int layoutResId = R.layout.improved_dr_card_item_price_info_option;
    /**
     * Passed unchanged to the listener on every selection; stays -1 unless setSelectedIndex is
     * called, and must be set before createView for a default option to report the right index.
     */
    private int selectedIndex = -1;

    public ImprovedDocPriceInfoOptionView(Context context, String source, OnPriceInfoOptionClickListener listener, String consultId, Consultation consultation) {
        this.context = context;
        this.clickListener = listener;
        this.sourceScreen = source;
        this.consultId = consultId;
        this.consultation = consultation;
    }

    /**
     * Caches the row's child views; every later bind step and click handler reads these fields, so
     * this must run first on a freshly inflated view.
     */
    private void bindViews(View convertView) {
        rootLayout = convertView.findViewById(R.id.rl_price_info_option);
        innerLayout = convertView.findViewById(R.id.rl_price_info_option_inner);
        renewContainer = convertView.findViewById(R.id.ll_golrenew_container);
        titleText = convertView.findViewById(R.id._id_text_title);
        checkBox = convertView.findViewById(R.id.ic_check);
        finalPriceText = convertView.findViewById(R.id.tv_final_price);
        packageBulletsContainer = convertView.findViewById(R.id.ll_bullets_container);
        moreText = convertView.findViewById(R.id.ll_know_more);
        subtitleContainer = convertView.findViewById(R.id.extraSubtitles);
        recommended_icon = convertView.findViewById(R.id.iv_recommended);
        pricingDataLayout = convertView.findViewById(R.id.ll_pricing_data);
        headingText = convertView.findViewById(R.id.tv_heading);
        validityText = convertView.findViewById(R.id.tv_validity);
        fakePriceText = convertView.findViewById(R.id.tv_fake_price);
        finalPriceSymbolText = convertView.findViewById(R.id.tv_final_price_symbol);
        discountText = convertView.findViewById(R.id.tv_surprise_discount);
    }

    /**
     * Fills the renewal block from the option's GoldRenewalData and does nothing when the option
     * or its renewal data is null. Called from bindOption only when getRenewalDisplay is true.
     */
    private void bindRenewalData(PricingOption option){
        if(option!=null  && option.getRenewalData()!=null) {
            final GoldRenewalData renewalData = option.getRenewalData();
            TextView tv_header = itemView.findViewById(R.id.tv_header);
            // This local shadows the subtitleContainer field; it is a separate container inside
            // the renewal block, not the one bindSubtitles fills.
            LinearLayout subtitleContainer = itemView.findViewById(R.id.subtitleContainer);

            // getSubTitleList is dereferenced without a null check; a null list throws, which
            // createView catches, leaving the rest of the row unbound.
            if (renewalData.getSubTitleList().size() > 0) {
                subtitleContainer.setVisibility(View.VISIBLE);
                // Cleared before adding so each subtitle appears once; each string becomes its own
                // centred 11sp text view with 16dp side and 4dp vertical margins.
                subtitleContainer.removeAllViews();
                for (int i = 0; i < renewalData.getSubTitleList().size(); i++) {
                    CustomSexyTextView tv = new CustomSexyTextView(context);
                    LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
                    margin.setMargins(UiUtils.dpToPx(16), UiUtils.dpToPx(4), UiUtils.dpToPx(16), UiUtils.dpToPx(4));
                    margin.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(margin);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(11);
                    int padding = UiUtils.dpToPx(4);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
                    // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
                    // one-argument form. Subtitles use compact mode, while the bottom string below
                    // uses legacy mode, which separates block elements with more spacing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tv.setText(Html.fromHtml(renewalData.getSubTitleList().get(i), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        tv.setText(Html.fromHtml(renewalData.getSubTitleList().get(i)));
                    }
                    subtitleContainer.addView(tv);
                }
            } else {
                subtitleContainer.setVisibility(View.GONE);
            }
            subtitleContainer.invalidate();
            TextView tv_bottom_str = itemView.findViewById(R.id.tv_bottom_text);
            tv_header.setText(renewalData.getHeader());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_bottom_str.setText(Html.fromHtml(renewalData.getBottomString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_bottom_str.setText(Html.fromHtml(renewalData.getBottomString()));
            }
            final GridView iconsGridView = itemView.findViewById(R.id.ll_item_container);
            final boolean hasIcons = renewalData.getIconList() != null && renewalData.getIconList().size() > 0;
            if (hasIcons) {
                iconsGridView.setVisibility(View.VISIBLE);
                // One grid column per icon, so all icons sit in a single row; for example three
                // icons give three columns.
                iconsGridView.setNumColumns(renewalData.getIconList().size());
                // The adapter is attached only when the icon map arrives; until then, and for good
                // if onError is called, the grid is visible but empty.
                GoldStoreController.fetchRenewalIcons(new GoldStoreController.DataFetchedCallback<HashMap<String, String>>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void dataFetched(HashMap<String, String> storeData) {
                        iconsGridView.setAdapter(new GirdItemView(context, renewalData.getIconList(), storeData));
                    }
                });
            } else {
                 iconsGridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after bindAmount in createView, so the text set here is what ends up on screen. A
     * non-empty display amount wins; otherwise the plain amount is shown unless it should be hidden.
     */
    private void bindDisplayAmount(final PricingOption option) {
        if (!TextUtils.isEmpty(option.getDisplayAmount())) {
            finalPriceSymbolText.setText(currencySymbol + " ");
            finalPriceText.setText(option.getDisplayAmount());
        } else if (!option.isAmountShouldBeHidden()) {
            finalPriceSymbolText.setText(currencySymbol + " ");
            finalPriceText.setText(option.getAmount());
        }
    }

    /**
     * Adds one inflated row per subtitle string after clearing the container; the discount amount
     * in each row is always hidden here. A null or empty array hides the container.
     */
    private void bindSubtitles(final PricingOption option, LayoutInflater inflater) {
        if (option.getSubTitleList() != null && option.getSubTitleList().length > 0) {
            subtitleContainer.setVisibility(View.VISIBLE);
            subtitleContainer.removeAllViews();
            for (int i = 0; i < option.getSubTitleList().length; i++) {
                final View view = inflater.inflate(R.layout.item_combined_price_extra_subtitle, null);
                final TextView tvSubTitle = view.findViewById(R.id.tv_extra_subtitle);
                final TextView tvDiscount = view.findViewById(R.id.tv_extra_discount_amount);
                tvSubTitle.setText(UiUtils.getFormattedText(option.getSubTitleList()[i]));
                tvDiscount.setVisibility(View.GONE);
                subtitleContainer.addView(view);
            }
        } else {
            subtitleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one inflated row per bullet; the container is not cleared first, so it relies on the
     * layout being freshly inflated by createView. A bullet with an empty icon URL hides its icon;
     * otherwise the image is loaded with a package icon as placeholder.
     */
    private void bindBulletList(final PricingOption option, LayoutInflater inflater) {
        if (option.getBullets() != null && option.getBullets().length > 0) {
            packageBulletsContainer.setVisibility(View.VISIBLE);
            for (final PricingInfoBullet pricingInfoBullet : option.getBullets()) {
                final View view = inflater.inflate(R.layout.item_improved_doc_price_pricing_bullet, null);
                final TextView tvTitle = view.findViewById(R.id.tv_bullet_title);
                final ImageView ivIcon = view.findViewById(R.id.ic_bullet);
                tvTitle.setText(UiUtils.getFormattedText(pricingInfoBullet.getText()));
                if (!TextUtils.isEmpty(pricingInfoBullet.getIcon())) {
                    ImageHelpers.loadImagePicasso(context, pricingInfoBullet.getIcon(), ivIcon, R.drawable.ic_package_detail_icon);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                packageBulletsContainer.addView(view);
            }
        } else {
            packageBulletsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the plain amount unless it is to be hidden; when hidden, the price views keep whatever
     * the layout provides. bindDisplayAmount later overwrites this text.
     */
    private void bindAmount(PricingOption option) {
        if (!option.isAmountShouldBeHidden()) {
            finalPriceSymbolText.setText(currencySymbol + " ");
            finalPriceText.setText(option.getAmount());
        }
    }

    private void bindBullets(final PricingOption option, LayoutInflater inflater) {
        bindBulletList(option, inflater);
    }

    /**
     * Case-insensitive match, so "QuateVio-Gold" also counts as gold. A null slug is non-gold.
     */
    private boolean isGoldOption(final PricingOption option) {
        return (option.getSlugName() != null && option.getSlugName().equalsIgnoreCase("quatevio-gold"));
    }

    /**
     * Applies the selected look, with a gold or non-gold background chosen by isGoldOption, then
     * notifies the listener. It does not clear other rows; deselect has to be called on them
     * separately.
     */
    private void selectOption(final PricingOption option, boolean fromEvent) {
        if (!isGoldOption(option)) {
            innerLayout.setBackgroundResource(R.drawable.bg_non_gold_option_selected);
        } else {
            innerLayout.setBackgroundResource(R.drawable.bg_gold_option_selected);
        }
        titleText.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
        checkBox.setChecked(true);
        clickListener.onOptionSelected(option, fromEvent, selectedIndex);

    }

    /**
     * Each optional text field is shown only when non-empty; otherwise its view is hidden.
     */
    private void bindOption(final PricingOption option) {

        if (!TextUtils.isEmpty(option.getTitle())) {
            titleText.setText(option.getTitle());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(option.getHeading())) {
            headingText.setText(option.getHeading());
            headingText.setVisibility(View.VISIBLE);
        } else {
            headingText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(option.getValidityText())) {
            validityText.setText(UiUtils.getFormattedText(option.getValidityText()));
            validityText.setVisibility(View.VISIBLE);
        } else {
            validityText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(option.getSurpriseDiscountText())) {
            discountText.setText(option.getSurpriseDiscountText());
            discountText.setVisibility(View.VISIBLE);
        } else {
            discountText.setVisibility(View.GONE);
        }

        // The fake price gets the currency prefix and a strike-through OR-ed into its existing
        // paint flags: a fake price "500" is shown as the currency symbol, a space and "500",
        // crossed out.
        if (!TextUtils.isEmpty(option.getFakePrice())) {
            fakePriceText.setText(currencySymbol + " " + option.getFakePrice());
            fakePriceText.setPaintFlags(fakePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            fakePriceText.setVisibility(View.VISIBLE);
        } else {
            fakePriceText.setVisibility(View.GONE);
        }

        if(option.isRecommended()) {
            recommended_icon.setVisibility(View.VISIBLE);
        } else {
            recommended_icon.setVisibility(View.GONE);
        }

        // Non-gold options hide the "know more" link; gold options leave it as the layout sets it,
        // unless the renewal branch below hides it.
        if (!isGoldOption(option)) {
            moreText.setVisibility(View.GONE);
            pricingDataLayout.setBackgroundResource(R.drawable.bg_non_gold_price_data);
            headingText.setBackgroundResource(R.drawable.bg_non_gold_heading);
            validityText.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context);
            finalPriceSymbolText.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context);
        } else {
            pricingDataLayout.setBackgroundResource(R.drawable.bg_gold_price_data);
            headingText.setBackgroundResource(R.drawable.bg_gold_heading);
            validityText.setCustomTypeFace(FontUtils.FONT_STYLE_ONE, context);
            finalPriceSymbolText.setCustomTypeFace(FontUtils.FONT_STYLE_ONE, context);
        }
        // Renewal display wins over the "know more" link even for gold options.
        if (option.getRenewalDisplay()) {
            moreText.setVisibility(View.GONE);
            renewContainer.setVisibility(View.VISIBLE);
            bindRenewalData(option);
        } else {
            renewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the inflated row even if a bind step throws; the exception is logged and later steps
     * are skipped, so the row may be only partly filled.
     */
    public View createView(final PricingOption option) {
        // Must run before any bind step, since bindOption, bindAmount and bindDisplayAmount all
        // prefix prices with currencySymbol.
        if (Utilities.isIndiaCountry()) {
            currencySymbol = context.getResources().getString(R.string.icon_rupee_new);
        } else {
            currencySymbol = context.getResources().getString(R.string.icon_dollar);
        }
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.improved_dr_card_item_price_info_option, null);
        try {
            // Order matters: bindViews fills the fields the others use, bindAmount's text is
            // overwritten by bindDisplayAmount, and selectOption runs last so the listener is told
            // only once the row is bound.
            bindViews(itemView);
            bindOption(option);
            bindAmount(option);
            setClickListeners(option);
            bindSubtitles(option, inflater);
            bindBullets(option, inflater);
            bindDisplayAmount(option);
            // Preselection passes fromEvent false, telling the listener the choice came from the
            // option data rather than a tap.
            if(option.getIsDefault()) {
                selectOption(option,false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return itemView;
    }

    /**
     * Sets a plain white background colour, replacing the selection drawable, and resets the title
     * colour and check mark; the listener is not notified.
     */
    public void deselect() {
        innerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
        checkBox.setChecked(false);
    }

    /**
     * The row and its radio button report the same analytics event and select with fromEvent true;
     * an empty slug is reported as "single_consultation".
     */
    void setClickListeners(final PricingOption option) {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card", TextUtils.isEmpty(option.getSlugName()) ? "single_consultation" : option.getSlugName(),"","");
                selectOption(option, true);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card", TextUtils.isEmpty(option.getSlugName()) ? "single_consultation" : option.getSlugName(),"","");
                selectOption(option, true);
            }
        });


        // Gold options go to a screen picked by resolveStorePageType; any other option opens its
        // package detail screen. Failures, including a context that is not an Activity, are logged
        // rather than thrown.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same test as isGoldOption for a non-empty slug: the lowercased slug must
                    // equal "quatevio-gold".
                    if (!TextUtils.isEmpty(option.getSlugName()) && option.getSlugName().toLowerCase().equals("quatevio-gold")) {
                        switch (StorePageLinkController.resolveStorePageType()) {
                            case STORE_LISTING: {
                                LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, option.getSlugName(), option.getSlugType(), "PricingOptions");
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName(), sourceScreen, "PriceInfoOptions");
                                break;
                            }
                            case MEMBERSHIP_PAGE: {
                                GoldMembershipActivity.start((Activity) context, false);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard_AlreadyGold", option.getPackageName(), sourceScreen, "PriceInfoOptions");
                                break;
                            }
                            case GOLD_STORE: {
                                boolean isFromOnboardingFlow = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                                GoldStoreActivity.startGoldStoreWithCId((Activity) context, option.getSlugName(), option.getSlugType(), "KnowMore", consultId, isFromOnboardingFlow);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName() + ", consultId: "+ consultId, sourceScreen, "PriceInfoOptions");
                                break;
                            }
                            // This case and GOLD_STORE_RENEW both open the gold store as a new
                            // task with the fixed "quatevio-gold" slug, differing only in passing
                            // "new_user" versus "renew"; the option's own slug and consultId are
                            // not passed.
                            case GOLD_ONE_MONTH_99: {
                                boolean isFromOnboardingFlow = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                                // ApplicationValues.currentPatient is dereferenced before the
                                // store opens; if it is null the exception lands in the catch
                                // below and no screen starts.
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.currentPatient.getPatId(), "PriceInfoOptions");
                                GoldStoreActivity.startGoldStoreNewTask((Activity) context, "quatevio-gold", "new_user", "bottomBar", isFromOnboardingFlow);
                                break;
                            }
                            case GOLD_STORE_RENEW: {
                                boolean isFromOnboardingFlow = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.currentPatient.getPatId(), DoctorPriceCardActivity.TAG);
                                GoldStoreActivity.startGoldStoreNewTask((Activity) context, "quatevio-gold", "renew", "bottomBar", isFromOnboardingFlow);
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, option.getSlugName(), option.getSlugType(), "PricingOptions");
                        EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName(), sourceScreen, "PriceInfoOptions");
                    }
                }
                catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

    }

    /**
     * Stored for later selections; for a default option it must be set before createView, since
     * createView reports this index to the listener.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
