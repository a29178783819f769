/*
 * Builds one selectable pricing-option card for a doctor price card from a PricingOption, and
 * reports selection to an OnPriceInfoOptionClickListener. getView picks the currency symbol,
 * inflates a fresh layout and looks up its child views. It then binds the title, price, click
 * handlers, extra subtitles, bullets, discount breakdown and gold upsell block, and expands the
 * card at once when the option is marked default. The view fields always point at the most
 * recently inflated card, so deselect and the click handlers act on that card. Tapping "know more"
 * opens a store or package screen chosen from the slug and the resolved store page type.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.experiments.DAExperimentController;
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
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;

import java.util.HashMap;

/**
 * Each instance is tied to the doctor, consultation and listener given at construction; no views
 * exist until getView runs, so getView must be called before deselect or any click.
 */
public class CombinedDocPriceInfoOptionView {
    int layoutId = R.layout.combined_item_price_info_option_v94;
    /**
     * Replaced on each getView call; populateRenewalData looks up its renewal views through this
     * field, so it only works after getView has inflated the layout.
     */
    View rootView;
    LinearLayout pricingDataContainer;
    LinearLayout priceContainer;
    /**
     * Shown or hidden together with refundView in bindAmounts, and only when a last-paid amount
     * exists and the price-card experiment is on.
     */
    View discountPriceContainer;
    View refundView;
    /**
     * Hold the discount breakdown: the original amount, the deducted last-paid amount and the
     * resulting payable amount.
     */
    TextView preDiscountPriceText, discountAmountText, discountedPriceText;
    private Context context;
    Consultation consultation;
    CombinedDocPriceInfoOptionView.OnPriceInfoOptionClickListener listener;
    private LinearLayout goldRenewContainer;
    private RelativeLayout optionLayout;
    private RadioButton checkRadio;
    private TextView titleText;
    private TextView subtitleText;
    private TextView finalPriceText;
    private LinearLayout bulletsContainer;
    private AppCompatImageView expandCollapseIcon;
    private LinearLayout detailsContainer;
    private TextView knowMoreText;
    private LinearLayout extraSubtitlesContainer;
    private RelativeLayout goldContainer;
    private TextView planLabel;
    /**
     * Stays -1 until setSelectedIndex is called; expand passes it to the listener as the
     * previously selected index.
     */
    private int selectedIndex = -1;
    private String docId;
    private String consultId;
    /**
     * Set at the start of getView, before any bind step runs, and prefixed to every price string
     * this card shows.
     */
    private String currencySymbol;

    /**
     * Only stores the arguments; inflation and binding wait for getView.
     */
    public CombinedDocPriceInfoOptionView(final Context context, final String docId,
                                          CombinedDocPriceInfoOptionView.OnPriceInfoOptionClickListener listener, final String consultId, Consultation consultation) {
        this.context = context;
        this.listener = listener;
        this.docId = docId;
        this.consultId = consultId;
        this.consultation = consultation;
    }

