/*
 * Builds one pricing-option row from an item layout that holds two cards, a gold card and an
 * individual card, and shows only the card that matches the option's slug. createView inflates the
 * layout and then runs bindViews, which caches the child views in fields. The two bind methods
 * then fill the title, subtitles, amounts and bullets, and setClickListeners wires up selection
 * and the know-more link. Selecting an option checks the radio button on the matching card, gives
 * it a green border and forwards the option to the listener. Each createView call overwrites the
 * cached view fields, so later calls such as resetSelection act on the row that was created last.
 */
package com.quatevio.patients.app.payment.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.models.PricingInfoBullet;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;

public class PriceInfoOptionView_v80
{
    /**
     * Layout inflated again by every createView call, giving one new row per pricing option.
     */
    int itemLayoutId = R.layout.item_price_info_option_v80;
    LinearLayout priceInfoOptionLayout;
    Context context;
    /**
     * Set at the start of createView, so setAmounts only has a symbol after createView has run.
     */
    String rupeeSymbol;
    OnPriceInfoOptionClickListener clickListener;
    private RadioButton individualRadioButton;
    private RadioButton goldRadioButton;
    private TextView goldTitle;
    private TextView goldSubtitle;
    private TextView goldBulletText;
    LinearLayout goldBulletsLayout;
    private TextView individualTitle;
    private TextView individualSubtitle;
    private TextView individualBulletText;
    LinearLayout individualBulletsLayout;
    private TextView goldOriginalAmount;
    private TextView goldDiscountedAmount;
    private TextView individualOriginalAmount;
    private TextView individualDiscountedAmount;
    private View goldKnowMoreView;
    private View goldCard;
    private View individualCard;
    private View goldUpsellView;
    LinearLayout extraSubtitlesLayout;
    /**
     * Passed as the source argument of both know-more events.
     */
    String pageSource;
    /**
     * Handed to the gold store launch, and appended to the gold know-more event label.
     */
    String consultId;
    /**
     * Read only in bindIndividualCard to decide whether the individual title is replaced by a
     * string resource.
     */
    Consultation consultation;

    public PriceInfoOptionView_v80(Context context, String pageSource,
                                   OnPriceInfoOptionClickListener clickListener, String consultId, Consultation consultation) {
        this.context = context;
        this.clickListener = clickListener;
        this.pageSource = pageSource;
        this.consultId = consultId;
        this.consultation = consultation;
    }

    /**
     * shouldScroll is false when createView preselects a default option and true for every user
     * click.
     */
    public interface OnPriceInfoOptionClickListener
    {
        void onOptionClick(PricingOption clickedOption, boolean shouldScroll);
    }

    /**
     * Notifies the listener first, then checks the radio button and sets the green border on the
     * card that matches the option's type. It never clears the other card; resetSelection does
     * that.
     */
    private void onOptionSelected(PricingOption clickedOption, boolean shouldScroll) {
        clickListener.onOptionClick(clickedOption, shouldScroll);
        if(isGoldOption(clickedOption)) {
            goldRadioButton.setChecked(true);
            goldCard.setBackground(context.getResources().getDrawable(R.drawable.bg_greenborder));
        } else {
            individualRadioButton.setChecked(true);
            individualCard.setBackground(context.getResources().getDrawable(R.drawable.bg_greenborder));
        }
    }

    public View createView(PricingOption pricingOption) {
        rupeeSymbol = context.getResources().getString(R.string.icon_rupee);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the returned view is detached and the caller must add it
        // somewhere to show it.
        View view = inflater.inflate(itemLayoutId, null);
        // Order matters: bindViews must fill the view fields before the bind methods,
        // onOptionSelected and setClickListeners dereference them.
        try {
            bindViews(view);
            bindGoldCard(pricingOption, inflater);
            bindIndividualCard(pricingOption, inflater);
            // The default option is selected during creation with shouldScroll false, so the
            // listener already fires before the row is returned.
            if(pricingOption.getIsDefault())
                onOptionSelected(pricingOption, false);
            setClickListeners(pricingOption);
        } catch (Exception e) {
            // Any exception thrown while binding is only logged, and the partly bound view is
            // still returned.
            Lg.d(e);
        }
        finally {
            // Because the return sits in finally, any throwable not caught above, including an
            // Error, is discarded and the view is still returned.
            return view;
        }
    }

