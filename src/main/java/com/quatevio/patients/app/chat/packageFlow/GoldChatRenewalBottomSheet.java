/*
 * Shows a rounded bottom sheet that offers two renewal plans taken from an experiment JSON, lets
 * the user switch between them, and sends the chosen package to the payment screen. onCreate reads
 * the newInstance arguments; onViewCreated binds views, loads the plan objects, fills both plan
 * rows and the summary, and scrolls to the bottom after 500 ms. Every plan change goes through
 * parsePackageInfo, which overwrites one shared set of package fields that bindPlanPrice and
 * payRenewal later read, so the package parsed last is the one shown on the buttons and paid for.
 * A skip button opens the consult start sheet and the cross closes it.
 */
package com.quatevio.patients.app.chat.packageFlow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attached context must be an AppCompatActivity, because the skip path and the pay path both
 * cast it.
 */
public class GoldChatRenewalBottomSheet extends BaseRoundedBottomSheet
{

    // String constants
    private String packageIdKey = "package_id";
    /**
     * Top-level keys of the renewal JSON; applyRenewalData picks two of them, depending on
     * renewability and on the zero-discount experiment.
     */
    private String goldSixMonthKey = "GOLD_6_MONTH";
    private String goldTwelveMonthKey = "GOLD_12_MONTH";
    private String goldTwelveZeroDiscountKey = "GOLD_12_MONTH_ZERO_DISCOUNT";
    private String goldTwentyFourMonthKey = "GOLD_24_MONTH";
    private String silverRenewGoldKey = "SILVER_RENEW_GOLD_12_MONTH";
    private String silverRenewalSixMonthKey = "SILVER_RENEWAL_6_MONTH";
    /**
     * Field names that parsePackageInfo reads from each plan object.
     */
    private String packageNameKey = "package_name";
    private String planPriceKey = "plan_price";
    private String packageTypeKey = "package_type";
    private String couponNameKey = "coupon_name";
    private String couponPriceKey = "coupon_price";
    private String validityKey = "validity";
    /**
     * The current package, overwritten by each parsePackageInfo call and empty until a plan is
     * parsed. Prices stay strings and are parsed to numbers only where an amount is computed or
     * paid.
     */
    private String packageId = "";
    private String packageName = "";
    private String planPrice = "";
    private String packageType = "";
    private String couponName = "";
    private String couponPrice = "";
    private String validity = "";
    /**
     * Visible only while their option is selected; the select and deselect methods toggle them.
     */
    View silverBorder, goldBorder;
    // Parameters for bottom sheet
    private Context context;
    /**
     * Holds a JSON string whose path field becomes startPath in readArguments.
     */
    private String rawParamsJson;
    private String consultId;
    private String paymentReference;
    private String contentId;
    private String paymentSource;
    /**
     * When true, populateViews hides the skip button.
     */
    private boolean hideStartConsult = false;

    /**
     * Passed to the consult start sheet. It defaults to package/consult/start only when no params
     * JSON was supplied.
     */
    private String startPath = "";

    /**
     * Holds the plan price minus the coupon price, so it is the amount to pay. bindPlanPrice
     * computes it and shows it on both renew buttons.
     */
    private int discountAmount = 0;

    private boolean paymentStarted = false;


    // Views
    private CardView starterCard, goldCard, diamondCard;
    private CustomSexyTextView starterPrice, goldPrice, diamondPrice;
    private CustomSexyTextView starterMonth, goldMonth, diamondMonth;
    private CustomSexyTextView planPriceText, discountPriceText, payablePriceText, renewButton, goldDaysLeft, goldRealPrice, renewExpireText, startConsultButton, goldZeroCouponPrice;
    private CustomSexyTextView discountPriceLabel;
    private AppCompatImageView goldLogoImage, crossButton, benefitsImage, goldUpDownArrow, silverUpDownArrow;
    private LinearLayout discountedContainer;
    private CustomSexyTextView renewalSavingsText, renewalBenefitsText, renewalTextView;
    private RelativeLayout silverContainer, goldContainer, silverPriceContainer, goldPriceContainer;
    private RadioButton silverRadioButton, goldRadioButton;
    private CustomSexyTextView goldPriceTextView, silverPriceTextView, goldStrikePriceText, goldPlanPriceText, goldDiscountPriceText, goldPayablePriceText, goldDiscountLabel;
    private CustomSexyTextView silverPlanPriceText, silverDiscountPriceText, silverPayablePriceText, silverDiscountLabel;
    private CustomSexyTextView renewNewButton;

    ScrollView scrollView;

    /**
     * Null when the experiment gives no data. The plan objects then stay null and loadGoldImage
     * returns early.
     */
    JSONObject renewalData = null;