    /**
     * A null renewal object leaves the renewal views exactly as the layout inflated them.
     */
    private void populateRenewalData(final PricingOption option) {
        final GoldRenewalData renewalData = option.getRenewalData();
        if (renewalData != null) {
            TextView tv_header = (TextView) rootView.findViewById(R.id.tv_header);
            LinearLayout subtitleContainer = (LinearLayout) rootView.findViewById(R.id.subtitleContainer);
            // Each call clears the container and rebuilds one text view per renewal subtitle, so
            // repeated binds do not stack duplicates.
            if (renewalData.getSubTitleList().size() > 0) {
                subtitleContainer.setVisibility(View.VISIBLE);
                subtitleContainer.removeAllViews();
                for (int i = 0; i < renewalData.getSubTitleList().size(); i++) {
                    CustomSexyTextView textView = new CustomSexyTextView(context);
                    LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
                    // The same 4dp value is used for both the vertical margins and all four
                    // paddings; the side margins are 16dp.
                    int leftMargin = UiUtils.dpToPx(16);
                    int verticalMargin = UiUtils.dpToPx(4);
                    subtitleLayoutParams.setMargins(leftMargin, verticalMargin, leftMargin, verticalMargin);
                    subtitleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(subtitleLayoutParams);
                    textView.setGravity(Gravity.CENTER);

                    textView.setTextSize(11);
                    textView.setPadding(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
                    textView.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
                    // Each subtitle is parsed as HTML, in compact mode on Android N and later and
                    // with the one-argument fromHtml on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textView.setText(Html.fromHtml(renewalData.getSubTitleList().get(i), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        textView.setText(Html.fromHtml(renewalData.getSubTitleList().get(i)));
                    }
                    subtitleContainer.addView(textView);
                }
            } else
                subtitleContainer.setVisibility(View.GONE);
            // Forces a redraw after the child views were rebuilt or the container was hidden.
            subtitleContainer.invalidate();
            TextView tvBottomString = (TextView) rootView.findViewById(R.id.tv_bottom_text);

            tv_header.setText(renewalData.getHeader());
            // The bottom string is parsed in legacy mode on N and later, unlike the subtitles
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBottomString.setText(Html.fromHtml(renewalData.getBottomString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvBottomString.setText(Html.fromHtml(renewalData.getBottomString()));
            }

            final GridView iconContainer = (GridView) rootView.findViewById(R.id.ll_item_container);
            if (renewalData.getIconList() != null && renewalData.getIconList().size() > 0) {
                iconContainer.setVisibility(View.VISIBLE);
                // One column per icon puts every icon on a single row; for example, four icons
                // give a four-column grid.
                iconContainer.setNumColumns(renewalData.getIconList().size());
                // The grid adapter is set once the icon data has been fetched
                GoldStoreController.fetchRenewalIcons(new GoldStoreController.DataFetchedCallback<HashMap<String, String>>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void dataFetched(HashMap<String, String> hashMap) {
                        // The adapter pairs the renewal icon list with the fetched map.
                        GirdItemView mAdapter = new GirdItemView(context, renewalData.getIconList(), hashMap);
                        iconContainer.setAdapter(mAdapter);
                    }
                });

            } else {
                iconContainer.setVisibility(View.GONE);
            }
        }
    }

    private void bindAmounts(PricingOption option) {

        // The breakdown appears only when a last-paid amount is present and the experiment flag is
        // on; either missing hides the discount container, the refund view and the pricing data
        // container.
        if (TextUtils.isEmpty(option.getLastPaid()) || !GoldExperimentController.isPriceCardV82Enabled()) {
            discountPriceContainer.setVisibility(View.GONE);
            refundView.setVisibility(View.GONE);
            pricingDataContainer.setVisibility(View.GONE);
        } else {
            discountPriceContainer.setVisibility(View.VISIBLE);
            refundView.setVisibility(View.VISIBLE);

            // Worked example: original 500, last paid 200 and display amount 300 give "<symbol>
            // 500", " - <symbol> 200" and "<symbol> 300".
            preDiscountPriceText.setText(currencySymbol + " " + option.getOriginalAmount());
            if (!TextUtils.isEmpty(option.getLastPaid())) {
                discountAmountText.setText(" - " + currencySymbol + " " + option.getLastPaid());
                discountAmountText.setVisibility(View.VISIBLE);
            } else discountAmountText.setVisibility(View.GONE);

            // The display amount, when present, overrides both the discounted price and the final
            // price set earlier by bindFinalPrice; otherwise both fall back to the plain amount.
            if (!TextUtils.isEmpty(option.getDisplayAmount())) {
                discountedPriceText.setText(currencySymbol + " " + option.getDisplayAmount());
                finalPriceText.setText(currencySymbol + " " + option.getDisplayAmount());
            } else {
                discountedPriceText.setText(currencySymbol + " " + option.getAmount());
                finalPriceText.setText(currencySymbol + " " + option.getAmount());
            }
        }
    }

    /**
     * The gold upsell block shows only for the gold slug (case-insensitive), and only when the
     * banner and family image urls exist and both are enabled. An empty slug always hides
     * it.
     */
    private void updateGoldContainerVisibility(PricingOption option) {
        // Requires a non-empty slug, both upsell URLs non-null and both show flags true, with the
        // slug matching the gold slug ignoring case; any failing check hides the block.
        if (!TextUtils.isEmpty(option.getSlugName()) && PaymentGoldUpsellController.getGoldBannerUrl() != null && PaymentGoldUpsellController.getGoldFamilyUrl() != null &&
                PaymentGoldUpsellController.shouldShowGoldBanner() && PaymentGoldUpsellController.shouldShowGoldFamilyImage() &&
                (TextUtils.isEmpty(option.getSlugName()) || option.getSlugName().equalsIgnoreCase("quatevio-gold"))) {
            goldContainer.setVisibility(View.VISIBLE);
        } else {
            goldContainer.setVisibility(View.GONE);
        }
    }