    /**
     * Inflates one bullet row per array entry, sets its text, and shows its icon only when an
     * image URL is present, loading it with a placeholder. Rows are appended without first
     * removing existing children. For example, three bullets make the layout visible with three
     * rows, while a null or empty array hides it.
     */
    private void addBullets(PricingOption pricingOption, LayoutInflater inflater, LinearLayout bulletsLayout, TextView bulletTextView) {
        if (pricingOption.getBullets() != null && pricingOption.getBullets().length > 0) {
            bulletsLayout.setVisibility(View.VISIBLE);
            PricingInfoBullet[] bullets = pricingOption.getBullets();
            for (PricingInfoBullet bullet : bullets) {
                View bulletView = inflater.inflate(R.layout.item_pricing_bullet, null);
                TextView tvBulletTitle = bulletView.findViewById(R.id.tv_bullet_title);
                ImageView icBullet = bulletView.findViewById(R.id.ic_bullet);
                tvBulletTitle.setText(bullet.getText());
                if(TextUtils.isEmpty(bullet.getImg())) {
                    icBullet.setVisibility(View.GONE);
                } else {
                    ImageHelpers.loadImageGlide(context, bullet.getImg(), icBullet, R.mipmap.doctor_dummy);
                }
                bulletsLayout.addView(bulletView);
            }
        } else {
            bulletsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bullet list first and shows the free-text bullet line only when it is non-empty.
     * The list may be shown again later by addBullets.
     */
    private void setBulletsText(PricingOption pricingOption, LinearLayout bulletsLayout, TextView bulletTextView) {
        bulletsLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(pricingOption.getBulletsTxt())) {
            bulletTextView.setText(pricingOption.getBulletsTxt());
            bulletTextView.setVisibility(View.VISIBLE);
        } else {
            bulletTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the text step before the list step, so when both the text and the bullet array are
     * present, both end up visible.
     */
    void bindBullets(PricingOption pricingOption, LayoutInflater inflater, LinearLayout bulletsLayout, TextView bulletTextView) {
        setBulletsText(pricingOption, bulletsLayout, bulletTextView);
        // Bullets
        addBullets(pricingOption, inflater, bulletsLayout, bulletTextView);
    }

    /**
     * Each id must exist in the item layout. A missing one leaves a null field, and the
     * NullPointerException this later causes is caught and logged in createView.
     */
    void bindViews(View view) {
        priceInfoOptionLayout = view.findViewById(R.id.rl_price_info_option);
        individualRadioButton = view.findViewById(R.id.indiRadioButton);
        goldRadioButton = view.findViewById(R.id.goldRadioButton);
        goldTitle = view.findViewById(R.id.goldTitle);
        goldSubtitle = view.findViewById(R.id.goldSubtitle);
        goldBulletText = view.findViewById(R.id.goldBulletText);
        goldBulletsLayout = view.findViewById(R.id.goldBullets);
        individualTitle = view.findViewById(R.id.indiTitle);
        individualSubtitle = view.findViewById(R.id.indiSubTitle);
        individualBulletText = view.findViewById(R.id.indiBulletText);
        individualBulletsLayout = view.findViewById(R.id.indiBullets);
        goldOriginalAmount = view.findViewById(R.id.goldOriginalAmount);
        goldDiscountedAmount = view.findViewById(R.id.goldDiscountedAmount);
        individualOriginalAmount = view.findViewById(R.id.indiOriginalAmount);
        individualDiscountedAmount = view.findViewById(R.id.indiDiscountedAmount);
        goldKnowMoreView = view.findViewById(R.id.goldKnowMore);
        goldCard = view.findViewById(R.id.card_gold);
        individualCard = view.findViewById(R.id.card_individual);
        goldUpsellView = view.findViewById(R.id.goldUpsellFinal);
        extraSubtitlesLayout = view.findViewById(R.id.extraSubtitles);
    }

    /**
     * For a gold option this hides the individual card and fills the gold card. For any other
     * option it only hides the gold card and leaves the individual card to bindIndividualCard.
     */
    void bindGoldCard(PricingOption pricingOption, LayoutInflater inflater) {
        if(isIndividualOption(pricingOption)) {
            goldCard.setVisibility(View.GONE);
        } else {
            individualCard.setVisibility(View.GONE);
            goldCard.setVisibility(View.VISIBLE);

            // Title
            if (!TextUtils.isEmpty(pricingOption.getTitle())) {
                goldTitle.setText(pricingOption.getTitle());
                goldTitle.setVisibility(View.VISIBLE);
            } else {
                goldTitle.setVisibility(View.GONE);
            }
            //Subtitle
            if (!TextUtils.isEmpty(pricingOption.getSubTitle())) {
                goldSubtitle.setText(pricingOption.getSubTitle());
                goldSubtitle.setVisibility(View.VISIBLE);
            } else {
                goldSubtitle.setVisibility(View.GONE);
            }

            // Extra subtitles
            if(pricingOption.getSubTitleList()!=null && pricingOption.getSubTitleList().length >0)
            {
                extraSubtitlesLayout.setVisibility(View.VISIBLE);
                // Clears earlier subtitle rows before adding new ones, so rebinding does not
                // duplicate them, unlike the bullet rows.
                extraSubtitlesLayout.removeAllViews();
                for(String subtitle : pricingOption.getSubTitleList()){
                    View subtitleView = inflater.inflate(R.layout.item_subtitle_list, null);
                    TextView textView = subtitleView.findViewById(R.id.extraSubtitle);
                    textView.setText(subtitle);
                    extraSubtitlesLayout.addView(subtitleView);
                }
            }else{
                extraSubtitlesLayout.setVisibility(View.GONE);
            }

            //Know More View
            goldKnowMoreView.setVisibility(View.VISIBLE);
            // Amounts
            setAmounts(pricingOption, goldDiscountedAmount, goldOriginalAmount);

            // Bullets
            bindBullets(pricingOption, inflater, goldBulletsLayout, goldBulletText);
        }
    }

    /**
     * Mirror of bindGoldCard: it fills the individual card only when the option is not gold, and
     * it has no extra subtitles or know-more link.
     */
    void bindIndividualCard(PricingOption pricingOption, LayoutInflater inflater) {
        if(isGoldOption(pricingOption)) {
            individualCard.setVisibility(View.GONE);
        } else {
            goldCard.setVisibility(View.GONE);
            individualCard.setVisibility(View.VISIBLE);

            // Title
            if (!TextUtils.isEmpty(pricingOption.getTitle())) {
                String title = pricingOption.getTitle();
                // The server title is replaced by the one_consultation resource only if the
                // consultation is eligible, has no accepted consultation, and the title contains
                // the English phrase or the escaped Unicode phrase. Otherwise the title is shown
                // as sent.
                if (DoctorProfileController.isConsultationEligible(consultation) && consultation.getAcceptedConsultation() == null
                        && (title.contains("1 Consultation with") || title.contains("1 \u092a\u0930\u093e\u092e\u0930\u094d\u0936 \u0921\u0949\u0915\u094d\u091f\u0930"))) {
                    individualTitle.setText(individualTitle.getContext().getString(R.string.one_consultation));
                }else{
                    individualTitle.setText(pricingOption.getTitle());
                }
                individualTitle.setVisibility(View.VISIBLE);
            } else {
                individualTitle.setVisibility(View.GONE);
            }

            //Subtitle
            if (!TextUtils.isEmpty(pricingOption.getSubTitle())) {
                individualSubtitle.setText(pricingOption.getSubTitle());
                individualSubtitle.setVisibility(View.VISIBLE);
            } else {
                individualSubtitle.setVisibility(View.GONE);
            }

            // Amounts
            setAmounts(pricingOption, individualDiscountedAmount, individualOriginalAmount);

            // Bullets
            bindBullets(pricingOption, inflater, individualBulletsLayout, individualBulletText);
        }
    }

    /**
     * The amount is always shown; the fake price is shown with strike-through only when it is
     * non-null. For example, amount 499 and fake price 799 give the symbol, a space and 499, plus
     * the symbol, a space and 799 crossed out. The strike flag is ORed into the existing paint
     * flags, so other flags are kept.
     */
    void setAmounts(PricingOption pricingOption, TextView discountedAmount, TextView originalAmount) {
        discountedAmount.setText(rupeeSymbol + " " + pricingOption.getAmount());
        if (pricingOption.getFakePrice() == null) {
            originalAmount.setVisibility(View.GONE);
        } else {
            originalAmount.setVisibility(View.VISIBLE);
            originalAmount.setText(rupeeSymbol + " " + pricingOption.getFakePrice());
            originalAmount.setPaintFlags(originalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * For a gold option this unchecks the individual radio button and restores the individual
     * card's shadow background. For any other option it does the same to the gold card.
     */
    public void resetSelection(PricingOption pricingOption) {
        if(isGoldOption(pricingOption)) {
            individualRadioButton.setChecked(false);
            individualCard.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow));
        } else {
            goldRadioButton.setChecked(false);
            goldCard.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow));
        }
    }

    /**
     * The row, the gold radio button and the individual radio button share the same handler. Each
     * reports the same event, using single_consultation when the slug is empty, and then selects
     * this option with scrolling.
     */
    void setClickListeners(PricingOption pricingOption) {
        priceInfoOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card_v3", (TextUtils.isEmpty(pricingOption.getSlugName())?"single_consultation": pricingOption.getSlugName()), "", "");
                onOptionSelected(pricingOption, true);
            }
        });
        goldRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card_v3", (TextUtils.isEmpty(pricingOption.getSlugName())?"single_consultation": pricingOption.getSlugName()), "", "");
                onOptionSelected(pricingOption, true);
            }
        });
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("choose_price_in_price_card_v3", (TextUtils.isEmpty(pricingOption.getSlugName())?"single_consultation": pricingOption.getSlugName()), "", "");
                onOptionSelected(pricingOption, true);
            }
        });

        // A case-insensitive match on the gold slug opens the gold store with the consult id; any
        // other slug opens the lab health package detail screen. The context is cast to Activity,
        // and any exception, including a failed cast, is silently swallowed.
        goldKnowMoreView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {

                    if (!TextUtils.isEmpty(pricingOption.getSlugName()) && pricingOption.getSlugName().toLowerCase().equals("quatevio-gold")) {
                        GoldStoreActivity.startGoldStoreWithCId((Activity) context, pricingOption.getSlugName(), pricingOption.getSlugType(), "KnowMore", consultId, false);
                     
                        EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard_v3", pricingOption.getPackageName()+" , consultId: "+consultId, pageSource, "PriceInfoOptions");
                    } else {
                        LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, pricingOption.getSlugName(), pricingOption.getSlugType(),"PricingOptions");
                        EventReporterUtilities.reportEvent("clickKnowMoreGold_NewPriceCard_v3", pricingOption.getPackageName(), pageSource, "PriceInfoOptions");

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The slug is compared ignoring case, so a null or empty slug always counts as an individual
     * option.
     */
    private boolean isGoldOption(PricingOption pricingOption) {
        return !TextUtils.isEmpty(pricingOption.getSlugName()) && pricingOption.getSlugName().equalsIgnoreCase("quatevio-gold");
    }

    private boolean isIndividualOption(PricingOption pricingOption) {
        return !isGoldOption(pricingOption);
    }
}