    /**
     * Set by applyRenewalData. selectPlan(2) parses silverPlanJson and selectPlan(1) parses
     * goldPlanJson into the shared package fields.
     */
    JSONObject silverPlanJson = null;
    JSONObject goldPlanJson = null;
    JSONObject fallbackPlanJson = null;

    /**
     * Expands the gold option: green border, price details shown, radio checked, arrow turned to
     * 90 degrees. Callers pair it with deselectSilverOption so only one option looks open.
     */
    private void selectGoldOption()
    {
        goldContainer.setBackground(getResources().getDrawable(R.drawable.border_green_cornered));
        goldBorder.setVisibility(View.VISIBLE);
        goldPriceContainer.setVisibility(View.VISIBLE);
        goldRadioButton.setChecked(true);
        goldUpDownArrow.setRotation(90);
    }

    /**
     * Silver mirror of selectGoldOption; callers pair it with deselectGoldOption.
     */
    private void selectSilverOption()
    {
        silverContainer.setBackground(getResources().getDrawable(R.drawable.border_green_cornered));
        silverBorder.setVisibility(View.VISIBLE);
        silverPriceContainer.setVisibility(View.VISIBLE);
        silverRadioButton.setChecked(true);
        silverUpDownArrow.setRotation(90);
    }

    /**
     * Fills the gold row from the current package fields, so parsePackageInfo must run first. The
     * string resource uses X for validity and Y for price. An empty or "0" coupon price hides the
     * discount lines. Otherwise payable is plan minus coupon: "999" and "200" show ₹799.
     */
    private void bindGoldPlanPrice()
    {
        try
        {
            String priceText = getString(R.string._6_months_rs_799);
            priceText = priceText.replace("X", validity).replace("Y", planPrice);
            goldPriceTextView.setText(priceText);
            goldPlanPriceText.setText(planPrice);

            if (TextUtils.isEmpty(couponPrice) || couponPrice.equalsIgnoreCase("0"))
            {
                goldStrikePriceText.setVisibility(View.GONE);
                goldDiscountLabel.setVisibility(View.GONE);
                goldDiscountPriceText.setVisibility(View.GONE);
                goldPayablePriceText.setText("₹" + planPrice);
            }
            else
            {
                goldStrikePriceText.setText("₹" + planPrice);
                // Copies goldRealPrice's paint flags, which bindViews already set to
                // strike-through, and adds strike-through again, so the flag is present either
                // way.
                goldStrikePriceText.setPaintFlags(goldRealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goldDiscountPriceText.setVisibility(View.VISIBLE);
                goldDiscountPriceText.setText("₹" + couponPrice);
                goldDiscountLabel.setVisibility(View.VISIBLE);

                // An empty or non-numeric price throws here. The catch logs it, and the discount
                // views just set above stay as they are while the payable text keeps its earlier
                // value.
                int priceAfterDiscount = Integer.valueOf(planPrice) - Integer.valueOf(couponPrice);
                goldPayablePriceText.setText(TextUtils.concat("₹", "" + priceAfterDiscount));
            }

        }
        catch (Exception e)
        {
            Lg.logException(e);
        }
    }

    /**
     * Silver counterpart of bindGoldPlanPrice. It reads the same shared fields, so the matching
     * parsePackageInfo call must come first. It has no struck-through price view to toggle.
     */
    private void bindSilverPlanPrice()
    {
        try
        {
            String priceText = getString(R.string._6_months_rs_799);
            priceText = priceText.replace("X", validity).replace("Y", planPrice);
            silverPriceTextView.setText(priceText);
            silverPlanPriceText.setText(planPrice);

            if (TextUtils.isEmpty(couponPrice) || couponPrice.equalsIgnoreCase("0"))
            {
                silverDiscountPriceText.setVisibility(View.GONE);
                silverDiscountLabel.setVisibility(View.GONE);
                silverPayablePriceText.setText("₹" + planPrice);
            }
            else
            {
                silverDiscountPriceText.setVisibility(View.VISIBLE);
                silverDiscountPriceText.setText("₹" + couponPrice);
                silverDiscountLabel.setVisibility(View.VISIBLE);

                // Example: plan "599" with coupon "100" shows ₹499; a coupon of "0" never reaches
                // this line.
                int priceAfterDiscount = Integer.valueOf(planPrice) - Integer.valueOf(couponPrice);
                silverPayablePriceText.setText(TextUtils.concat("₹", "" + priceAfterDiscount));
            }

        }
        catch (Exception e)
        {
            Lg.logException(e);
        }
    }

    /**
     * Fills the summary block and both renew buttons from the current package fields. It is called
     * after every selectPlan, so it always reflects the plan parsed last.
     */
    private void bindPlanPrice()
    {
        try
        {
            String priceText = getString(R.string.rs_x);
            priceText = priceText.replace("X", planPrice);
            planPriceText.setText(priceText);

            // These views go INVISIBLE rather than GONE, so the discount row keeps its space in
            // the layout when there is no coupon.
            if (!TextUtils.isEmpty(couponPrice) && !couponPrice.equals("0"))
            {
                discountPriceLabel.setVisibility(View.VISIBLE);
                discountPriceText.setVisibility(View.VISIBLE);
                String discountStr = getString(R.string.rs_x);
                discountStr = discountStr.replace("X", couponPrice);
                discountPriceText.setText("- " + discountStr);
            }
            else
            {
                discountPriceText.setVisibility(View.INVISIBLE);
                discountPriceLabel.setVisibility(View.INVISIBLE);
            }

            // Example: plan "999" with coupon "200" gives 799. An empty coupon counts as zero.
            discountAmount = Integer.valueOf(planPrice) - (TextUtils.isEmpty(couponPrice) ? 0 : Integer.valueOf(couponPrice));

            String payAbleStr = getString(R.string.rs_x);
            payAbleStr = payAbleStr.replace("X", String.valueOf(discountAmount));
            payablePriceText.setText(payAbleStr);
            // Both renew buttons show the same amount. Only renewButton also reports an event when
            // clicked.
            renewButton.setText(getString(R.string.renew_now_at_rs_x).replace("X", String.valueOf(discountAmount)));

            renewNewButton.setText(getString(R.string.renew_now_at_rs_x).replace("X", String.valueOf(discountAmount)));
        }
        catch (Exception e)
        {
            // An empty plan price, as when no renewal data exists, lands here after the plan and
            // discount lines are set. The payable text and both buttons then keep whatever text
            // they had.
            Lg.logException(e);
        }
    }

    /**
     * Reverses selectGoldOption: grey border, details hidden, radio cleared, arrow back to 270
     * degrees.
     */
    private void deselectGoldOption()
    {
        goldContainer.setBackground(getResources().getDrawable(R.drawable.border_grey_cornered));
        goldBorder.setVisibility(View.GONE);
        goldPriceContainer.setVisibility(View.GONE);
        goldRadioButton.setChecked(false);
        goldUpDownArrow.setRotation(270);
    }

    private void deselectSilverOption()
    {
        silverContainer.setBackground(getResources().getDrawable(R.drawable.border_grey_cornered));
        silverBorder.setVisibility(View.GONE);
        silverPriceContainer.setVisibility(View.GONE);
        silverRadioButton.setChecked(false);
        silverUpDownArrow.setRotation(270);
    }

    /**
     * Opens the consult start sheet with consultId, contentId and startPath, then dismisses this
     * sheet. startPath has to be settled by readArguments first.
     */
    private void showConsultStartSheet()
    {
        SuccessConsultationStartBottomSheet
                .newInstance(consultId, contentId, startPath)
                .show(((AppCompatActivity) context).getSupportFragmentManager(),
                        StartConsultConfirmationBottomSheet.class.getSimpleName());
        dismiss();
    }

    /**
     * Sets the savings line with one word in bold. A stored non-zero saved amount fills X in the
     * total savings string; otherwise the default string is used. The joined result keeps only the
     * first two words and the last one.
     */
    private void bindSavingsText()
    {
        try
        {
            String text;
            GoldPackageInfo goldPackageInfo = GoldPreferences.getGoldPackageInfo();
            // A saved amount of "0" counts as none and falls back to the default text.
            if(goldPackageInfo!= null && goldPackageInfo.getSavedAmount() != null && !goldPackageInfo.getSavedAmount().equals("0"))
            {
                text = getString(R.string.total_savings_sum);
                text = text.replace("X", goldPackageInfo.getSavedAmount());
            }
            else
            {
                // In Hindi the default text is built from its first three words with the first in
                // bold, and the method returns early. With fewer than three words nothing is set,
                // and the layout text stays.
                if(LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi"))
                {
                    String defaultGoldSavingsHi = getString(R.string.default_gold_savings);
                    String[] tokens = defaultGoldSavingsHi.split(" ");
                    if(tokens.length >= 3)
                    {
                        SpannableString first = new SpannableString(tokens[0]);
                        first.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[0].length(), 0);
                        renewalSavingsText.setText( TextUtils.concat(first ," ",tokens[1], " ", tokens[2]));
                    }
                    return;
                }

                text = getString(R.string.default_gold_savings);
            }

            // Example: for "a b c" the line shows "a b" followed by a bold "c". A single-word text
            // throws on tokens[1], and the catch shows the plain default string.
            String[] tokens = text.split(" ");
            SpannableString second = new SpannableString(tokens[tokens.length - 1]);
            second.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[tokens.length - 1].length(), 0);
            renewalSavingsText.setText( TextUtils.concat(tokens[0] ,  " ", tokens[1], " ",second));
        }
        catch (Exception e)
        {
            Lg.logException(e);
            // Any failure above falls back to the unstyled default string, even when a saved
            // amount existed.
            renewalSavingsText.setText(getString(R.string.default_gold_savings));
        }
    }

