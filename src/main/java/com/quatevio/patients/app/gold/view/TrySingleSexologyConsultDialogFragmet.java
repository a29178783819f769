/*
 * Shows a one-time paid sexology consultation offer for one consultation. It reads the doctor card
 * message stored for that consultation, fills in a doctor card and a price headline, and starts a
 * single payment when the button is tapped. newInstance logs a view event and puts the
 * consultation id and topic into the arguments; onViewCreated reads them, loadConsultationData
 * parses the message into doctor, fees and pricing options, and updateViews renders them. Doctor
 * ratings and payment results arrive later as sticky event bus events, received only between
 * onStart and onStop. When the popup condition holds for the topic, closing by the cross or the
 * back button logs an event and sends a pay-later request.
 */
package com.quatevio.patients.app.gold.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.models.DoctorRating;
import com.quatevio.patients.app.gold.controller.GoldSexologyExperimentController;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.FetchDoctorRatingsJob;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TrySingleSexologyConsultDialogFragmet extends DialogFragment {

    /**
     * Argument keys for the consultation id and topic; newInstance writes them and onViewCreated
     * reads them back.
     */
    static String consultationIdKey = "con";
    static String topicKey = "topic";
    @BindView(R.id.imgVw_doc)
    CircleImageView imgDrProfile;
    @BindView(R.id.rating_dr_card)
    RatingBar ratingDr;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.txtVw_docName)
    TextView txtDrName;
    @BindView(R.id.txtVw_docEducation)
    TextView txtDrSpeciality;
    @BindView(R.id.txtVw_docExperienceYears)
    TextView txtDrExperinceYears;
    @BindView(R.id.reviewsCountTv)
    TextView txtDrCardReviewsCount;
    @BindView(R.id.reviewsTxtTv)
    TextView txtDrCardReviewsText;
    @BindView(R.id.ctaBtn)
    Button ctaBtn;
    @BindView(R.id.discountTv)
    TextView discountTv;
    int layoutId = R.layout.layout_single_sexology_consult_popup;
    OnDismissListener dismissListener;
    String consultationId;
    String topic;
    Doctor doctor;
    Consultation consultation;
    Message message;
    String doctorId;
    /**
     * Fee read from the message params; shown in the experiment branch when no special price
     * applies.
     */
    int consultationFees;
    /**
     * Raw pricingOptions JSON, kept so findDefaultPricingOption can parse it on tap and the
     * payment call can pass it on; it is an empty string when the params lack the key.
     */
    String pricingOptionsJson;
    /**
     * Amount of the first pricing option; it stays 0 when the list is empty or cannot be parsed,
     * which turns off the strikethrough and the discount label.
     */
    int originalPrice;
    private Unbinder unbinder;

    /**
     * Logs the Seen event when the fragment is built, not when it is displayed; if building the
     * payload throws, the event goes out with an empty payload. The dismiss listener is held in a
     * field rather than in the arguments Bundle, so only the id and topic survive the fragment
     * being recreated.
     */
    public static TrySingleSexologyConsultDialogFragmet newInstance(String consultationId, String topic, OnDismissListener dismissListener) {
        try {
            EventReporterUtilities.logEvent("SingleSexologyConsultPopup", "Seen",
                    GoldSexologyExperimentController.buildEventPayload(consultationId, topic, null), "PriceInfoOptions");
        } catch (Exception e) {
            EventReporterUtilities.logEvent("SingleSexologyConsultPopup", "Seen", "", "PriceInfoOptions");
            Lg.d(e);
        }


        TrySingleSexologyConsultDialogFragmet fragment = new TrySingleSexologyConsultDialogFragmet();
        fragment.setDismissListener(dismissListener);
        Bundle args = new Bundle();
        args.putString(consultationIdKey, consultationId);
        args.putString(topicKey, topic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders the price headline, button label, discount and doctor card from the fields that
     * loadConsultationData filled. A null doctor means the data could not be used. The listener is
     * called here only when message and consultation both exist, because loadConsultationData
     * already called it when either was missing, so it fires once.
     */
    private void updateViews() {
        if (doctor == null) {
            if (dismissListener != null && message != null && consultation != null) {
                dismissListener.onDismiss();
            }
            dismiss();
            return;
        }

        // Two pricing blocks. The experiment block below applies only when the popup condition
        // does not hold, matching the price charged in nextClicked.
        if (GoldSexologyExperimentController.shouldShowConsultPopup(topic)) {


            try {
                if (originalPrice != 0) {
                    String tryAttStr = getActivity().getResources().getString(R.string.try_at) + "  ";
                    String strikeStr = getActivity().getResources().getString(R.string.icon_rupee) + originalPrice;
                    String realPrice = " " + getActivity().getResources().getString(R.string.icon_rupee) + getPrice(topic);

                    String titleText = tryAttStr + strikeStr + realPrice;
                    SpannableString spannableString = new SpannableString(titleText);
                    // Strikes only the original price. With a 9-character try-at prefix (including
                    // its two trailing spaces) and a 4-character strikeStr, the span covers
                    // indices 9 to 13 and leaves the real price plain.
                    spannableString.setSpan(new StrikethroughSpan(), tryAttStr.length(), tryAttStr.length() + strikeStr.length(), 0);
                    titleTv.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    // Without an original price there is nothing to strike, so the headline is the
                    // plain try-at text followed by the price.
                    titleTv.setText(getActivity().getResources().getString(R.string.try_at) + "" + getPrice(topic));
                }
            } catch (Exception e1) {
                Lg.d(e1);
                titleTv.setText(getActivity().getResources().getString(R.string.try_at) + "" + getPrice(topic));
            }
            ctaBtn.setText(getActivity().getResources().getString(R.string.click_to_pay_rs) + " " + getActivity().getResources().getString(R.string.icon_rupee) + getPrice(topic) + " " + getActivity().getResources().getString(R.string.start_cons));

            try {
                // Example: originalPrice 499 and a price of "199" give a discount of 300, which is
                // shown. With originalPrice 0 the result is negative and the label keeps its
                // layout visibility. A non-numeric price throws and is only logged.
                int discount = originalPrice - Integer.parseInt(getPrice(topic));
                if (discount > 0) {
                    discountTv.setText(getActivity().getResources().getString(R.string.flat_rs_discount_on_your_1st_consultation, String.valueOf(discount)));
                    discountTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        } else if (GoldSexologyExperimentController.isInSexologyExperiment()) {
            if (GoldSexologyExperimentController.isSexologySpecialPriceShown()) {
                try {
                    if (originalPrice != 0) {
                        String tryAttStr = getActivity().getResources().getString(R.string.try_at) + "  ";
                        String strikeStr = getActivity().getResources().getString(R.string.icon_rupee) + originalPrice;
                        String realPrice = " " + getActivity().getResources().getString(R.string.icon_rupee) + GoldSexologyExperimentController.getSexologySpecialPrice();

                        String titleText = tryAttStr + strikeStr + realPrice;
                        SpannableString spannableString = new SpannableString(titleText);
                        spannableString.setSpan(new StrikethroughSpan(), tryAttStr.length(), tryAttStr.length() + strikeStr.length(), 0);
                        titleTv.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        titleTv.setText(getActivity().getResources().getString(R.string.try_at) + GoldSexologyExperimentController.getSexologySpecialPrice());
                    }
                } catch (Exception e1) {
                    Lg.d(e1);
                    titleTv.setText(getActivity().getResources().getString(R.string.try_at) + GoldSexologyExperimentController.getSexologySpecialPrice());
                }
                ctaBtn.setText(getActivity().getResources().getString(R.string.click_to_pay_rs) + " " + getActivity().getResources().getString(R.string.icon_rupee) + GoldSexologyExperimentController.getSexologySpecialPrice() + " " + getActivity().getResources().getString(R.string.start_cons));

                try {
                    int discount = originalPrice - Integer.parseInt(GoldSexologyExperimentController.getSexologySpecialPrice());
                    if (discount > 0) {
                        discountTv.setText(getActivity().getResources().getString(R.string.flat_rs_discount_on_your_1st_consultation, String.valueOf(discount)));
                        discountTv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    Lg.d(e);
                }
            } else {
                // Plain fee: a consultationFees of 300 appears after the try-at text and inside
                // the pay button label.
                titleTv.setText(getActivity().getResources().getString(R.string.try_at) + "" + consultationFees);
                ctaBtn.setText(getActivity().getResources().getString(R.string.click_to_pay_rs) + " " + getActivity().getResources().getString(R.string.icon_rupee) + consultationFees + " " + getActivity().getResources().getString(R.string.start_cons));

            }
        }

        // Doctor fields are filled in every path that reaches here, including when neither pricing
        // branch applied and the layout's default title and button text remain.
        txtDrExperinceYears.setText(String.format(getActivity().getString(R.string.doc_exp_yrs), doctor.getExperience()) + getActivity().getString(R.string.doc_exp_msg));
        txtDrSpeciality.setText(doctor.getSpeciality());
        doctor.setImages(Utilities.parseStringList(doctor.getImagesString()));
        doctor.setThumbnails(Utilities.parseStringList(doctor.getThumbnailsString()));
        // The photo is loaded only when the location is present, is not the literal text "null" or
        // "undefined", and is longer than one character; otherwise the layout's image stays.
        if (doctor.getImageLocation() != null && !doctor.getImageLocation().equalsIgnoreCase("null") && !doctor.getImageLocation().equalsIgnoreCase("undefined")) {
            if (doctor.getImageLocation().length() > 1)
                ImageHelpers.loadImagePicasso(getActivity(), doctor.getImageLocation(), imgDrProfile, R.mipmap.doctor_dummy);
        }

        // The profile is a JSON array of per-language entries. The first entry whose language
        // matches the app language (Hindi for "hi", English otherwise) overrides the name and
        // speciality where its values are non-empty.
        try {
            String doctorProfile = doctor.getDoctorProfile();
            if (!TextUtils.isEmpty(doctorProfile)) {
                JSONArray jsonArray = new JSONArray(doctorProfile);
                String expectedLang = "English";
                if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"))
                    expectedLang = "Hindi";
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).optString("language").equalsIgnoreCase(expectedLang)) {
                        String name = jsonArray.getJSONObject(i).optString("name");
                        String speciality = jsonArray.getJSONObject(i).optString("speciality");
                        if (!TextUtils.isEmpty(name)) {
                            txtDrName.setText(name);
                        }
                        if (!TextUtils.isEmpty(speciality)) {
                            txtDrSpeciality.setText(speciality);
                        }
                        break;
                    }
                }
            }
            // Falls back to the base doctor fields for anything still empty, such as when the
            // profile is absent or has no matching entry; a parse failure skips these fallbacks.
            if (TextUtils.isEmpty(txtDrName.getText().toString()))
                txtDrName.setText(doctor.getName());
            if (TextUtils.isEmpty(txtDrSpeciality.getText().toString()))
                txtDrSpeciality.setText(doctor.getSpeciality());
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Looks up the consultation and its doctor card message by server consultation id; if either
     * is missing, the listener is told and the dialog dismisses. Otherwise the message's
     * contentMeta is read as params holding doctorData, doctor, consultationFees and
     * pricingOptions. A parse failure is logged and leaves the later fields at their defaults,
     * which updateViews then renders or rejects.
     */
    void loadConsultationData() {
        consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
        message = MessageDatabaseManager.getInstance().getDoctorCardMessageWithPricing(consultationId);

        if (message == null || consultation == null) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismiss();
        } else {
            try {
                JSONObject params = new JSONObject(message.getContentMeta()).getJSONObject("params");
                JSONObject doctorJSON = params.getJSONObject("doctorData");
                doctor = new Doctor();
                doctor.jsonPopulateDoctor(doctorJSON);
                doctorId = params.getString("doctor");

                // consultationFees is stored as a string in params; a non-numeric value throws and
                // skips the pricing options and the rating fetch.
                consultationFees = Integer.valueOf(params.getString("consultationFees"));
                pricingOptionsJson = params.optString("pricingOptions");
                try {
                    JSONArray pricingOptions = new JSONArray(pricingOptionsJson);
                    if (pricingOptions.length() > 0) {
                        // Only the first option's amount becomes the original price; for example,
                        // options with amounts 499 and 999 give 499.
                        originalPrice = pricingOptions.getJSONObject(0).getInt("amount");
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }
                // Queues the rating fetch. Its result reaches gotDrRatingEvent as a sticky event,
                // so it is still delivered if posted before onStart registers this fragment.
                App.addJob(new FetchDoctorRatingsJob(doctor));
            } catch (Exception e) {
                Lg.d(e);
            }
        }

    }

    /**
     * Parses the stored pricing options with Gson and returns the first one whose packageId is
     * null or blank. It returns null when no option qualifies or the JSON yields no list. A fresh
     * list is parsed on each call, so nextClicked can change the amount without altering
     * pricingOptionsJson.
     */
    PricingOption findDefaultPricingOption() {
        List<PricingOption> options = GsonHelper.getGson().fromJson(pricingOptionsJson, new TypeToken<List<PricingOption>>() {
        }.getType());
        if (options == null) {
            return null;
        }
        for (final PricingOption pricingOption :
                options) {
            if (pricingOption.getPackageId() == null || pricingOption.getPackageId().trim().equals("")) {
                return pricingOption;
            }
        }
        return null;
    }

    /**
     * The listener is notified first, and the dialog dismisses in every case. The log and the
     * pay-later request happen only when the popup condition holds for the topic; if the payload
     * throws, the consultation id is logged as the payload instead.
     */
    @OnClick({R.id.cross})
    void crossClicked() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (GoldSexologyExperimentController.shouldShowConsultPopup(topic)) {
            try {
                EventReporterUtilities.logEvent("SingleSexologyConsultPopup", "DialogCrossClicked",
                        GoldSexologyExperimentController.buildEventPayload(consultationId, topic, null), "PriceInfoOptions");
            } catch (Exception e) {

                EventReporterUtilities.logEvent("SingleSexologyConsultPopup", "DialogCrossClicked", consultationId, "PriceInfoOptions");
                Lg.d(e);
            }

            reportConsultationDismissed();
        }

        dismiss();


    }


    /**
     * For a rating, shows the rating bar, review count and caption; for null, hides all three. It
     * then removes the sticky event so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void gotDrRatingEvent(DoctorRating rating) {
        if (rating != null) {
            ratingDr.setRating(rating.getRating());
            ratingDr.setVisibility(View.VISIBLE);
            txtDrCardReviewsCount.setVisibility(View.VISIBLE);
            txtDrCardReviewsText.setVisibility(View.VISIBLE);
            txtDrCardReviewsCount.setText(rating.getCount() + "");
            txtDrCardReviewsText.setText(" " + getActivity().getResources().getString(R.string.users_helped));
        } else {
            ratingDr.setVisibility(View.GONE);
            txtDrCardReviewsCount.setVisibility(View.GONE);
            txtDrCardReviewsText.setVisibility(View.GONE);
        }
        App.getEventBus().removeStickyEvent(rating);

    }

    /**
     * Does nothing when there is no default pricing option. Otherwise it overrides that option's
     * amount: the topic's 1x price when the popup condition holds, else the special price when it
     * is shown, else it keeps the option's own amount. It then hands off to the payment flow with
     * the message and the raw options.
     */
    @OnClick({R.id.ctaBtn})
    void nextClicked() {
        PricingOption selectedPricing = findDefaultPricingOption();
        if (selectedPricing == null) {
            return;
        }
        if (GoldSexologyExperimentController.shouldShowConsultPopup(topic))
            selectedPricing.setAmount(getPrice(topic));
        else if (GoldSexologyExperimentController.isSexologySpecialPriceShown()) {
            selectedPricing.setAmount(GoldSexologyExperimentController.getSexologySpecialPrice());
        }

        GoldSexologyExperimentController.triggerSinglePayPayment(getActivity(), selectedPricing, consultationId, message, pricingOptionsJson, consultation.getTopic());

    }

    /**
     * Runs on a back press or outside tap, not on dismiss(). It logs and requests pay-later under
     * the same condition as crossClicked, but does not call the dismiss listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (GoldSexologyExperimentController.shouldShowConsultPopup(topic)) {
            try {
                EventReporterUtilities.logEvent("SingleSexologyConsultPopup", "DialogBackPressed",
                        GoldSexologyExperimentController.buildEventPayload(consultationId, topic, null), "PriceInfoOptions");
            } catch (Exception e) {
                EventReporterUtilities.logEvent("SingleSexologyConsultPopup", "DialogBackPressed", consultationId, "PriceInfoOptions");
                Lg.d(e);
            }

            reportConsultationDismissed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen black theme with no title bar for the popup.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        // Binds the annotated views and click handlers through the generated binding class; the
        // returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering lets the sticky rating and payment events reach this fragment; registration
        // errors are printed and ignored.
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While unregistered, events are not received; sticky ones are delivered again on the next
        // registration in onStart.
        App.getEventBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before loading, since loadConsultationData and updateViews
        // both use consultationId and topic.
        if (getArguments() != null) {
            consultationId = getArguments().getString(consultationIdKey);
            topic = getArguments().getString(topicKey);
        }
        loadConsultationData();
        refreshViews();
        try {
            // A missing current patient throws here and is only logged.
            AppSeeEventReportUtilities.reportEvent("1xPopUpScreenShown", ApplicationValues.currentPatient.getPatId(), consultationId);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * The topic's 1x price as a string; it is parsed as an integer only for the discount.
     */
    private String getPrice(String topic) {
        return GoldSexologyExperimentController.getPrice1x(topic);
    }

    void refreshViews() {
        updateViews();
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Sends consultationId and topic through requestConsultPayLater; called from both close paths
     * when the popup condition holds.
     */
    public void reportConsultationDismissed() {
        RestAPIUtilsV2.requestConsultPayLater(consultationId, topic);
    }

    /**
     * Any payment event closes the dialog; the event is not removed from the sticky store here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        dismiss();
    }

    /**
     * Host callback, fired when the cross is tapped or when the consultation data cannot be loaded
     * or used.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
