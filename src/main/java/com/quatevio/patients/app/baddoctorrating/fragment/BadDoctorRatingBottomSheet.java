/*
 * Shows a bottom sheet listing the CSAT question strings as options and records which positions
 * the user picks. On submit it first asks the view model for free-consultation eligibility. When
 * that returns, it sends the picked options as one comma-joined string, plus any free text.
 * Results come back through the contract callbacks and the OnTagsSubmitAPI field: success
 * dismisses the sheet and opens a thank-you sheet, while an error re-enables submit. Arguments
 * must be set through newInstance before onCreate reads them, and the sheet listens on the event
 * bus only between onStart and onStop.
 */
package com.quatevio.patients.app.baddoctorrating.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.baddoctorrating.adapter.BadDoctorRatingAdapter;
import com.quatevio.patients.app.baddoctorrating.model.BadDoctorRatingModel;
import com.quatevio.patients.app.baddoctorrating.viewmodel.BadDoctorRatingContract;
import com.quatevio.patients.app.baddoctorrating.viewmodel.BadDoctorRatingViewModel;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.exitScreens.NativeLanguageSelectionBottomSheet;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.rating.ThankFeedbackSheet;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BadDoctorRatingBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener,
        BadDoctorRatingAdapter.OnItemSelectedListener, BadDoctorRatingContract.BadDoctorRatingView {
    public static final String TAG = BadDoctorRatingBottomSheet.class.getSimpleName();

    private RecyclerView recyclerView;
    private List<BadDoctorRatingModel> ratingModels;
    /**
     * -1 means nothing is chosen, and submitFeedback refuses to send while it is negative. It
     * holds the last selected position and returns to -1 only when the selection map becomes
     * empty.
     */
    private int selectedIndex = -1;
    private List<String> selectedOptions = new ArrayList<>();
    /**
     * Keyed by list position so that clearing an option can remove it by position. HashMap
     * iteration does not follow key order, so the joined tag string need not follow list order.
     */
    private HashMap<Integer, String> selectedOptionMap = new HashMap<>();
    private CustomSexyButton submitButton;
    private ProgressBar progressBar;
    private ImageView closeButton;
    /**
     * Text of the question at the last selected index; comparing it with "Other" decides which
     * analytics event submitFeedback queues.
     */
    private String selectedOption = "";
    public Activity activity;
    private String othersText = "";
    private String consultationId = "";
    private BadDoctorRatingViewModel viewModel;
    private String topic = "";
    public String sourceTag;
    /**
     * Shared across calls: newInstance returns this same object until onDestroy clears it.
     */
    private static BadDoctorRatingBottomSheet instance;
    private List<String> csatQuestions = new ArrayList<>();
    private List<BadDoctorRatingModel> options = new ArrayList<>();

    /**
     * Does nothing until onCreateView has set activity, and nothing once the host activity is
     * finishing.
     */
    private void dismissSheet() {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    /**
     * Sticky delivery means a PaymentEvent posted before onStart registers the sheet is still
     * delivered on registration, on the main thread, so the sheet dismisses as soon as it starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvents) {
        dismissSheet();
    }

    private static BadDoctorRatingBottomSheet getInstance() {
        if (instance == null) { //if there is no instance available... create new one
            instance = new BadDoctorRatingBottomSheet();
        }
        return instance;
    }

    /**
     * Walks the map's keys and appends each value to the selectedOptions field, then returns that
     * field rather than a new list.
     */
    private List<String> collectSelectedOptions(HashMap<Integer, String> selectedOptionMap) {
        for (Integer key : selectedOptionMap.keySet()) {
            selectedOptions.add(selectedOptionMap.get(key));
        }
        return selectedOptions;
    }

    /**
     * Builds one model per question, with empty code and note and the flag false. It also replaces
     * ratingModels, which onOptionSelected uses for its bounds check; null input yields an empty
     * list.
     */
    private List<BadDoctorRatingModel> buildRatingModels(List<String> csatQuestions) {
        ratingModels = new ArrayList<>();
        if (csatQuestions != null) {
            try {
                for (int optionIndex = 0; optionIndex < csatQuestions.size(); optionIndex++) {
                    ratingModels.add(new BadDoctorRatingModel("", csatQuestions.get(optionIndex), false, ""));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        return ratingModels;
    }

    /**
     * The bundle keys must match the ones onCreate reads; the arguments are set on the shared
     * instance from getInstance.
     */
    public static BadDoctorRatingBottomSheet newInstance(String consultationId, String topic, ArrayList<String> CSATQuestions) {
        Bundle bundle = new Bundle();
        bundle.putString("CONSULTATION_ID", consultationId);
        bundle.putStringArrayList("CSAT_QUESTIONS", CSATQuestions);
        bundle.putString("TOPIC", topic);
        BadDoctorRatingBottomSheet fragment = getInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showThankYouSheet() {
        ThankFeedbackSheet.getInstance().show(getFragmentManager(), "GoodRatingBottomSheet");
    }

    @Override
    public BottomSheetDialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not attached to an activity when the dialog is
        // built.
        return new BottomSheetDialog(Objects.requireNonNull(getActivity()), getTheme()) {

            @Override
            protected void onStart() {
                super.onStart();
            }

            // Unlike the close button, back also finishes the host activity after dismissing the
            // sheet.
            @Override
            public void onBackPressed() {
                Utilities.sendBackPressEvent(TAG + sourceTag);
                if (activity != null && !activity.isFinishing()) {
                    dismiss();
                    activity.finish();
                }
            }
        };
    }

    /**
     * Reports the chosen option and submits the selected tags.
     */
    private void submitFeedback(boolean isFreeConsultationAvailable) {
        if (selectedIndex < 0) {
            UiUtils.showToast("Please choose an option so that we can help you better");
            return;
        }
        // The event name is one-based, e.g. selectedIndex 2 gives "RatingOption3"; the "Other"
        // option gets its own event instead.
        if (selectedOption.equals("Other"))
            EventReporterUtilities.queueReport("RatingOtherOption", ApplicationValues.currentPatient.getId(), consultationId, TAG);
        else
            EventReporterUtilities.queueReport("RatingOption" + (selectedIndex + 1), ApplicationValues.currentPatient.getId(), consultationId, TAG);
        // The outcome arrives asynchronously in tagsSubmitCallback.
        viewModel.submitTags(consultationId, Utilities.joinWithComma(collectSelectedOptions(selectedOptionMap)), othersText, tagsSubmitCallback);
    }

    private void initViewsAndListeners(View view) {
        CustomSexyTextView customSexyTextView = view.findViewById(R.id.tv_fb_title);
        customSexyTextView.setText(getString(R.string.rating_feedback_heading_1_2));
        submitButton = view.findViewById(R.id.btn_feedback_submit);
        submitButton.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar);
        closeButton = view.findViewById(R.id.iv_feedback_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their empty-string and empty-list defaults.
        if (getArguments() != null) {
            consultationId = getArguments().getString("CONSULTATION_ID");
            csatQuestions = getArguments().getStringArrayList("CSAT_QUESTIONS");
            topic = getArguments().getString("TOPIC");
        }
        // The view model is scoped to this fragment. Attaching here lets network results reach the
        // sheet until onDestroy detaches it.
        viewModel = ViewModelProviders.of(this).get(BadDoctorRatingViewModel.class);
        viewModel.attachView(this);
        // With no questions, options stays the empty list, so the adapter shows no rows.
        if (csatQuestions != null && csatQuestions.size() > 0) {
            options = buildRatingModels(csatQuestions);
        }

        EventReporterUtilities.queueReport("WhatWentScreenShown", ApplicationValues.currentPatient.getId(), consultationId, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_bad_doctor_rating, container, false);
        activity = getActivity();
        // The dialog already exists here because onCreateDialog runs first. ADJUST_RESIZE shrinks
        // the window when the keyboard opens instead of covering the sheet.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViewsAndListeners(view);
        recyclerView = view.findViewById(R.id.rv_feedback_options);
        recyclerView.setAdapter(new BadDoctorRatingAdapter(getActivity(), options, this));
        EventReporterUtilities.queueReport("CSATOptionShown", String.valueOf(System.currentTimeMillis()), consultationId, TAG);
        return view;
    }

    /**
     * The view model calls this for success, non-200 and transport failure alike, so tags are
     * submitted after the check whatever its result. With a null consultation id the repository
     * makes no call, and the spinner stays visible.
     */
    @Override
    public void onEligibilityChecked(boolean isEligibile) {
        progressBar.setVisibility(View.GONE);
        submitFeedback(isEligibile);
    }

    @Override
    public void onReassignChecked(boolean isAssigned) {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit starts the eligibility check and shows the spinner. The button is disabled
            // only if at least one option is chosen; with none, it stays enabled and
            // submitFeedback shows a toast.
            case R.id.btn_feedback_submit:
                viewModel.fetchEligibility(consultationId);
                progressBar.setVisibility(View.VISIBLE);
                EventReporterUtilities.queueReport("CSATOptionSubmit", String.valueOf(System.currentTimeMillis()), consultationId, TAG);
                if (selectedOptionMap != null && selectedOptionMap.size() > 0) {
                    submitButton.setEnabled(false);
                }
                break;
            case R.id.iv_feedback_close:
                Utilities.sendCrossClickEvent(TAG + sourceTag);
                dismissSheet();
                break;
            case R.id.iv_back:
                submitButton.setEnabled(true);
                setSubmitVisibility(View.VISIBLE);
                break;
            // Sends the same joined tags as submit; the result returns through onReassignChecked.
            case R.id.btn_start_free_consultation:
                EventReporterUtilities.queueReport("AnotherConsultYes", ApplicationValues.currentPatient.getId(), consultationId, TAG);
                viewModel.reassignConsultation(consultationId, Utilities.joinWithComma(collectSelectedOptions(selectedOptionMap)), topic);
                break;
            case R.id.btn_decline_free_consultation:
                EventReporterUtilities.queueReport("AnotherConsultNo", ApplicationValues.currentPatient.getId(), consultationId, TAG);
                dismissSheet();
                break;
            default:
                dismissSheet();
                break;
        }
    }

    @Override
    public void onOptionCleared(int position) {
        selectedOptionMap.remove(position);
        if (selectedOptionMap.isEmpty()) {
            selectedIndex = -1;
        }
    }

    @Override
    public void onOptionSelected(String text, int position) {
        selectedOptionMap.put(position, text);
        selectedIndex = position;
        if (ratingModels != null && ratingModels.size() > 0 && selectedIndex >= 0 && selectedIndex < ratingModels.size())
            selectedOption = csatQuestions.get(selectedIndex);
    }

    @Override
    public void onSubmitEnabledChanged(boolean enabled) {
        if (enabled) {
            submitButton.setBackgroundResource(R.drawable.bg_greenfill_sexy);
            submitButton.setClickable(true);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_grayfill_sexy);
        }
    }

    @Override
    public void onFeedbackChanged(String text) {
        othersText = text;
    }

    /**
     * Callback for the result of submitting the rating tags.
     */
    public interface OnTagsSubmitAPI {
        /**
         * Called when the tags were submitted successfully.
         */
        void onSuccess();

        /**
         * Called when submitting the tags failed.
         */
        void onError(String errorMsg);
    }

    /**
     * onSuccess dismisses and then shows the thank-you sheet. onError re-enables the submit button
     * disabled in onClick, and shows the connectivity message whatever errorMsg says.
     */
    private OnTagsSubmitAPI tagsSubmitCallback = new OnTagsSubmitAPI() {
        @Override
        public void onSuccess() {
            dismissSheet();
            showThankYouSheet();
        }

        @Override
        public void onError(String errorMsg) {
            submitButton.setEnabled(true);
            DaToast.showMessage(getString(R.string.netconnectivity));
        }
    };

    private void setSubmitVisibility(int visibility) {
        submitButton.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        // Detaching stops late network results from reaching this sheet. Clearing instance makes
        // the next newInstance build a fresh fragment.
        viewModel.detachView(this);
        tagsSubmitCallback = null;
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from registration is logged, and the sheet then runs without receiving
        // payment events.
        try {
            App.getEventBus().register(BadDoctorRatingBottomSheet.this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so payment events are handled only while the
        // sheet is started.
        App.getEventBus().unregister(BadDoctorRatingBottomSheet.this);
    }

}