    /**
     * Looks up every view and wires the click listeners. It must run before any bind or select
     * method, because they all dereference these fields.
     */
    private void bindViews(View view)
    {
        goldLogoImage = view.findViewById(R.id.top_quatevio_gold_image);
        starterCard = view.findViewById(R.id.cardview_starter);
        goldCard = view.findViewById(R.id.cardview_gold);
        diamondCard = view.findViewById(R.id.cardview_diamond);

        starterPrice = view.findViewById(R.id.price_starter);
        goldPrice = view.findViewById(R.id.price_gold);
        diamondPrice = view.findViewById(R.id.price_diamond);

        starterMonth = view.findViewById(R.id.month_starter);
        goldMonth = view.findViewById(R.id.month_gold);
        diamondMonth = view.findViewById(R.id.month_diamond);

        planPriceText = view.findViewById(R.id.plan_price);
        discountPriceText = view.findViewById(R.id.discount_price);
        payablePriceText = view.findViewById(R.id.payable_price);

        renewButton = view.findViewById(R.id.renew_gold_button);
        goldDaysLeft = view.findViewById(R.id.gold_day_left);
        goldRealPrice = view.findViewById(R.id.price_gold_real);
        // The real price is struck through once here; bindGoldPlanPrice later copies these flags
        // onto the gold strike text.
        goldRealPrice.setPaintFlags(goldRealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        renewExpireText = view.findViewById(R.id.renew_expire_text);

        goldZeroCouponPrice = view.findViewById(R.id.price_gold_zero_coupon);

        startConsultButton = view.findViewById(R.id.renew_start_consult);

        discountPriceLabel = view.findViewById(R.id.discount_price_text);

        crossButton = view.findViewById(R.id.renew_bottom_cross_btn);
        crossButton.setOnClickListener(this::onCrossClick);

        discountedContainer = view.findViewById(R.id.discounted_container);

        renewalSavingsText = view.findViewById(R.id.renewal_savings);
        renewalBenefitsText = view.findViewById(R.id.renewal_benefits);
        benefitsImage = view.findViewById(R.id.renewal_benefits_image);

        renewalTextView = view.findViewById(R.id.renewal_text_tv);

        silverContainer = view.findViewById(R.id.renewal_silver_container);
        silverPriceContainer = view.findViewById(R.id.renewal_silver_price_container);
        goldPriceContainer = view.findViewById(R.id.renewal_gold_price_container);

        silverRadioButton = view.findViewById(R.id.silver_radio_button);
        goldRadioButton = view.findViewById(R.id.gold_radio_button);

        silverBorder = view.findViewById(R.id.renewal_silver_border);
        goldBorder = view.findViewById(R.id.renewal_gold_border);

        goldPriceContainer = view.findViewById(R.id.renewal_gold_price_container);

        goldUpDownArrow = view.findViewById(R.id.renewal_gold_updown);
        silverUpDownArrow = view.findViewById(R.id.renewal_silver_updown);

        goldPriceTextView = view.findViewById(R.id.renewal_gold_price_tv);
        silverPriceTextView = view.findViewById(R.id.renewal_silver_price_tv);

        goldStrikePriceText = view.findViewById(R.id.renewal_gold_strike_tv);

        goldPlanPriceText = view.findViewById(R.id.plan_price_gold);
        goldDiscountPriceText = view.findViewById(R.id.discount_price_gold);
        goldPayablePriceText = view.findViewById(R.id.payable_price_gold);

        silverPlanPriceText = view.findViewById(R.id.plan_price_silver);
        silverDiscountPriceText = view.findViewById(R.id.discount_price_silver);
        silverPayablePriceText = view.findViewById(R.id.payable_price_silver);

        goldDiscountLabel = view.findViewById(R.id.discount_price_text_gold);

        silverDiscountLabel = view.findViewById(R.id.discount_price_text_silver);

        renewNewButton = view.findViewById(R.id.renew_gold_button_new);

        renewNewButton.setOnClickListener(this::onRenewNewClick);

        scrollView = view.findViewById(R.id.renewal_scroll);

        silverContainer.setOnClickListener(this::onSilverContainerClick);
        silverRadioButton.setOnClickListener(this::onSilverRadioClick);

        goldContainer = view.findViewById(R.id.renewal_gold_container);
        goldContainer.setOnClickListener(this::onGoldContainerClick);
        goldRadioButton.setOnClickListener(this::onGoldRadioClick);

        // The skip button's wording depends on a static ChatAdapter flag together with the
        // doctor-choice experiment.
        if (ChatAdapter.sScrollToBottom && DAExperimentController.isDoctorChoiceExperimentRunning()) {
            startConsultButton.setText(context.getResources().getString(R.string.skip_and_book));
        } else {
            startConsultButton.setText(context.getResources().getString(R.string.skip_start_consultation_now));
        }

        startConsultButton.setOnClickListener(this::onStartConsultClick);
        diamondCard.setOnClickListener(this::onDiamondCardClick);
        starterCard.setOnClickListener(this::onSilverCardClick);
        goldCard.setOnClickListener(this::onGoldCardClick);
        renewButton.setOnClickListener(this::onRenewClick);
    }

    /**
     * Starter card click goes through selectPlan(1), which parses goldPlanJson without restyling
     * any card.
     */
    private void onSilverCardClick(View view)
    {
        selectPlan(1);
    }

    /**
     * Gold card click restyles the three cards and parses silverPlanJson through selectPlan(2).
     */
    private void onGoldCardClick(View view)
    {
        selectPlan(2);
    }

    /**
     * Copies the seven package fields from a plan object into the shared fields. optString returns
     * an empty string for a missing key, so an absent price later fails to parse inside the
     * callers' catch blocks. A null plan leaves the previous fields untouched, so the next bind
     * repeats the earlier package.
     */
    private void parsePackageInfo(JSONObject packageInfo)
    {
        if (packageInfo != null)
        {
            try
            {
                packageName = packageInfo.optString(packageNameKey);
                packageId = packageInfo.optString(packageIdKey);
                planPrice = packageInfo.optString(planPriceKey);
                packageType = packageInfo.optString(packageTypeKey);
                couponName = packageInfo.optString(couponNameKey);
                couponPrice = packageInfo.optString(couponPriceKey);
                validity = packageInfo.optString(validityKey);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    /**
     * Splits the title string on spaces and styles single words. Outside Hindi it needs at least
     * five words: word three becomes large, bold and black, word four large, bold and gold, after
     * the plain first two words; shorter text leaves the layout's text. The Hindi branch styles
     * words two and three and has no length check, so a string shorter than five words throws and
     * the catch sets the plain string.
     */
    private void bindRenewTitle()
    {
        try
        {
            String text = getString(R.string.renew_your_quatevio_gold_now);
            String[] tokens = text.split(" ");

            if (!LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi"))
            {
                if(tokens.length >= 5)
                {
                    SpannableString first = new SpannableString(tokens[0] + " " + tokens[1]);

                    SpannableString second = new SpannableString(tokens[2]);
                    second.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[2].length(), 0);
                    second.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tokens[2].length(), 0);
                    second.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[2].length(), 0);

                    SpannableString third = new SpannableString(tokens[3]);
                    third.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[3].length(), 0);
                    third.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mc_gold_new)), 0, tokens[3].length(), 0);
                    third.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[3].length(), 0);

                    renewalTextView.setText(TextUtils.concat(first, " ", second, " ", third, " ", tokens[4]));
                }
            }
            else
            {
                SpannableString first = new SpannableString(tokens[0]);

                SpannableString second = new SpannableString(tokens[1]);
                second.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[1].length(), 0);
                second.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tokens[1].length(), 0);
                second.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[1].length(), 0);

                SpannableString third = new SpannableString(tokens[2]);
                third.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[2].length(), 0);
                third.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mc_gold_new)), 0, tokens[2].length(), 0);
                third.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[2].length(), 0);

                renewalTextView.setText(TextUtils.concat(first, " ", second, " ", third, " ", tokens[3], " ", tokens[4]));
            }
        }
        catch (Exception e)
        {
            renewalTextView.setText(getString(R.string.renew_your_quatevio_gold_now));
        }
    }

    /**
     * Loads the benefits image from gold_img_hi or gold_img, chosen by the context's language. It
     * does nothing without renewalData or when the URL is empty.
     */
    private void loadGoldImage()
    {
        String goldImageURL;

        if (renewalData == null)
        {
            return;
        }

        if (LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi"))
        {
            goldImageURL = renewalData.optString("gold_img_hi");
        }
        else
        {
            goldImageURL = renewalData.optString("gold_img");
        }

        // optString gives an empty string for a missing key, so the length check is what skips the
        // load.
        if (goldImageURL != null && goldImageURL.length() > 0)
        {
            ImageHelpers.loadImageGlideWithListener(context, goldImageURL, benefitsImage, null);
        }
    }

    /**
     * Styles the benefits string in the same way as bindRenewTitle and needs at least four words
     * in either language. Outside Hindi, words three and four are enlarged and bold (black, then
     * gold) after the plain first two. In Hindi, words one and two get those styles, followed by
     * plain words three and four. A shorter string leaves the layout text.
     */
    private void bindBenefits()
    {
        try
        {
            String text = getString(R.string.benefits_gold);
            String[] tokens = text.split(" ");

            if (!LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi"))
            {
                if(tokens.length >= 4)
                {
                    SpannableString first = new SpannableString(tokens[0] + " " + tokens[1]);

                    SpannableString second = new SpannableString(tokens[2]);
                    second.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[2].length(), 0);
                    second.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tokens[2].length(), 0);
                    second.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[2].length(), 0);

                    SpannableString third = new SpannableString(tokens[3]);
                    third.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[3].length(), 0);
                    third.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mc_gold_new)), 0, tokens[3].length(), 0);
                    third.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[3].length(), 0);

                    renewalBenefitsText.setText(TextUtils.concat(first, " ", second, " ", third));
                }
            }
            else
            {
                if(tokens.length >= 4)
                {
                    SpannableString first = new SpannableString(tokens[0]);
                    first.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[0].length(), 0);
                    first.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tokens[0].length(), 0);
                    first.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[0].length(), 0);

                    SpannableString second = new SpannableString(tokens[1]);
                    second.setSpan(new RelativeSizeSpan(1.2f), 0, tokens[1].length(), 0);
                    second.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mc_gold_new)), 0, tokens[1].length(), 0);
                    second.setSpan(new StyleSpan(Typeface.BOLD), 0, tokens[1].length(), 0);

                    renewalBenefitsText.setText(TextUtils.concat(first, " ", second, " ", tokens[2], " ", tokens[3]));
                }
            }
        }
        catch (Exception e)
        {
            renewalBenefitsText.setText(getString(R.string.benefits_gold));
        }
    }

    /**
     * Runs when the dialog is shown. It sets the peek height to the sheet's laid-out height, so
     * the collapsed state already shows the whole sheet. It relies on the dialog being a
     * BottomSheetDialog that holds the Material design_bottom_sheet view.
     */
    private static void expandBottomSheet(final DialogInterface dialog)
    {
        // bottom sheet
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout coordinator = (CoordinatorLayout) bottomSheet.getParent();
        int height = bottomSheet.getHeight();
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
        // Re-layout from the coordinator's parent applies the new peek height to the already-shown
        // sheet.
        coordinator.getParent().requestLayout();
    }

    /**
     * Fills the text, images and skip button outside the two plan rows, and selects plan 2. It
     * must follow parseGoldData, because selectPlan reads the plan objects.
     */
    private void populateViews()
    {
        int days = 0;
        if ((GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) && GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().getEndsAt() != null)
        {
            // Only gold or basic gold users with a stored end date get a count. Example: an end
            // date five days ahead puts 5 in place of X; zero or negative days show the plain
            // expired text.
            days = (int) Utilities.getDaysFromNow(GoldPreferences.getGoldPackageInfo().getEndsAt());
        }

        renewExpireText.setVisibility(View.VISIBLE);
        if (days > 0)
        {
            renewExpireText.setText(getString(R.string.membership_expired_days_left).replace("X", String.valueOf(days)));
        }
        else
        {
            renewExpireText.setText(getString(R.string.membership_expired));
        }

        bindSavingsText();

        bindRenewTitle();

        bindBenefits();

        loadGoldImage();

        // Leaves the shared fields holding silverPlanJson, so both renew buttons open with that
        // plan's price.
        selectPlan(2);

        // This language check reads the application context, while the other checks read the
        // attached context.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi"))
        {
            goldLogoImage.setBackground(AppCompatResources.getDrawable(goldLogoImage.getContext(), R.drawable.ic_quatevio_gold_hi));
        }
        else
        {
            goldLogoImage.setBackground(AppCompatResources.getDrawable(goldLogoImage.getContext(), R.drawable.ic_quatevio_gold));
        }

        if (!hideStartConsult)
        {
            startConsultButton.setVisibility(View.VISIBLE);
        }
        else
        {
            startConsultButton.setVisibility(View.GONE);
        }
    }

    /**
     * When the experiment returns null, no plan object is set. Every later parse then keeps the
     * empty defaults, and the price binds fail into their catch blocks.
     */
    private void parseGoldData()
    {
        renewalData = GoldExperimentController.getExperimentJson("GOLD_CHAT_RENEWAL_DATA_NEW");

        if (renewalData != null)
        {
            applyRenewalData(renewalData);
        }
    }

    /**
     * Picks two plan objects and binds both rows. Each bind must come right after its own parse,
     * because both read the same shared fields: silverPlanJson fills the gold row and goldPlanJson
     * fills the silver row. A missing key makes getJSONObject throw, which skips every bind after
     * it.
     */
    private void applyRenewalData(JSONObject renewalData)
    {
        try
        {
            // Renewable users get the two silver-renewal entries. Everyone else gets a
            // twelve-month entry, chosen by the zero-discount experiment, together with the
            // six-month entry.
            if (GoldPreferences.isRenewable())
            {
                silverPlanJson = renewalData.getJSONObject(silverRenewGoldKey);
                goldPlanJson = renewalData.getJSONObject(silverRenewalSixMonthKey);
            }
            else
            {
                if (GoldExperimentController.isGoldRenewalZeroDiscountRunning())
                {
                    silverPlanJson = renewalData.getJSONObject(goldTwelveZeroDiscountKey);
                }
                else
                {
                    silverPlanJson = renewalData.getJSONObject(goldTwelveMonthKey);
                }
                goldPlanJson = renewalData.getJSONObject(goldSixMonthKey);
            }

            parsePackageInfo(silverPlanJson);
            bindGoldPlanPrice();

            // After this parse the fields hold goldPlanJson until populateViews reparses through
            // selectPlan(2).
            parsePackageInfo(goldPlanJson);
            bindSilverPlanPrice();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Reads the six values stored by newInstance; a missing key leaves the field default.
     */
    private void readArguments()
    {
        Bundle args = getArguments();
        if (null != args)
        {
            if (args.containsKey(ARG_PARAM1))
            {
                rawParamsJson = args.getString(ARG_PARAM1);
            }
            if (args.containsKey(ARG_PARAM2))
            {
                consultId = args.getString(ARG_PARAM2);
            }

            if (args.containsKey(ARG_PARAM3))
            {
                paymentReference = args.getString(ARG_PARAM3);
            }
            if (args.containsKey(ARG_PARAM4))
            {
                contentId = args.getString(ARG_PARAM4);
            }
            if (args.containsKey(ARG_PARAM5))
            {
                paymentSource = args.getString(ARG_PARAM5);
            }
            if (args.containsKey(ARG_PARAM6))
            {
                hideStartConsult = args.getBoolean(ARG_PARAM6);
            }

            // A non-empty params JSON supplies startPath. Unparsable JSON is logged and leaves
            // startPath empty.
            if (!TextUtils.isEmpty(rawParamsJson))
            {

                JSONObject rawParams = null;
                try
                {
                    rawParams = new JSONObject(rawParamsJson);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Lg.logException(e);
                }
                if (rawParams != null)
                {

                    // A params JSON without path leaves startPath empty, because the default is
                    // only applied in the else branch.
                    startPath = rawParams.optString("path");
                }
            }
            else
            {
                // Only an empty startPath is replaced here, and only when no params JSON was
                // given.
                if (startPath != null && startPath.length() < 1)
                {
                    startPath = "package/consult/start";
                }
            }
        }
    }


    // 1 loads the six month plan, 2 highlights the gold card and loads the twelve month plan
    private void selectPlan(int planKey)
    {
        // Any key other than 1 or 2, such as 3 from the diamond card, parses nothing.
        // bindPlanPrice then redraws whatever package was parsed last.
        switch (planKey)
        {
            case 1:
            {
                parsePackageInfo(goldPlanJson);
                break;
            }

            case 2:
            {
                // Only key 2 restyles the cards: the gold card turns green with white text, the
                // other two white with black text. Key 1 leaves their colours as they were.
                starterCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                diamondCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                goldCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green));
                starterPrice.setTextColor(getResources().getColor(R.color.tc_black));
                starterMonth.setTextColor(getResources().getColor(R.color.tc_black));
                diamondPrice.setTextColor(getResources().getColor(R.color.tc_black));
                diamondMonth.setTextColor(getResources().getColor(R.color.tc_black));
                goldPrice.setTextColor(getResources().getColor(R.color.white));
                goldMonth.setTextColor(getResources().getColor(R.color.white));
                goldRealPrice.setTextColor(getResources().getColor(R.color.white));
                goldZeroCouponPrice.setTextColor(getResources().getColor(R.color.white));

                parsePackageInfo(silverPlanJson);
                break;
            }
        }
        bindPlanPrice();
    }

    /**
     * Container clicks and radio clicks run the same three steps. Deselecting the other option
     * keeps exactly one option expanded.
     */
    private void onSilverContainerClick(View view)
    {
        selectSilverOption();
        deselectGoldOption();
        selectPlan(1);
    }

    private void onGoldContainerClick(View view)
    {
        selectGoldOption();
        deselectSilverOption();
        selectPlan(2);
    }

    /**
     * Only this button reports the buy event; the newer renew button pays without reporting it.
     */
    private void onRenewClick(View view) {
        payRenewal();
        trackEvent("buy_gold_renewal_sheet");
    }

    private void onCrossClick(View view) {
        dismiss();
    }

    private void onStartConsultClick(View view) {
        showConsultStartSheet();
    }

    /**
     * Same as onSilverContainerClick, so the radio and its row behave alike.
     */
    private void onSilverRadioClick(View view) {
        selectSilverOption();
        deselectGoldOption();
        selectPlan(1);
    }

    /**
     * Same as onGoldContainerClick.
     */
    private void onGoldRadioClick(View view) {
        selectGoldOption();
        deselectSilverOption();
        selectPlan(2);
    }

    private void onRenewNewClick(View view) {
        payRenewal();
    }

    /**
     * selectPlan(3) has no matching case, so this click only rebinds the current prices.
     */
    private void onDiamondCardClick(View view) {
        selectPlan(3);
    }

    /**
     * Builds payment data from the current package fields and opens the payment screen. The
     * amount, original, net and discounted values are all the plain plan price; the coupon is
     * passed separately by name. An empty price makes Double.valueOf throw, so nothing launches
     * and the sheet stays open.
     */
    private void payRenewal() {
        try{
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(String.valueOf(planPrice))
                    .setAmount(Double.valueOf(planPrice))
                    .setNetPaidAmount(String.valueOf(planPrice))
                    .setDiscountedAmount(planPrice)
                    .setWalletAmount("") // none
                    .setCashbackAmount("0") // none
                    .setDiscountPercent("0")
                    .setConsultId(consultId)
                    .setContentId(contentId)
                    .setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION)
                    .setPackageName(packageName)
                    .setPackageType(packageType)
                    .setPackageId(packageId)
                    .build("GoldChatRenewalBottomSheet");
            // Casts the attached context to Activity, and passes this class's name as the source
            // label.
            PaymentActivityUtil.startPaymentActivity((Activity) context, couponName, "Pay Now", paymentReference, paymentSource, "GoldChatRenewalBottomSheet", false);
            // Flagged and dismissed only after the payment screen has been started, so a failure
            // above leaves the sheet open.
            paymentStarted = true;
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Scrolls the content to its end; onViewCreated posts this 500 ms later rather than calling it
     * directly.
     */
    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Keeps the host context, which the language checks read and the skip and pay paths cast.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reads the arguments before any view exists, so the ids, payment values and startPath are
     * ready for onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Order matters here: views are bound before parseGoldData binds the rows, and populateViews
     * selects a plan only after the plan objects are set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDialogShowListener();
        trackEvent("show_renewal_chat_bottom_sheet");


        bindViews(view);

        parseGoldData();

        populateViews();

        // Scrolls to the end 500 ms later instead of right away.
        scrollView.postDelayed(this::scrollToBottom,500);
    }

    /**
     * A null dialog or any other failure while setting the listener is only logged, and the peek
     * height is then left unchanged.
     */
    private void setupDialogShowListener() {
        try {
            getDialog().setOnShowListener(GoldChatRenewalBottomSheet::expandBottomSheet);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Reports the event as a screen visit under GoldRenewalSheet, tagged with consultId.
     */
    private void trackEvent(final String eventValue) {
        EventReporterUtilities.reportScreenVisit(eventValue, "GoldRenewalSheet", consultId);
    }

    /**
     * Kept empty as a fragment needs; newInstance sets the arguments.
     */
    public GoldChatRenewalBottomSheet()
    {
    }

    @Override
    public int getTheme()
    {
        // Dialog theme applied to this sheet.
        return R.style.CustomBottomSheetDialogThemeWithoutPeek;
    }

    /**
     * Bundle keys written by newInstance and read back by readArguments, so both must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GoldChatRenewalBottomSheet.
     */
    public static GoldChatRenewalBottomSheet newInstance(String rawParamsJson, String consultId, String paymentReference, String contentId, String paymentSource, boolean hideStartConsult)
    {
        // All six values go into the arguments bundle so they are available again if the fragment
        // is recreated; a null string is stored as null.
        GoldChatRenewalBottomSheet fragment = new GoldChatRenewalBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, rawParamsJson);
        args.putString(ARG_PARAM2, consultId);
        args.putString(ARG_PARAM3, paymentReference);
        args.putString(ARG_PARAM4, contentId);
        args.putString(ARG_PARAM5, paymentSource);
        args.putBoolean(ARG_PARAM6, hideStartConsult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflates without attaching; the dialog fragment adds the returned view to its dialog
        // itself.
        return inflater.inflate(R.layout.fragment_chat_gold_renewal, container, false);
    }


    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