    private void bindExtraSubtitles(PricingOption option, LayoutInflater inflater) {
        // A null or empty subtitle array hides the container without clearing it.
        if (option.getSubTitleList() != null && option.getSubTitleList().length > 0) {
            extraSubtitlesContainer.setVisibility(View.VISIBLE);
            extraSubtitlesContainer.removeAllViews();
            // Subtitle i is paired with deductible amount i; when there are fewer amounts, the
            // later rows get a single space. For example, three subtitles and two amounts leave
            // the third row blank.
            for (int i = 0; i < option.getSubTitleList().length; i++) {
                // Inflated with no parent, so the row's root layout params from XML are not
                // applied until addView assigns defaults.
                View extraSubtitleView = inflater.inflate(R.layout.item_combined_price_extra_subtitle, null);
                TextView extraSubtitleTv = (TextView) extraSubtitleView.findViewById(R.id.tv_extra_subtitle);
                TextView tvDiscountAmount = extraSubtitleView.findViewById(R.id.tv_extra_discount_amount);
                extraSubtitleTv.setText(option.getSubTitleList()[i]);
                if (option.getDeductibleAmountList() != null && option.getDeductibleAmountList().length > 0 && i < option.getDeductibleAmountList().length) {
                    tvDiscountAmount.setText(" - " + currencySymbol + " " + option.getDeductibleAmountList()[i]);
                } else tvDiscountAmount.setText(" ");
                extraSubtitlesContainer.addView(extraSubtitleView);
            }
        } else {
            extraSubtitlesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before every bind step, since each of them writes to these fields; the ids come
     * from the layout inflated in getView.
     */
    private void findViews(View view) {
        optionLayout = view.findViewById(R.id.rl_price_info_option);
        goldRenewContainer = view.findViewById(R.id.ll_golrenew_container);
        titleText = view.findViewById(R.id.tv_title);
        checkRadio = view.findViewById(R.id.ic_check);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        finalPriceText = view.findViewById(R.id.tv_final_price);
        bulletsContainer = view.findViewById(R.id.ll_bullets_container);
        knowMoreText = view.findViewById(R.id.tv_know_more);
        expandCollapseIcon = view.findViewById(R.id.iv_expand_collapse);
        detailsContainer = view.findViewById(R.id.ll_option_details);
        pricingDataContainer = view.findViewById(R.id.ll_pricing_data);
        priceContainer = view.findViewById(R.id.ll_price);
        discountPriceContainer = view.findViewById(R.id.v82_ll_price);
        refundView = view.findViewById(R.id.v82_refund_view);
        preDiscountPriceText = view.findViewById(R.id.v82_pre_discount_price);
        discountAmountText = view.findViewById(R.id.v82_tv_discount_amount);
        discountedPriceText = view.findViewById(R.id.v82_tv_discounted_price);
        extraSubtitlesContainer = view.findViewById(R.id.extraSubtitles);
        goldContainer = view.findViewById(R.id.ll_gold_container);
        planLabel = view.findViewById(R.id.tv_plan);
    }

    private void bindFinalPrice(PricingOption option) {
        // When the amount is hidden, the final price keeps whatever text the layout supplies,
        // unless bindAmounts later sets it.
        if (!option.isAmountShouldBeHidden()) {
            finalPriceText.setText(currencySymbol + " " + option.getAmount());
        }
    }

    private void bindTitleAndSubtitle(PricingOption option) {
        if (!TextUtils.isEmpty(option.getTitle())) {
            // The title may arrive in English or Hindi
            if (DoctorProfileController.isConsultationEligible(consultation) && (option.getTitle().contains("1 Consultation with") || option.getTitle().contains("1 परामर्श डॉक्टर"))) {
                titleText.setText(titleText.getContext().getString(R.string.one_consultation));
            } else {
                titleText.setText(option.getTitle());
            }
            titleText.setVisibility(View.VISIBLE);
        } else titleText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(option.getSubTitle())) {
            subtitleText.setText(option.getSubTitle());
            subtitleText.setVisibility(View.VISIBLE);
        } else subtitleText.setVisibility(View.GONE);

        // Non-gold options always hide "know more"; gold options keep the layout's default
        // visibility unless the renewal branch below hides it.
        if (!isGoldOption(option)) {
            knowMoreText.setVisibility(View.GONE);
            planLabel.setText("Plan price");
        } else {
            planLabel.setText("Gold Plan price");
        }

        // A renewal display hides "know more" even for a gold option and fills the renewal block
        // instead.
        if (option.getRenewalDisplay()) {
            knowMoreText.setVisibility(View.GONE);
            goldRenewContainer.setVisibility(View.VISIBLE);
            populateRenewalData(option);
        } else
            goldRenewContainer.setVisibility(View.GONE);

    }

    /**
     * Marks this card as chosen by colouring the title and price, checking the radio and opening
     * the details, then notifies the listener; isFromUser is false only for the automatic default
     * expansion in getView.
     */
    private void expand(PricingOption option, boolean isFromUser) {
        titleText.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
        checkRadio.setChecked(true);
        detailsContainer.setVisibility(View.VISIBLE);
        expandCollapseIcon.setImageResource(R.drawable.ic_up_arrow_gray);
        finalPriceText.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
        // The listener is called before the analytics event, so a failure while reporting cannot
        // undo the selection.
        listener.onOptionSelected(option, isFromUser, selectedIndex);
        // Reporting dereferences the current patient and the consultation; any exception here is
        // only logged.
        try {
            EventReporterUtilities.reportEvent("priceItemExpanded", ApplicationValues.currentPatient.getId(), consultation.getConsultationId(), titleText.getText().toString());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void bindBullets(PricingOption option, LayoutInflater inflater) {
        // Bullets are appended to the freshly inflated container, so one getView produces one row
        // per bullet.
        if (option.getBullets() != null && option.getBullets().length > 0) {
            bulletsContainer.setVisibility(View.VISIBLE);
            PricingInfoBullet[] bullets = option.getBullets();
            for (PricingInfoBullet item : bullets) {
                View bulletView = inflater.inflate(R.layout.item_combined_doc_price_pricing_bullet, null);
                TextView tv_bullet_title = (TextView) bulletView.findViewById(R.id.tv_bullet_title);
                ImageView ic_bullet = (ImageView) bulletView.findViewById(R.id.ic_bullet);
                tv_bullet_title.setText(item.getText());
                // A bullet without an image hides its icon; otherwise Glide loads the image with a
                // placeholder resource.
                if (!TextUtils.isEmpty(item.getImg())) {
                    ImageHelpers.loadImageGlide(context, item.getImg(), ic_bullet, R.mipmap.doctor_dummy);
                } else {
                    ic_bullet.setVisibility(View.GONE);
                }
                bulletsContainer.addView(bulletView);
            }
        } else bulletsContainer.setVisibility(View.GONE);
    }

    /**
     * Any exception during binding is logged, and the partly bound view is still returned, so
     * callers always get a non-null view.
     */
    public View getView(final PricingOption option) {
        // The symbol is chosen from the user's region.
        if (Utilities.isIndianUser())
            currencySymbol = context.getResources().getString(R.string.icon_rupee_new);
        else currencySymbol = context.getResources().getString(R.string.icon_dollar);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.combined_item_price_info_option_v94, null);
        try {
            findViews(rootView);
            bindTitleAndSubtitle(option);
            bindFinalPrice(option);
            setClickListeners(option);
            bindExtraSubtitles(option, inflater);
            bindBulletsSection(option, inflater);
            bindAmounts(option);
            updateGoldContainerVisibility(option);
            // A default option expands without user action and still notifies the listener, with
            // isFromUser false.
            if (option.getIsDefault()) {
                expand(option, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return rootView;
    }

    /**
     * Only resets the colours and the radio; the details container and arrow icon stay as they
     * are.
     */
    public void deselect() {
        titleText.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
        finalPriceText.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
        checkRadio.setChecked(false);
    }

    /**
     * The row and the radio share the same behaviour: report the choice, labelled
     * "single_consultation" when the slug is empty, then expand with isFromUser true.
     */
    void setClickListeners(final PricingOption option) {
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card", TextUtils.isEmpty(option.getSlugName()) ? "single_consultation" : option.getSlugName(), "", "");
                expand(option, true);
            }
        });

        checkRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card", TextUtils.isEmpty(option.getSlugName()) ? "single_consultation" : option.getSlugName(), "", "");
                expand(option, true);
            }
        });

        knowMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The gold check lower-cases the slug; non-gold slugs, empty ones included, go
                    // to the package detail screen in the else branch.
                    if (!TextUtils.isEmpty(option.getSlugName()) && option.getSlugName().toLowerCase().equals("quatevio-gold")) {
                        // A page type not listed here does nothing. Every branch casts the context
                        // to Activity, and any exception raised here is caught and logged below.
                        switch (StorePageLinkController.resolveStorePageType()) {

                            case MEMBERSHIP_PAGE:
                                GoldMembershipActivity.start((Activity) context, false);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard_AlreadyGold", option.getPackageName(), docId, "PriceInfoOptions");
                                break;
                            case GOLD_STORE:
                                // Experiment membership is read at click time and passed to the
                                // gold store launch.
                                boolean isV5Member = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                                GoldStoreActivity.startGoldStoreWithCId((Activity) context, option.getSlugName(), option.getSlugType(), "KnowMore", consultId, isV5Member);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName() + ", consultId: " + consultId, docId, "PriceInfoOptions");
                                break;
                            case STORE_LISTING:
                                LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, option.getSlugName(), option.getSlugType(),
                                        "PricingOptions");
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName(), docId, "PriceInfoOptions");
                                break;
                            // Renew and one-month cases open the gold store as a new task with a
                            // fixed gold slug, and differ only in the mode string and the event
                            // source.
                            case GOLD_STORE_RENEW:
                                boolean isRenew = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.currentPatient.getPatId(), DoctorPriceCardActivity.TAG);
                                GoldStoreActivity.startGoldStoreNewTask((Activity) context, "quatevio-gold", "renew", "bottomBar", isRenew);
                                break;

                            case GOLD_ONE_MONTH_99:
                                boolean isUserNewOnBoardingV5Member = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.currentPatient.getPatId(), "PriceInfoOptions");
                                GoldStoreActivity.startGoldStoreNewTask((Activity) context, "quatevio-gold", "new_user", "bottomBar", isUserNewOnBoardingV5Member);
                                break;
                        }

                    } else {
                        LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, option.getSlugName(), option.getSlugType(),
                                "PricingOptions");
                        EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard", option.getPackageName(), docId, "PriceInfoOptions");

                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        // Tapping the price area toggles the details and the arrow without notifying the listener
        // or touching the radio; only opening reports the expanded event.
        priceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsContainer.getVisibility() == View.VISIBLE) {
                    detailsContainer.setVisibility(View.GONE);
                    expandCollapseIcon.setImageResource(R.drawable.ic_down_arrow_gray);
                } else {
                    detailsContainer.setVisibility(View.VISIBLE);
                    expandCollapseIcon.setImageResource(R.drawable.ic_up_arrow_gray);
                    try {
                        EventReporterUtilities.reportEvent("priceItemExpanded", ApplicationValues.currentPatient.getId(), consultation.getConsultationId(), titleText.getText().toString());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            }
        });
    }

    /**
     * Delegates directly to bindBullets.
     */
    private void bindBulletsSection(PricingOption option, LayoutInflater inflater) {
        bindBullets(option, inflater);
    }


    /**
     * Null-safe and case-insensitive; used only to choose the plan price label.
     */
    private boolean isGoldOption(PricingOption option) {
        return option.getSlugName() != null && option.getSlugName().equalsIgnoreCase("quatevio-gold");
    }

    /**
     * Should be set before the user can expand the card, because expand reads it at that moment.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Implemented by the owner of the cards to learn which option was chosen and whether the user
     * picked it.
     */
    public interface OnPriceInfoOptionClickListener {
        /**
         * previousSelectedIndex carries the value last given to setSelectedIndex, or -1 if it was
         * never set.
         */
        void onOptionSelected(PricingOption option, boolean isFromUser, int previousSelectedIndex);
    }


}
