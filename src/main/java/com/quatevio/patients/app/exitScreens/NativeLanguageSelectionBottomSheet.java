/*
 * A bottom sheet that asks the user to pick a preferred language from a list built from the
 * remote-config JSON "NATIVE_LANG_INTEREST", followed by a free-text "Other" row. onCreate reads
 * the exit type, consultation, reason and topic from the arguments bundle. onCreateView builds the
 * list, and the ExitFeedbackAdapter reports selection, validity, typed text and scrolling back
 * through the OnItemSelectedListener callbacks. Submitting sends the choice through
 * RestAPIUtilsV2.sendPaymentFeedback and then routes from the stored consultation: to home for
 * exit type "Exit3", otherwise to a doctor price card or the chat screen depending on experiment
 * checks. While registered between onStart and onStop, a sticky PaymentEvent dismisses the sheet.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.ExitFeedbackAdapter;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.exitScreens.models.ExitItemModel;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NativeLanguageSelectionBottomSheet extends BaseRoundedBottomSheet implements View.OnClickListener,
        ExitFeedbackAdapter.OnItemSelectedListener {
    /**
     * Used as the prefix for analytics event names and as the "fromDialog" extra when routing.
     */
    private static final String TAG = NativeLanguageSelectionBottomSheet.class.getSimpleName();
    public String exitType;
    public Activity activity;
    private RecyclerView recyclerView;
    private CustomSexyButton submitButton;
    /**
     * -1 means nothing is chosen; submitFeedback refuses to proceed while this is negative.
     */
    private int selectedIndex = -1;
    private String selectedOption = "";
    private String selectedTitle = "";
    private String otherText = "";
    private String topic, reason;
    public Consultation consultation;
    public String issueSource;
    /**
     * Filled by buildItems and read by onOptionChanged to turn an adapter index into an item key.
     */
    private List<ExitItemModel> items;
    private String doctorName = "";
    /**
     * Stays empty unless a consultation argument was supplied. It is used both for the feedback
     * request and for the local database lookup in routeToNextScreen.
     */
    private String consultationId = "";

    /**
     * Sets no arguments, but onCreate reads getArguments() without a null check, so callers must
     * attach a Bundle holding exitType, consultation, issueSource, reason and topic.
     */
    public static NativeLanguageSelectionBottomSheet newInstance() {
        return new NativeLanguageSelectionBottomSheet();
    }

    /**
     * Expects an object with a "languages" array whose entries carry "langCode" plus display names
     * under "langDisplayEn", or "langDisplyHi" for a Hindi locale. A parse error stops the loop
     * but keeps the entries already added. "Other" is appended last in every case, so two
     * configured languages give three rows with "Other" at index 2.
     */
    private List<ExitItemModel> buildItems() {
        items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("NATIVE_LANG_INTEREST"));
            JSONArray languageNamesArray = jsonObject.getJSONArray("languages");
            if (languageNamesArray != null) {
                for (int i = 0; i < languageNamesArray.length(); i++) {
                    JSONObject language = languageNamesArray.getJSONObject(i);

                    // getString throws when langCode is missing, which ends the loop there;
                    // optString returns an empty name instead of throwing.
                    String languageIsoCode = language.getString("langCode");
                    String languageName;
                    if (LocaleHelper.isHindi(activity.getApplicationContext())) {
                        languageName = language.optString("langDisplyHi");
                    } else {
                        languageName = language.optString("langDisplayEn");
                    }
                    items.add(new ExitItemModel(languageIsoCode, languageName, false, ""));

                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
        // The key "Other" is what submitFeedback matches to append the typed text. This row
        // differs from language rows by its true flag and hint.
        items.add(new ExitItemModel("Other", getResources().getString(R.string.other), true, getResources().getString(R.string.lang_select_hint)));

        return items;
    }

    /**
     * The topic, reason and exitType come from the arguments bundle; consultationId is empty
     * without a consultation.
     */
    private void sendFeedback(String feedback) {
        RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, reason, feedback, exitType);
    }

    /**
     * Looks up the locally stored consultation by its server id. If none is found, it only logs
     * and finishes the activity. Any exception is logged and leaves the activity open.
     */
    private void routeToNextScreen() {
        try {
            Consultation storedConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            if (storedConsultation != null) {
                if (exitType.equalsIgnoreCase("Exit3")) {
                    RestAPIUtilsV2.clearUnreadMessages(storedConsultation);
                    Utilities.openHomeWithExtra(activity, "fromDialog", TAG);
                    activity.finish();
                } else {
                    // If any of the three topic-based experiment checks passes, the user goes to
                    // the price card screen, which is loaded by class name. A lookup or start
                    // failure is caught, logged and finishes the activity.
                    if (DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(storedConsultation.getTopic())
                            || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(storedConsultation.getTopic())
                            || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(storedConsultation.getTopic())) {
                        try {
                            Intent intent = new Intent(activity, Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity"));
                            intent.putExtra("topic", storedConsultation.getTopic());
                            intent.putExtra("age", storedConsultation.getAge());
                            intent.putExtra("sex", storedConsultation.getGender());
                            // Concatenation turns the local id into a String extra.
                            intent.putExtra("localConsultationId", "" + storedConsultation.getLocalConsultationId());
                            intent.putExtra("consultationId", storedConsultation.getConsultationId());
                            intent.putExtra("speciality_name", storedConsultation.getTopic());
                            intent.putExtra("showLoading", true);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Lg.logException(e);
                            activity.finish();
                        }
                    } else  {
                        Intent intent = new Intent(activity, ChatScreen.class);
                        intent.putExtra("topic", storedConsultation.getTopic());
                        intent.putExtra("age", storedConsultation.getAge());
                        intent.putExtra("sex", storedConsultation.getGender());
                        intent.putExtra("localConsultationId", "" + storedConsultation.getLocalConsultationId());
                        intent.putExtra("consultationId", storedConsultation.getConsultationId());
                        intent.putExtra("fromDialog", TAG);
                        activity.startActivity(intent);
                    }
                    // Reached after either the price card or the chat screen branch, so the host
                    // activity closes once the next screen starts.
                    activity.finish();
                }
            } else {
                Lg.logTrace("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Dismisses first, then sends and routes. With item key "K" and option "Name" the feedback is
     * "K - Name"; for the Other row with typed text "abc" it becomes "Other - Name - abc".
     */
    private void submitFeedback() {
        if (selectedIndex < 0) {
            showToast("Please choose an option so that we can help you better");
            return;
        } else {
            Utilities.sendCtaClickEvent(TAG + exitType);
            dismiss();
            sendFeedback(selectedTitle.equalsIgnoreCase("Other") ? (selectedTitle + " - " + selectedOption + " - " + otherText) : (selectedTitle + " - " + selectedOption));
            routeToNextScreen();
        }

    }

    @Override
    public void onFeedbackValidityChanged(boolean isValid) {
        // A valid state gives a green, clickable button; an invalid state gives a gray,
        // unclickable one.
        if (isValid) {
            submitButton.setBackgroundResource(R.drawable.bg_greenfill_sexy);
            submitButton.setClickable(true);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_grayfill_sexy);
        }
    }

    /**
     * An out-of-range index still updates selectedIndex and selectedOption, but leaves
     * selectedTitle at its previous value.
     */
    @Override
    public void onOptionChanged(String option, int index) {
        selectedOption = option;
        selectedIndex = index;
        if (items != null) {
            if (items.size() > 0) {
                if (selectedIndex < items.size() && selectedIndex >= 0) {
                    selectedTitle = items.get(selectedIndex).getKey();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button and close icon have their own handling; any other clicked view just
        // dismisses.
        switch (v.getId()) {
            case R.id.btn_feedback_submit:
                submitFeedback();
                break;
            // Skips feedback entirely but still routes to the next screen.
            case R.id.iv_feedback_close:
                Utilities.sendCrossClickEvent(TAG + exitType);
                dismiss();
                routeToNextScreen();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitType = getArguments().getString("exitType");
        consultation = (Consultation) getArguments().getSerializable("consultation");
        issueSource = getArguments().getString("issueSource");
        reason = getArguments().getString("reason");
        topic = getArguments().getString("topic");
        // Without a consultation, doctorName and consultationId keep their empty defaults.
        if (consultation != null) {
            doctorName = consultation.getDoctor();
            consultationId = consultation.getConsultationId();
        }
    }

    @Override
    public BottomSheetDialog onCreateDialog(Bundle savedInstanceState) {
        // The custom dialog's back press logs, dismisses and finishes the host activity without
        // routing, unlike the close icon.
        return new BottomSheetDialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                Utilities.sendBackPressEvent(TAG + exitType);
                dismiss();
                activity.finish();
            }

            @Override
            protected void onStart() {
                super.onStart();
                // Manipulate the peek height using behavior class.
                CoordinatorLayout.LayoutParams parentParams = (CoordinatorLayout.LayoutParams) ((View) getView().getParent()).getLayoutParams();
                BottomSheetBehavior mBehavior = (BottomSheetBehavior) parentParams.getBehavior();
                mBehavior.setPeekHeight(getResources().getInteger(R.integer.min_peek_height));
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_exit_feedback, container, false);
        // Must be assigned before buildItems runs, because buildItems reads activity for the
        // locale check.
        activity = getActivity();
        // Lets the window resize, rather than be covered, when the keyboard opens for the Other
        // text.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        CustomSexyTextView tvHeaderTitle = (CustomSexyTextView) v.findViewById(R.id.tv_fb_header_title);
        // INVISIBLE hides the header but keeps its space in the layout.
        tvHeaderTitle.setVisibility(View.INVISIBLE);
        CustomSexyTextView tvTitle = (CustomSexyTextView) v.findViewById(R.id.tv_fb_title);
        tvTitle.setText(getResources().getString(R.string.select_your_pref_lang));
        submitButton = (CustomSexyButton) v.findViewById(R.id.btn_feedback_submit);
        submitButton.setOnClickListener(this);
        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_feedback_close);
        ivClose.setOnClickListener(this);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_feedback_options);
        // buildItems fills items here, before the adapter can call onOptionChanged.
        ExitFeedbackAdapter feedbackAdapter = new ExitFeedbackAdapter(getActivity(), buildItems(), this);
        recyclerView.setAdapter(feedbackAdapter);
        Utilities.sendOnCreateEvent(TAG + exitType);
        Utilities.resetExitScreenFlags();
        Utilities.resetGoldExitFlag();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // EventBus throws if this object is already registered; the catch keeps onStart from
            // failing in that case.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are only received while the sheet is
        // started.
        App.getEventBus().unregister(this);
    }

    /**
     * Being sticky, a PaymentEvent posted before registration is still delivered on register, so
     * the sheet closes right after starting; the handler runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        dismiss();
    }

    @Override
    public void onFeedbackChanged(String text) {
        // Kept for submitFeedback, which appends it only when the Other row is selected.
        otherText = text;
    }

    @Override
    public void onOptionFinalized(int position) {
        // Scrolls so the finalized row, such as the Other field, stays in view.
        recyclerView.smoothScrollToPosition(position);
    }
}
