/*
 * Runs the first payment screen of a purchase. It collects or confirms the patient's name, email
 * and ten-digit phone number, and lets the patient pick a pricing option, apply a coupon and spend
 * wallet balance. It then either records a zero-amount order as paid on the spot or hands over to
 * the hosting activity's payment options. Pricing selections, coupon responses, wallet balances
 * and doctor profiles arrive as event-bus events on the main thread; the pricing, coupon and
 * wallet handlers recompute totals through refreshAmounts. The PaymentDataHolder singleton and
 * static PaymentActivityUtil fields carry the order state between these handlers and other
 * screens, and the bus subscription lasts from onCreate to onDestroy.
 */
package com.quatevio.patients.app.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.events.PaymentPricingSelectionV95Event;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EmailValidator;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentDetailsFragmentNewFlow extends Fragment {
    /**
     * Fully qualified class name. It is used as the source of the incomplete-details sync event
     * and as the tag passed to every PaymentDataHolder build and payment event raised here.
     */
    static final String className = PaymentDetailsFragmentNewFlow.class.getName();
    int layoutId = R.layout.fragment_pay_details_newflow;
    /**
     * Set to true by a successful coupon response and to false by a failed one.
     */
    boolean couponApplied = false;
    CustomProgressDialog loadingDialog;
    private ConstraintLayout couponLayout;
    ConstraintLayout applyCouponLayout;
    private TextView couponLabel;
    private ImageView cancelCouponIcon;
    private ImageView forwardIcon;
    private EditText couponInput;
    private TextView discountAmountText;
    /**
     * Net amount the patient still has to pay after the coupon and wallet are applied, rounded to
     * two decimals. Only refreshAmounts computes it; the places that set it to zero merely reset
     * it before calling refreshAmounts.
     */
    Double payableAmount = 0.0d;
    /**
     * Currency amount the coupon takes off the original price. It comes from
     * PaymentActivityUtil.cappedCouponAmount on a successful coupon, and drops back to zero when
     * the coupon is cancelled or a new pricing option is picked.
     */
    Double couponDiscount = 0.0d;
    /**
     * Price shown struck through at the bottom: the option's fake price when it parses, otherwise
     * the option amount. Total savings are measured against it.
     */
    Double strikePrice = 0.0d;
    /**
     * Part of the wallet balance applied to this order, rounded to two decimals. It is negative
     * when the patient's wallet balance is negative, which raises the payable amount instead of
     * lowering it.
     */
    Double walletAmount = 0.0d;
    private TextView originalAmountText;
    private TextView walletAmountText;
    private TextView paidAmountText;
    private TextView amountText;
    private TextView bottomOriginalAmountText;
    private TextView bottomNetAmountText;
    private TextView bottomTotalSavingText;
    private RelativeLayout doctorLayout;
    private CircleImageView doctorImage;
    private ImageView topSectionImage;
    private ImageView topSectionPraisedImage;
    private CustomRobotoTextViewMedium topSectionText;
    private CustomRobotoTextViewMedium doctorNameText;
    private RatingBar doctorRatingBar;
    private CustomRobotoTextViewMedium doctorNoRatingsText;
    private CustomRobotoTextViewMedium doctorInfoText;
    private EditText nameInput;
    private EditText emailInput;
    private TextView mobileInput;
    private TextView callUsText;
    private View proceedButton;
    /**
     * Becomes false after a Proceed attempt fails validation, so the next tap skips the debounce;
     * becomes true again once validation passes.
     */
    boolean formValid = true;
    /**
     * Set once the patient details have passed validation.
     */
    private boolean submitted = false;
    private LinearLayout formLayout;
    private Doctor doctor;
    private int topSectionType;
    /**
     * Active friends counts for the top section, picked by the parity of the patient id.
     */
    private int[] evenFriendCounts = {3, 5};
    private int[] oddFriendCounts = {4, 6};
    private String[] testimonials = {"\"I recommend QuateVio happily. The doctor was friendly and patient. Thanks %s\"",
            "\"Thanks a lot %s. You understood my problem and helped me! \"",
            "\"Very satisfied with consultation with %s. Listened without hurry and gave correct medicines.\"",
            "\"Thanks %s. You are friendly and caring. Really appreciate it!\"",
            "\"Am grateful to you %s. I had been stressed for a while, but you have really helped! \"",
            "\"Very good doctor. Good, solid, deep medical knowledge. Kind also. Thanks %s\"",
            "\"Had met many doctors had not recovered. Followed doctor advise. Feel much better. Thanks %s. \"",
            "\"Had been quite stressed for many days. Will follow treatment given by %s\"",
            "\"Nice doctor. Doesn\u2019t give unnecessary medicines. Good advise. Thanks %s\"",
            "\"Good diagnosis. Have followed advise and have been improving. Thanks %s\""};
    private String[] testimonialAuthors = {"Meera ****", "Vikram *******", "Lata ***", "Nisha ****", "Rohan ********",
            "Pooja ****", "Kavita ********", "Deepa ******", "Arjun *****", "Manoj *****"};
    /**
     * Pricing option from the latest selection event; null when that event carried no option.
     */
    PricingOption selectedPricing;
    private CheckBox walletCheckBox;
    private String doctorId;
    private String topic;
    private String source;
    private ProgressBar walletProgressBar;
    /**
     * Host activity cast to the toolbar callback in onAttach; stays null when the host does not
     * implement it.
     */
    PayDetailsFragment.OnToolbarDecisionMade toolbarListener;
    private String msgId;
    /**
     * Whether the wallet balance is applied in refreshAmounts. The checkbox listener flips it on
     * every change, and onResume forces it back to true.
     */
    public boolean useWallet = false;
    /**
     * Time of the last proceedToPay call, in epoch milliseconds; used together with
     * proceedDebounceMillis to ignore repeated taps.
     */
    private long lastProceedTime = 0;
    final int proceedDebounceMillis = 2000;

    /**
     * Handles the Proceed button. It closes any loading dialog, forgets the pending coupon request
     * id, reports the tap to analytics, then calls proceedToPay subject to the debounce.
     */
    View.OnClickListener proceedClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            loadingDialog.dismiss();
            // With the id cleared, a coupon response that arrives after this tap passes the filter
            // in onApplyCouponEvents only when its own request id is null or empty.
            PaymentActivityUtil.couponRequestId = "";
            try {
                // Analytics failures are printed and otherwise ignored, so they never stop the
                // payment flow.
                ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("PaymentDetailsScreenProceed")
                        .addParameter("topic", PaymentActivityUtil.topic)
                        .addParameter("source", PaymentActivityUtil.source)
                        .addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext)).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a valid attempt, a second tap within 2000 ms of the previous call is dropped.
            // After a failed validation, the tap goes straight through without the debounce.
            if (formValid) {
                if (System.currentTimeMillis() - lastProceedTime > proceedDebounceMillis) {
                    proceedToPay(getActivity());
                }
            } else {
                proceedToPay(getActivity());
            }

        }
    };

    /**
     * Sends the typed coupon code to the server for validation. The answer arrives later as an
     * ApplyCouponEvent, handled in onApplyCouponEvents, which dismisses the loading dialog shown
     * here.
     */
    private void applyCoupon() {
        try {
            EventReporterUtilities.reportEvent("enterCouponCodeClicked", PaymentDataHolder.getInstance().getConsultId(), ApplicationValues.currentPatient.getPatId(), "PayScreen1");
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The check removes spaces first, so input made only of spaces counts as empty and only
        // shows the promo-code error toast.
        if (couponInput.getText().toString().replace(" ", "").equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), R.string.str_error_promo_code, Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.setMessage(getString(R.string.dialog_apply_coupon_text));
            loadingDialog.show();
            // Toggles the soft keyboard while the request runs; any failure here is only logged.
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            } catch (Exception e2) {
                e2.printStackTrace();
                Lg.logException(e2);
            }
            // Stored statically, because proceedToPay reads it again when it records a zero-amount
            // order.
            PaymentActivityUtil.couponCode = couponInput.getText().toString();
            Coupon coupon = new Coupon();
            coupon.setType(PaymentDataHolder.getInstance().getOriginalAmount());
            coupon.setStatus(PaymentActivityUtil.orderId);
            // Marks the request as "consult" when Utilities.isConsultIdInvalid returns false for
            // the stored consultation and package name; otherwise it is marked "nonConsult".
            if (!Utilities.isConsultIdInvalid(ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId()), PaymentDataHolder.getInstance().getPackageName())) {
                coupon.setAmount("consult");
            } else {
                coupon.setAmount("nonConsult");
            }
            coupon.setEndDate(PaymentDataHolder.getInstance().getPackageId());
            coupon.setTitle(ApplicationValues.currentPatient.getPatId());
            coupon.setValidity(PaymentActivityUtil.topic);
            coupon.setStartDate(PaymentDataHolder.getInstance().getConsultId());
            coupon.setCode(PaymentActivityUtil.couponCode);
            coupon.setNote(PaymentActivityUtil.couponRequestId);
            // The Coupon object carries the order id, original amount, package id, patient id,
            // topic, consult id, code and request id through the setters used above; the request
            // goes out here.
            RestAPIUtilsV2.applyCoupon(coupon);
            try {
                // A null source throws inside this try and is only logged, leaving topic
                // unchanged. The same relabelling to the Gold Store topic is repeated in
                // proceedToPay.
                if (source.equalsIgnoreCase(GoldStoreActivity.class.getSimpleName())) {
                    topic = "Gold Store";
                }
            } catch (Exception e3) {
                Lg.logException(e3);
            }
            // Records the coupon attempt against the consult id, then reports it to the payment
            // event tracker with the current amount and the PROMO_CODE method.
            PaymentActivityUtil.logPaymentEvent("paymentAttempt", "couponCode", "consult:" + PaymentDataHolder.getInstance().getConsultId(), topic);
            try {
                PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount() + "", "PROMO_CODE");
            } catch (Exception e4) {
                Lg.logException(e4);
            }
        }
    }

    /**
     * Wires the coupon row, the entry panel and the cancel icon. bindViews must have already bound
     * cancelCouponIcon, couponLabel, forwardIcon and discountAmountText, because the listeners
     * below use them.
     */
    private void setupCouponViews(View view) {
        couponLayout = (ConstraintLayout) view.findViewById(R.id.cl_coupon_code);
        applyCouponLayout = (ConstraintLayout) view.findViewById(R.id.cl_apply_coupon_code);
        final TextView cancelApplyText = (TextView) view.findViewById(R.id.tv_cancel);
        couponInput = (EditText) view.findViewById(R.id.et_enter_coupon);
        // Tapping the collapsed coupon row swaps it for the entry panel; the second branch only
        // runs if the row is tapped while it is not visible.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (couponLayout.getVisibility() == View.VISIBLE) {
                    couponLayout.setVisibility(View.GONE);
                    applyCouponLayout.setVisibility(View.VISIBLE);
                    return;
                }
                couponLayout.setVisibility(View.VISIBLE);
                applyCouponLayout.setVisibility(View.GONE);
            }
        });
        // One text view does two jobs: it reads CANCEL while the input is empty and APPLY once
        // text is typed, and the click handler acts according to the label currently shown.
        cancelApplyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (cancelApplyText.getText().toString().equalsIgnoreCase("CANCEL")) {
                    couponLayout.setVisibility(View.VISIBLE);
                    applyCouponLayout.setVisibility(View.GONE);
                    couponInput.setText("");
                    return;
                }
                if (cancelApplyText.getText().toString().equalsIgnoreCase("APPLY")) {
                    applyCoupon();
                }
            }
        });
        // Only onTextChanged reacts. Clearing the input, including the setText("") calls
        // elsewhere, turns the button back to CANCEL.
        couponInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() <= 0) {
                    cancelApplyText.setText("CANCEL");
                } else {
                    cancelApplyText.setText("APPLY");
                }
            }
        });
        // Removes an applied coupon. It restores the default label and style, hides the discount
        // and cancel icon, shows the forward arrow again, and clears the input.
        cancelCouponIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                couponLayout.setVisibility(View.VISIBLE);
                couponLabel.setText(R.string.apply_coupon_code);
                couponLabel.setTextColor(Color.parseColor("#2f2f2f"));
                couponLabel.setTypeface(null, Typeface.NORMAL);
                cancelCouponIcon.setVisibility(View.GONE);
                discountAmountText.setVisibility(View.GONE);
                forwardIcon.setVisibility(View.VISIBLE);
                couponInput.setText("");
                applyCouponLayout.setVisibility(View.GONE);

                // Setting couponDiscount to zero is what removes the coupon from the total;
                // payableAmount is recomputed by refreshAmounts right after.
                Double zero = Double.valueOf(0.0d);
                couponDiscount = zero;
                payableAmount = zero;
                refreshAmounts();
            }
        });
    }

    /**
     * Binds the wallet widgets. The checkbox listener ties the checked state to useWallet and
     * recomputes totals on every change.
     */
    private void setupWalletViews(View view) {
        walletProgressBar = (ProgressBar) view.findViewById(R.id.progress_docsappcash);
        walletAmountText = (TextView) view.findViewById(R.id.txt_quatevio_cash);
        walletCheckBox = (CheckBox) view.findViewById(R.id.checkbox_select);
        paidAmountText = (TextView) view.findViewById(R.id.txtpaymentnetamount);
        // The listener ignores isChecked and simply inverts useWallet, so the flag follows the box
        // only while both start in step, as onResume arranges.
        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (useWallet) {
                    // These placeholder texts are rewritten by the refreshAmounts call that
                    // follows.
                    walletAmountText.setText("Rs. -00");
                    paidAmountText.setText("Rs " + PaymentDataHolder.getInstance().getAmount());
                    useWallet = false;
                    refreshAmounts();
                    return;
                }
                useWallet = true;
                refreshAmounts();
            }
        });
    }

    /**
     * Binds every view, builds the loading dialog, chooses the top section, inserts the pricing
     * options and fills the patient form. It runs from onCreateView on each view creation.
     */
    private void bindViews(View view) {
        loadingDialog = new CustomProgressDialog(getActivity());
        loadingDialog.setMessage("Checking for QuateVioCash");
        couponLabel = (TextView) view.findViewById(R.id.enter_coupon_code);
        forwardIcon = (ImageView) view.findViewById(R.id.iv_forward);
        cancelCouponIcon = (ImageView) view.findViewById(R.id.txt_cancel_coupon);
        discountAmountText = (TextView) view.findViewById(R.id.tv_discount_amt);
        walletCheckBox = (CheckBox) view.findViewById(R.id.checkbox_select);
        originalAmountText = (TextView) view.findViewById(R.id.txt_original_amount);
        callUsText = (TextView) view.findViewById(R.id.call_us_txt);
        amountText = (TextView) view.findViewById(R.id.txt_amount);
        bottomOriginalAmountText = (TextView) view.findViewById(R.id.bottom_original_amount);
        bottomNetAmountText = (TextView) view.findViewById(R.id.bottom_net_amount);
        bottomTotalSavingText = (TextView) view.findViewById(R.id.bottom_total_saving);
        doctorLayout = (RelativeLayout) view.findViewById(R.id.layout_payment_dr);
        topSectionImage = (ImageView) view.findViewById(R.id.img_top_section);
        topSectionPraisedImage = (ImageView) view.findViewById(R.id.img_top_section_praised);
        topSectionText = (CustomRobotoTextViewMedium) view.findViewById(R.id.text_top_section);
        doctorImage = (CircleImageView) view.findViewById(R.id.imgVw_doc);
        doctorNameText = (CustomRobotoTextViewMedium) view.findViewById(R.id.txt_doctor_name);
        doctorRatingBar = (RatingBar) view.findViewById(R.id.rating_dr);
        doctorNoRatingsText = (CustomRobotoTextViewMedium) view.findViewById(R.id.txt_dr_no_ratings);
        nameInput = (EditText) view.findViewById(R.id.paydetailsName);
        emailInput = (EditText) view.findViewById(R.id.paydetailsEmail);
        mobileInput = (TextView) view.findViewById(R.id.paydetailsMobile);
        callUsText = (TextView) view.findViewById(R.id.call_us_txt);
        doctorInfoText = (CustomRobotoTextViewMedium) view.findViewById(R.id.txt_doctor_info);
        proceedButton = view.findViewById(R.id.btn_proceed);
        formLayout = (LinearLayout) view.findViewById(R.id.li_form);
        // Adds the strike-through flag so the bottom original price appears crossed out next to
        // the net amount.
        bottomOriginalAmountText.setPaintFlags(bottomOriginalAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Runs after the coupon label and icons are bound above, because setupCouponViews attaches
        // listeners that use them.
        setupWalletViews(view);
        setupCouponViews(view);
        setupPlaceholder();

        try {
            // The top-section type comes from remote config: odd patient ids read the ODD key and
            // even ids read the EVEN key. A non-numeric id or value throws, the error is logged,
            // and no top section is shown.
            if (Integer.valueOf(ApplicationValues.currentPatient.getPatId()).intValue() % 2 != 0) {
                showTopSection(Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE1_ODD_TOP_SECTION")));
            } else {
                showTopSection(Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE1_EVEN_TOP_SECTION")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // The pricing options view is built with the message id and inserted into the pricing
        // slot. Its last flag is true only when the screen was opened from the
        // WeCareAboutYouDialog source.
        PricingOptionsContainer pricingOptionsContainer = new PricingOptionsContainer(getActivity(), msgId, "DocProfile", getResources().getString(R.string.most_patients_prefer_text), "WeCareAboutYouDialog".equalsIgnoreCase(source));
        View createView = pricingOptionsContainer.createView();
        ((LinearLayout) view.findViewById(R.id.ll_pricing_container)).addView(createView);
        proceedButton.setOnClickListener(proceedClickListener);

        nameInput.clearFocus();
        // Tints the underline of the three inputs grey. mutate() keeps the tint from spreading to
        // other views that share the same background drawable.
        nameInput.getBackground().mutate().setColorFilter(Color.parseColor("#d9d9d9"), PorterDuff.Mode.SRC_ATOP);
        emailInput.getBackground().mutate().setColorFilter(Color.parseColor("#d9d9d9"), PorterDuff.Mode.SRC_ATOP);
        mobileInput.getBackground().mutate().setColorFilter(Color.parseColor("#d9d9d9"), PorterDuff.Mode.SRC_ATOP);
        // Each watcher clears the field's error as soon as the user edits it, so an error set by
        // proceedToPay disappears on the next keystroke.
        nameInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                nameInput.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                nameInput.setError(null);
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                emailInput.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                emailInput.setError(null);
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                mobileInput.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mobileInput.setError(null);
            }
        });
        // Acts as a 1/0 flag that is cleared when the stored name or email is missing;
        // formComplete copies it only once a phone number is present.
        int areDetailsValid = 1;
        // Only counts as complete once the phone number has been checked too
        int formComplete = 0;
        try {
            // The literal strings "NA" and "null" are treated the same as a missing value.
            if (ApplicationValues.currentPatient.getName() == null || ApplicationValues.currentPatient.getName().equalsIgnoreCase("NA") || ApplicationValues.currentPatient.getName().equalsIgnoreCase("null")) {
                areDetailsValid = 0;
            } else {
                nameInput.setText(ApplicationValues.currentPatient.getName());
            }
            if (ApplicationValues.currentPatient.getEmail() == null || ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("NA") || ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null") || !EmailValidator.isValid(ApplicationValues.currentPatient.getEmail())) {
                emailInput.setText("");
                // Masking with zero always clears the flag; a missing, placeholder or invalid
                // email leaves the email field empty.
                areDetailsValid = areDetailsValid & 0;
            } else {
                emailInput.setText(ApplicationValues.currentPatient.getEmail());
            }
            if (ApplicationValues.currentPatient.getPhonenumber() == null || ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("NA") || ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("null")) {
                mobileInput.setText("");
            } else {
                mobileInput.setText(ApplicationValues.currentPatient.getPhonenumber());
                // Example: name and phone present but email invalid gives areDetailsValid 0, so
                // formComplete stays 0 and the form stays visible.
                formComplete = areDetailsValid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // With a complete profile the form is hidden and the patient goes straight to pricing.
        // Otherwise a PatientDetailsIncomplete event is queued for sync.
        if (formComplete != 0) {
            hideForm();
        } else {
            RestAPIUtilsV2.saveEventForSync(new Event("PatientDetailsIncomplete", className, "showPatientDetails", ApplicationValues.currentPatient.getId()));
        }
    }

    /**
     * Validates the form, saves the details to the current patient, and then takes one of three
     * paths. A zero amount is recorded as a successful promo-code payment and the activity closes.
     * Otherwise payment options are shown, with an e-payment eligibility check first when
     * ChatScreen.isDoctorCardPending is set and the topic is an e-pay topic.
     */
    private void proceedToPay(Context context) {

        // The timestamp is taken before validation, so even a failed attempt starts the 2000 ms
        // debounce window.
        lastProceedTime = System.currentTimeMillis();

        if (emailInput != null) {
            String email = emailInput.getText().toString().trim();
            // Checks are done in order (email, then name, then phone), and only the first failing
            // field gets focus and an error. A valid email is written back with all spaces
            // removed.
            if (!EmailValidator.isValid(email)) {
                emailInput.setError(getString(R.string.email_id_error));
                emailInput.requestFocus();
                formValid = false;
                return;
            } else {
                emailInput.setText(email.replace(" ", ""));
            }
        }
        if (nameInput != null) {
            if (nameInput.getText().toString().replace(" ", "").equalsIgnoreCase("")) {
                nameInput.requestFocus();
                nameInput.setError(getString(R.string.name_error));
                formValid = false;
                return;
            }
        }
        if (mobileInput != null) {
            // Requires exactly ten digits and nothing else; "98765 43210" or "+919876543210" fail.
            if (!mobileInput.getText().toString().matches("\\d{10}")) {
                mobileInput.requestFocus();
                mobileInput.setError(getString(R.string.phone_error));
                formValid = false;
                return;
            }
        }
        // From here the form has passed. The patient object is updated and posted before any
        // payment path runs, so saved details do not depend on how payment ends.
        formValid = true;
        submitted = true;
        ApplicationValues.currentPatient.setPhonenumber(mobileInput.getText().toString());
        ApplicationValues.currentPatient.setEmail(emailInput.getText().toString());
        ApplicationValues.currentPatient.setName(nameInput.getText().toString());
        RestAPIUtilsV2.postPatientInfo(ApplicationValues.currentPatient);
        GoogleAnalyticsEventsReporter.sendPaymentButtonClick(topic, PaymentDataHolder.getInstance().getConsultId(), String.valueOf(PaymentDataHolder.getInstance().getAmount()));
        try {
            EventReporterUtilities.reportEvent("newTalkDrPayScreenCTA", PaymentDataHolder.getInstance().getConsultId(), ApplicationValues.currentPatient.getPatId(), "PayScreen1");
        } catch (Exception e) {
            Lg.logException(e);
        }
        // A zero amount means the coupon and wallet cover the whole price, so no payment gateway
        // is involved. The order is recorded as a successful promo-code payment from values in
        // PaymentDataHolder.
        if (PaymentDataHolder.getInstance().getAmount().doubleValue() == 0.0d) {
            // True when the original price is not the string "0" and the stored wallet amount
            // parses above zero. Example: original "499" with wallet "499.0" gives true.
            boolean hasWalletAmount = !PaymentDataHolder.getInstance().getOriginalAmount().equalsIgnoreCase("0") && Double.valueOf(PaymentDataHolder.getInstance().getWalletAmount()).doubleValue() > 0.0d;
            PayDetails payDetails = new PayDetails();
            payDetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
            payDetails.setOrderType(PaymentActivityUtil.topic);
            payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
            payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
            try {
                if (Utilities.isIndiaCountry()) {
                    payDetails.setOrderId(couponInput.getText().toString());
                    PaymentActivityUtil.couponCode = couponInput.getText().toString();
                }
                payDetails.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
                payDetails.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                // Overrides the India-only value set above. The order id ends up as
                // PaymentActivityUtil.couponCode, which matches the coupon input text in India.
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            payDetails.setSource(PayDetails.Source.promoCode);
            payDetails.setPaymentStatus(PayDetails.PaymentStatus.success);
            try {
                if (Utilities.isIndiaCountry()) {
                    // Packs phone, email, name and the coupon text into a brace-delimited string.
                    // Outside India the coupon slot is left empty.
                    payDetails.setCustomerPhone("{phone:" + ApplicationValues.currentPatient.getPhonenumber() + ",email:" + ApplicationValues.currentPatient.getEmail() + ",name:" + ApplicationValues.currentPatient.getName() + ",couponApplied:" + couponInput.getText().toString() + "}");
                } else {
                    payDetails.setCustomerPhone("{phone:" + ApplicationValues.currentPatient.getPhonenumber() + ",email:" + ApplicationValues.currentPatient.getEmail() + ",name:" + ApplicationValues.currentPatient.getName() + ",couponApplied:}");
                }
            } catch (Exception e2) {
                Lg.logException(e2);
            }
            // Uses the current time in milliseconds as the merchant key, so each recorded payment
            // gets a different value.
            payDetails.setMerchantKey(System.currentTimeMillis() + "");
            payDetails.setDescription(PaymentActivityUtil.orderId);
            RestAPIUtilsV2.handlePaymentResult(payDetails);
            try {
                PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, couponDiscount + "", "PROMO_CODE", PaymentDataHolder.getInstance().getPackageId());
            } catch (Exception e3) {
                Lg.logException(e3);
            }
            // Raises the success event, passing whether wallet money was involved, and then closes
            // the host activity; nothing else runs in this fragment after this point.
            PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, hasWalletAmount), className + " 258");
            getActivity().finish();
        } else if (ChatScreen.isDoctorCardPending && Utilities.isEpayTopic(PaymentActivityUtil.topic)) {
            RestAPIUtilsV2.checkEpayEligibility(String.valueOf(PaymentDataHolder.getInstance().getAmount()));

            ((PaymentActivityUtil) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.patment_activity_2_title));
            // The host activity is cast to PaymentActivityUtil, so this fragment must be hosted by
            // that activity.
            if (Utilities.isIndiaCountry()) {
                ((PaymentActivityUtil) getActivity()).showPaymentOptions();
            }
            try {
                try {
                    // Same GoldStoreActivity source check as in applyCoupon; it changes only the
                    // topic sent with the log entry.
                    if (source.equalsIgnoreCase(GoldStoreActivity.class.getSimpleName())) {
                        topic = "Gold Store";
                    }
                } catch (Exception e4) {
                    Lg.logException(e4);
                }

                PaymentActivityUtil.logPaymentEvent("paymentAttempt", "patientDetails", "consultId:" + PaymentDataHolder.getInstance().getConsultId() + ",phoneNumber:" + ApplicationValues.currentPatient.getPhonenumber() + ", name:" + ApplicationValues.currentPatient.getName() + ", email:" + ApplicationValues.currentPatient.getEmail(), topic);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            ((PaymentActivityUtil) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.patment_activity_2_title));
            // Outside India the title still changes, but no payment options are shown from here.
            if (Utilities.isIndiaCountry()) {
                ((PaymentActivityUtil) getActivity()).showPaymentOptions();
            }
            try {
                try {
                    if (source.equalsIgnoreCase(GoldStoreActivity.class.getSimpleName())) {
                        topic = "Gold Store";
                    }
                } catch (Exception e4) {
                    Lg.logException(e4);
                }
                PaymentActivityUtil.logPaymentEvent("paymentAttempt", "patientDetails", "consultId:" + PaymentDataHolder.getInstance().getConsultId() + ",phoneNumber:" + ApplicationValues.currentPatient.getPhonenumber() + ", name:" + ApplicationValues.currentPatient.getName() + ", email:" + ApplicationValues.currentPatient.getEmail(), topic);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Recomputes every total from the stored original price, couponDiscount, the patient's wallet
     * balance and useWallet. It writes the results back into PaymentDataHolder and updates the
     * wallet, net and savings texts.
     */
    private void refreshAmounts() {
        Double walletValue = ApplicationValues.currentPatient.getWallet();
        if (walletValue == null) {
            walletValue = Double.valueOf(0.0d);
        }
        if (couponDiscount == null) {
            couponDiscount = Double.valueOf(0.0d);
        }
        double originalAmount;
        try {
            originalAmount = Double.parseDouble(PaymentDataHolder.getInstance().getOriginalAmount()) - couponDiscount.doubleValue();
        } catch (Exception e) {
            // When the stored original price does not parse, 1000 is used as the base amount.
            originalAmount = 1000.0d;
        }
        walletAmount = Double.valueOf(0.0d);
        // Applies min(wallet, base) only when the balance is positive, useWallet is set and the
        // base is positive. Example: "499" minus a 100 coupon gives 399; a 150 wallet leaves 249
        // payable, while a 500 wallet is capped at 399 and leaves 0.
        if (walletValue.doubleValue() > 0.0d && useWallet && originalAmount > 0.0d) {
            if (walletValue.doubleValue() > originalAmount) {
                walletAmount = Double.valueOf(originalAmount);
            } else {
                walletAmount = walletValue;
            }
        } else if (walletValue.doubleValue() < 0.0d) {
            walletAmount = walletValue;
        }
        payableAmount = Double.valueOf(originalAmount - walletAmount.doubleValue());
        // The discounted amount stored in the holder is the base rounded up. For example, 398.5 is
        // stored as "399.0".
        double ceil = Math.ceil(originalAmount);
        walletAmount = Utilities.roundToDecimals(walletAmount, 2);
        payableAmount = Utilities.roundToDecimals(payableAmount, 2);
        // Rebuilds the shared payment data with the new amount, discounted, wallet and net-paid
        // values; every other field is carried over from the current holder.
        new PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
                .setAmount(payableAmount)
                .setDiscountedAmount(String.valueOf(ceil))
                .setWalletAmount(String.valueOf(walletAmount))
                .setNetPaidAmount(String.valueOf(payableAmount))
                .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                .setDiscountPercent(PaymentDataHolder.getInstance().getDiscountPercent())
                .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                .setContentId(PaymentDataHolder.getInstance().getContentId())
                .setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
                .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                .setPackageType(PaymentDataHolder.getInstance().getPackageType())
                .build(className + " 581");
        // A positive wallet amount is shown as a deduction. A negative one is shown as its
        // absolute value in red, and the red is set only in this branch.
        if (walletAmount.doubleValue() != 0.0d) {
            if (walletAmount.doubleValue() > 0.0d) {
                try {
                    walletAmountText.setText("- " + getActivity().getResources().getString(R.string.icon_rupee) + " " + walletAmount.intValue());
                } catch (Exception e2) {
                    e2.printStackTrace();
                    walletAmountText.setText("- " + getActivity().getResources().getString(R.string.icon_rupee) + " " + String.format("%.2f", walletAmount));
                }
            } else if (walletValue.doubleValue() < 0.0d) {
                try {
                    walletAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + (int) (walletAmount.doubleValue() * -1.0d));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    walletAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + String.format("%.2f", Double.valueOf(walletAmount.doubleValue() * -1.0d)));
                }
                walletAmountText.setTextColor(Color.RED);
            }
        } else {
            // When no wallet money applies, the text shows zero formatted to two decimals.
            walletAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + String.format("%.2f", walletAmount));
        }
        try {
            // intValue drops the fraction, so a payable amount of 249.99 is displayed as 249.
            paidAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + payableAmount.intValue());
        } catch (Exception e3) {
            e3.printStackTrace();
            paidAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + String.format("%.2f", payableAmount));
        }
        try {
            bottomNetAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + payableAmount.intValue());
        } catch (Exception e4) {
            e4.printStackTrace();
            bottomNetAmountText.setText(" " + getActivity().getResources().getString(R.string.icon_rupee) + " " + String.format("%.2f", payableAmount));
        }
        try {
            // Savings are the struck price minus the payable amount, truncated to an integer.
            // Example: strike 999 and payable 249 show 750.
            double roundToDecimals = Utilities.roundToDecimals(strikePrice - payableAmount, 2);
            bottomTotalSavingText.setText(getActivity().getString(R.string.total_savings, getActivity().getResources().getString(R.string.icon_rupee) + ((int) roundToDecimals)));
            // Double.equals compares exact values, so the struck price is hidden only when it
            // matches the payable amount exactly.
            if (strikePrice.equals(payableAmount)) {
                bottomOriginalAmountText.setVisibility(View.GONE);
            } else {
                bottomOriginalAmountText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e5) {
            Lg.logException(e5);
        }
    }

    private void hideForm() {
        formLayout.setVisibility(View.GONE);
    }

    private void setupPlaceholder() {
    }

    /**
     * Fills the top area for section type 1, the doctor card, or type 7, a testimonial; any other
     * type changes nothing. Exceptions are printed and the section is left as it was.
     */
    private void bindDoctorSection(Doctor doctor, int sectionType) {
        try {
            if (sectionType == 1) {
                new DoctorProfileController().fetchDoctorRatings(doctor);
                // The photo loads only when the location is not null, "null", "undefined" or a
                // single character. Otherwise the card keeps its current image.
                if (!(doctor.getImageLocation() == null || doctor.getImageLocation().equalsIgnoreCase("null") || "undefined".equals(doctor.getImageLocation()) || doctor.getImageLocation().length() <= 1)) {
                    ImageHelpers.loadImagePicasso(getActivity(), doctor.getImageLocation(), this.doctorImage, R.mipmap.doctor_dummy);
                }
                doctorNameText.setText(doctor.getName());
                String topDoctorText = getString(R.string.txt_top_doctor);
                String topicTitle = "";
                // Looks up the displayed title for the current topic in the TOPICS_JSON remote
                // config, matching case-insensitively. With no match the quoted title stays empty.
                JSONArray topics = new JSONObject(ApplicationValues.remoteConfig.getString("TOPICS_JSON")).getJSONArray("topics");
                for (int i = 0; i < topics.length(); i++) {
                    if (topics.getJSONObject(i).getString("topic").equalsIgnoreCase(topic)) {
                        topicTitle = topics.getJSONObject(i).getString("topicTitleShown");
                        break;
                    }
                }
                String quotedTopic = "\"" + topicTitle + "\"";

                final String consultId = PaymentDataHolder.getInstance().getConsultId();
                Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultId);
                if (consultation != null) {
                    String subTopic = consultation.getSubTopic();
                    // A non-empty sub-topic on the stored consultation takes precedence over the
                    // topic title.
                    if (!TextUtils.isEmpty(subTopic)) {
                        quotedTopic = "\"" + subTopic + "\"";
                    }
                }

                topDoctorText = String.format(topDoctorText, quotedTopic);
                SpannableString styledDoctorInfo = new SpannableString(topDoctorText);
                // Colours the quoted topic in the formatted sentence, using its first occurrence
                // in that sentence.
                styledDoctorInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.quatevio_pink_payment)), styledDoctorInfo.toString().indexOf(quotedTopic), styledDoctorInfo.toString().indexOf(quotedTopic) + quotedTopic.length(), 0);
                doctorInfoText.setText(styledDoctorInfo);
                doctorLayout.setVisibility(View.VISIBLE);
            } else if (sectionType != 7) {
            } else {
                String name = doctor.getName();
                // Picks an index from 0 to 9 inclusive, which covers all ten entries of both
                // testimonial arrays.
                int testimonialIndex = new Random().nextInt((9 - 0) + 1) + 0;
                topSectionText.setText(String.format(testimonials[testimonialIndex], name) + " - " + testimonialAuthors[testimonialIndex]);
                topSectionText.setTextColor(Color.parseColor("#505b86"));
                SpannableString styledTestimonial = new SpannableString(topSectionText.getText().toString());
                // Bolds the author suffix by finding its first position in the rendered text.
                styledTestimonial.setSpan(new StyleSpan(Typeface.BOLD), styledTestimonial.toString().indexOf(testimonialAuthors[testimonialIndex]), styledTestimonial.toString().indexOf(testimonialAuthors[testimonialIndex]) + testimonialAuthors[testimonialIndex].length(), 0);
                topSectionText.setText(styledTestimonial);
                topSectionImage.setImageResource(R.drawable.ic_testimonial_payment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal alert saying the coupon is invalid; its only button closes it.
     */
    private void showCouponFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setTitle("Coupon Code Failed").setMessage("This coupon code is invalid").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public PaymentDetailsFragmentNewFlow() {
    }

    /**
     * Stores the section type for later doctor-profile events, then draws the chosen variant.
     * Types 1 and 7 need a doctor, taken from the local database or requested from the server.
     * Types 3, 4 and 6 show counts cached in shared preferences. Unknown types do nothing.
     */
    public void showTopSection(int type) {
        topSectionType = type;
        switch (type) {
            case 1:
                // Reduces to: consult id is non-empty and not "0". Without a usable consult id the
                // doctor card is hidden.
                if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) && (TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) || !PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0"))) {
                    try {
                        if (doctorId == null || doctorId.length() <= 0) {
                            EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                            return;
                        }
                        // A doctor found locally is bound immediately. Otherwise a profile fetch
                        // starts, and the result arrives later through onDoctorProfileEvent.
                        doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
                        if (doctor != null) {
                            bindDoctorSection(doctor, type);
                            return;
                        } else {
                            RestAPIUtilsV2.fetchDoctorProfile(doctorId, 0, "", topic);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    doctorLayout.setVisibility(View.GONE);
                    return;
                }
            case 2:
                if (LocaleHelper.getLanguage2(getActivity().getApplicationContext()).equalsIgnoreCase("hi")) {
                    topSectionPraisedImage.setImageResource(R.drawable.img_hindi_newspaper);
                } else {
                    topSectionPraisedImage.setImageResource(R.drawable.img_english_newspaper);
                }
                doctorLayout.setVisibility(View.GONE);
                return;
            case 3:
                doctorLayout.setVisibility(View.GONE);
                topSectionImage.setImageResource(R.drawable.ic_conversation_real_time);
                int activeConsults;
                // The cached count is regenerated when more than 1800000 ms (30 minutes) have
                // passed since it was last saved; until then the stored value is reused.
                if (System.currentTimeMillis() - SharedPrefApp.getLong2(ApplicationValues.appContext, "activeConsultsSyncTime", 0L) > 1800000) {
                    // Draws a value from 300 to 500 inclusive.
                    activeConsults = new Random().nextInt((500 - 300) + 1) + 300;
                    topSectionText.setText(String.format(getString(R.string.txt_active_consults), activeConsults));
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "activeConsultsSyncTime", System.currentTimeMillis());
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "activeConsults", activeConsults);
                } else {
                    activeConsults = SharedPrefApp.getInt2(ApplicationValues.appContext, "activeConsults", 0);
                    topSectionText.setText(String.format(getString(R.string.txt_active_consults), activeConsults));
                }
                topSectionText.setTextColor(Color.parseColor("#ec4f71"));
                SpannableString styledActiveConsults = new SpannableString(topSectionText.getText().toString());
                styledActiveConsults.setSpan(new StyleSpan(Typeface.BOLD), styledActiveConsults.toString().indexOf(Integer.toString(activeConsults)), styledActiveConsults.toString().indexOf(Integer.toString(activeConsults)) + Integer.toString(activeConsults).length(), 0);
                topSectionText.setText(styledActiveConsults);
                return;
            case 4:
                doctorLayout.setVisibility(View.GONE);
                topSectionImage.setImageResource(R.drawable.ic_check_consulted);
                int weekConsults;
                // Same caching as type 3, but with a window of 86400000 ms (24 hours) and its own
                // preference keys.
                if (System.currentTimeMillis() - SharedPrefApp.getLong2(ApplicationValues.appContext, "currentWeekConsultsSyncTime", 0L) > 86400000) {
                    weekConsults = new Random().nextInt((500 - 300) + 1) + 300;
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_consults), weekConsults));
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "currentWeekConsultsSyncTime", System.currentTimeMillis());
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "currentWeekConsults", weekConsults);
                } else {
                    weekConsults = SharedPrefApp.getInt2(ApplicationValues.appContext, "currentWeekConsults", 0);
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_consults), weekConsults));
                }
                topSectionText.setTextColor(Color.parseColor("#4a8c3e"));
                SpannableString styledWeekConsults = new SpannableString(topSectionText.getText().toString());
                styledWeekConsults.setSpan(new StyleSpan(Typeface.BOLD), styledWeekConsults.toString().indexOf(Integer.toString(weekConsults)), styledWeekConsults.toString().indexOf(Integer.toString(weekConsults)) + Integer.toString(weekConsults).length(), 0);
                topSectionText.setText(styledWeekConsults);
                return;
            case 5:
                doctorLayout.setVisibility(View.GONE);
                topSectionImage.setImageResource(R.drawable.ic_shield_trusted);
                topSectionText.setText(R.string.quatevio_trust_no);
                topSectionText.setTextColor(Color.parseColor("#ea9101"));
                SpannableString styledTrustText = new SpannableString(topSectionText.getText().toString());
                // Bolds the literal text 30,00,000 where it appears in the string resource.
                styledTrustText.setSpan(new StyleSpan(Typeface.BOLD), styledTrustText.toString().indexOf("30,00,000"), styledTrustText.toString().indexOf("30,00,000") + "30,00,000".length(), 0);
                topSectionText.setText(styledTrustText);
                return;
            case 6:
                doctorLayout.setVisibility(View.GONE);
                topSectionImage.setImageResource(R.drawable.ic_user_friends_talked);
                int oddPatient = 0;
                int activeFriends;
                // Unlike types 3 and 4, this count has no expiry: once a positive value is stored,
                // it is reused every time.
                if (SharedPrefApp.getInt2(ApplicationValues.appContext, "currentWeekActiveFriends", 0) <= 0) {
                    // Index 0 or 1. Odd patient ids pick from oddFriendCounts (4 or 6), even ids
                    // from evenFriendCounts (3 or 5).
                    int index = new Random().nextInt((1 - 0) + 1) + 0;
                    if (Integer.valueOf(ApplicationValues.currentPatient.getPatId()).intValue() % 2 != 0) {
                        oddPatient = 1;
                    }
                    if (oddPatient != 0) {
                        activeFriends = oddFriendCounts[index];
                    } else {
                        activeFriends = evenFriendCounts[index];
                    }
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_active_friends), activeFriends));
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "currentWeekActiveFriends", activeFriends);
                } else {
                    activeFriends = SharedPrefApp.getInt2(ApplicationValues.appContext, "currentWeekActiveFriends", 0);
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_active_friends), activeFriends));
                }
                topSectionText.setTextColor(Color.parseColor("#1d7ddc"));
                SpannableString styledActiveFriends = new SpannableString(topSectionText.getText().toString());
                styledActiveFriends.setSpan(new StyleSpan(Typeface.BOLD), styledActiveFriends.toString().indexOf(Integer.toString(activeFriends)), styledActiveFriends.toString().indexOf(Integer.toString(activeFriends)) + Integer.toString(activeFriends).length(), 0);
                topSectionText.setText(styledActiveFriends);
                return;
            case 7:
                doctorLayout.setVisibility(View.GONE);
                // Hides the card first; with an empty or "0" consult id nothing more happens.
                // Otherwise the testimonial needs a doctor, found as in type 1.
                if (TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) || (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) && PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0"))) {
                    return;
                } else if (doctorId == null || doctorId.length() <= 0) {
                    EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                    return;
                } else {
                    this.doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(this.doctorId);
                    if (this.doctor != null) {
                        bindDoctorSection(this.doctor, type);
                        return;
                    } else {
                        RestAPIUtilsV2.fetchDoctorProfile(this.doctorId, 0, "", this.topic);
                        return;
                    }
                }
            // Static text in bold, with an image.
            case 8:
                doctorLayout.setVisibility(View.GONE);
                topSectionImage.setImageResource(R.drawable.ic_iso_logo_payment);
                topSectionText.setText(R.string.quatevio_iso_certified);
                topSectionText.setTextColor(Color.parseColor("#0052a9"));
                topSectionText.setTypeface(null, Typeface.BOLD);
                return;
            default:
                return;
        }
    }

    /**
     * Handles the server's coupon answer. A failure clears the label and shows the invalid-coupon
     * dialog. A success stores the discount, shows the applied code, and recomputes totals with
     * the capped discount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyCouponEvents(ApplyCouponEvent applyCouponEvent) {
        loadingDialog.dismiss();
        try {
            // Skips responses whose request id is non-null and differs from
            // PaymentActivityUtil.couponRequestId. A null event still passes and is treated as a
            // failure.
            if (applyCouponEvent == null || applyCouponEvent.getRequestId() == null || applyCouponEvent.getRequestId().equals(PaymentActivityUtil.couponRequestId)) {
                // After a failure couponLabel is left empty, and the input keeps whatever was
                // typed.
                if (applyCouponEvent == null || !applyCouponEvent.isSuccess()) {
                    showCouponFailedDialog();
                    couponApplied = false;
                    couponLabel.setText("");
                    return;
                }
                couponApplied = true;
                String response = applyCouponEvent.getResponse();
                String discount = "";
                double couponCap = 0;
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject couponJson = new JSONObject(response);
                        // The response JSON gives "maximum" as the cap (0 when absent) and
                        // "discount" as the raw discount string.
                        couponCap = couponJson.optDouble("maximum", 0);
                        discount = couponJson.optString("discount");
                        // Rebuilds the holder with the discount string in its discount-percent
                        // slot; every other field is carried over unchanged.
                        new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
                                .setAmount(PaymentDataHolder.getInstance().getAmount())
                                .setDiscountedAmount(PaymentDataHolder.getInstance().getDiscountedAmount())
                                .setWalletAmount(PaymentDataHolder.getInstance().getWalletAmount())
                                .setNetPaidAmount(PaymentDataHolder.getInstance().getNetPaidAmount())
                                .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                                .setDiscountPercent(discount)
                                .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                                .setContentId(PaymentDataHolder.getInstance().getContentId())
                                .setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
                                .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                                .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                                .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                                .setPackageType(PaymentDataHolder.getInstance().getPackageType())
                                .build(className + " 920");
                    } catch (Exception e) {
                        // Malformed response JSON stops the apply with a toast and clears the
                        // input, leaving the coupon row unchanged.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Coupon application failed", Toast.LENGTH_SHORT).show();
                        couponInput.setText("");
                        return;
                    }
                }
                couponLayout.setVisibility(View.VISIBLE);
                couponLabel.setText(couponInput.getText().toString());
                couponLabel.setTextColor(Color.parseColor("#1aa984"));
                couponLabel.setTypeface(null, Typeface.BOLD);
                cancelCouponIcon.setVisibility(View.VISIBLE);
                applyCouponLayout.setVisibility(View.GONE);
                forwardIcon.setVisibility(View.GONE);

                // PaymentActivityUtil.cappedCouponAmount combines the discount string and the cap
                // into the amount deducted. An empty response passes "" and 0.
                couponDiscount = PaymentActivityUtil.cappedCouponAmount(discount, couponCap);
                discountAmountText.setVisibility(View.VISIBLE);
                discountAmountText.setText("- " + getActivity().getResources().getString(R.string.icon_rupee) + " " + couponDiscount);
                refreshAmounts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the host as the toolbar callback. A host that does not implement it is ignored,
     * leaving toolbarListener null.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            try {
                toolbarListener = (PayDetailsFragment.OnToolbarDecisionMade) getActivity();
            } catch (ClassCastException unused) {
            }
        }
    }

    /**
     * Reads doctorID, topic, msgId and source from the arguments. When no doctor id is given, it
     * takes the doctor from the stored consultation.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy; events posted while
        // the fragment exists but has no view still reach handlers that touch views.
        App.getEventBus().register(this);
        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorID");
            topic = getArguments().getString("topic");
            msgId = getArguments().getString("msgId");
            try {
                source = getArguments().getString("source");
            } catch (Exception e) {
                source = null;
            }
        }
        // The fallback applies only when the stored consult id is non-empty and not "0", and a
        // matching consultation is in the local database.
        if (TextUtils.isEmpty(doctorId) && PaymentDataHolder.getInstance() != null && !TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId())) {
            if (!PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0")) {
                Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
                if (consultation != null) {
                    doctorId = consultation.getDoctor();
                }
            }
        }
        // onAttach runs before onCreate, so the listener is already set here when the host
        // implements it.
        if (toolbarListener != null) {
            toolbarListener.showGoldBanner(false);
        }
    }

    /**
     * Inflates the payment layout and binds everything through bindViews; all view fields are null
     * before this runs.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_pay_details_newflow, viewGroup, false);
        bindViews(rootView);
        return rootView;
    }

    public void onDestroy() {
        App.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds a fetched doctor using the top-section type saved by showTopSection. Failed or empty
     * results are ignored, so the card keeps whatever it showed before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEvent doctorProfileEvent) {
        if (doctorProfileEvent.isSuccess() && doctorProfileEvent.getDoctor() != null) {
            doctor = doctorProfileEvent.getDoctor();
            bindDoctorSection(doctor, topSectionType);
        }
    }

    /**
     * When the wallet balance arrives, totals are recomputed with the new balance and the wallet
     * spinner that onResume showed is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent event) {
        switch (event.getEvent()) {

            case GOT_WALLET_BALANCE:
                refreshAmounts();
                walletProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the order for the newly picked pricing option: the amounts in PaymentDataHolder, the
     * coupon UI, the struck price, and an optional auto-applied coupon. It then recomputes totals.
     * A null option only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricingOptionSelected(PaymentPricingSelectionV95Event paymentPricingSelectionEvent) {
        selectedPricing = paymentPricingSelectionEvent.getPricingOption();
        if (selectedPricing == null) {
            try {
                Toast.makeText(getContext(), getContext().getString(R.string.please_select_payment), Toast.LENGTH_SHORT).show();
            } catch (Throwable th) {

            }
        } else {
            String amount = String.valueOf(selectedPricing.getAmount());
            String packageName = selectedPricing.getPackageName();
            String packageType = selectedPricing.getPackageType();
            String packageId = selectedPricing.getPackageId();
            String title = selectedPricing.getTitle();
            EventReporterUtilities.reportEvent("clickPayWithOptions", title, className, "PriceInfoOptions");
            try {
                PaymentDataHolder.PaymentType paymentType;
                // A plan name of exactly "0" marks a non-consultation purchase; any other value,
                // including empty, marks a consultation. The plan name also becomes the consult
                // id.
                if (!TextUtils.isEmpty(paymentPricingSelectionEvent.getPlanName()) && paymentPricingSelectionEvent.getPlanName().equals("0")) {
                    paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                } else {
                    paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                }
                // Starts the holder over from the option amount: original, net and discounted all
                // equal it, with no wallet, cashback or discount yet.
                new PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(amount)
                        .setAmount(Double.valueOf(amount))
                        .setNetPaidAmount(amount)
                        .setDiscountedAmount(amount)
                        .setWalletAmount("")
                        .setCashbackAmount("0")
                        .setDiscountPercent("0")
                        .setConsultId(paymentPricingSelectionEvent.getPlanName())
                        .setContentId(msgId)
                        .setPaymentType(paymentType)
                        .setPackageName(packageName)
                        .setPackageType(packageType)
                        .setPackageId(packageId)
                        .build(className);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
            // Clears any coupon from the earlier option. The UI returns to its default and the
            // static coupon code is emptied, so a coupon never carries over between options.
            couponLayout.setVisibility(View.VISIBLE);
            couponLabel.setText(R.string.apply_coupon_code);
            couponLabel.setTextColor(Color.parseColor("#2f2f2f"));
            couponLabel.setTypeface(null, Typeface.NORMAL);
            cancelCouponIcon.setVisibility(View.GONE);
            discountAmountText.setVisibility(View.GONE);
            forwardIcon.setVisibility(View.VISIBLE);
            couponInput.setText("");
            applyCouponLayout.setVisibility(View.GONE);
            PaymentActivityUtil.couponCode = "";
            amountText.setText(getActivity().getResources().getString(R.string.icon_rupee) + amount);
            // A null or "null" fake price, or one that does not parse, falls back to the option
            // amount. Example: amount 299 with fake price "599" shows 599 struck and counts
            // savings from 599.
            if (selectedPricing.getFakePrice() == null || selectedPricing.getFakePrice().equalsIgnoreCase("null")) {
                strikePrice = Double.valueOf(amount);
                bottomOriginalAmountText.setText(getActivity().getResources().getString(R.string.icon_rupee) + amount);
            } else {
                bottomOriginalAmountText.setText(getActivity().getResources().getString(R.string.icon_rupee) + selectedPricing.getFakePrice());
                try {
                    strikePrice = Double.valueOf(selectedPricing.getFakePrice());
                } catch (Exception e2) {
                    Lg.logException(e2);
                    strikePrice = Double.valueOf(amount);
                }
            }
            try {
                // In India only, an option flagged for auto-apply with a non-empty code fills the
                // input and sends the coupon request straight away.
                if (selectedPricing.isAutoApplyCoupon() && selectedPricing.getAutoApplyCouponCode() != null && !selectedPricing.getAutoApplyCouponCode().isEmpty() && Utilities.isIndiaCountry()) {
                    couponInput.setText(selectedPricing.getAutoApplyCouponCode());
                    PaymentActivityUtil.couponCode = selectedPricing.getAutoApplyCouponCode();
                    applyCoupon();
                }
            } catch (Exception e3) {
                Lg.logException(e3);
            }

            // The discount is reset here; a coupon sent above sets it again when its response is
            // handled in onApplyCouponEvents.
            final Double zero = Double.valueOf(0.0d);
            couponDiscount = zero;
            payableAmount = zero;
            refreshAmounts();
        }
    }

    /**
     * Each time the screen returns, the wallet is switched on and a fresh balance is requested;
     * the spinner stays visible until the WalletEvent handler hides it.
     */
    public void onResume() {
        super.onResume();
        // useWallet is assigned after setChecked, because the checkbox listener inverts the flag
        // whenever the checked state actually changes.
        walletCheckBox.setChecked(true);
        useWallet = true;
        walletProgressBar.setVisibility(View.VISIBLE);
        RestAPIUtilsV2.refreshWalletBalance(true, 5);
    }

    /**
     * Clears the submitted flag each time the fragment starts, so details must pass validation
     * again in this run.
     */
    public void onStart() {
        super.onStart();
        submitted = false;
    }

    public void onStop() {
        super.onStop();
    }
}
