/*
 * Collects a pincode in a bottom sheet. The text watcher enables submit only once the trimmed
 * input has at least six characters, and stores that text in pincode. submitPincode reports it,
 * flags it in shared preferences, posts it and notifies the listener. outcomeReported links the
 * two button paths to onDismiss so that the listener hears one outcome per close. The meds and
 * labs captions come from the PINCODE_CONFIG experiment metadata and are rendered as HTML, and
 * showing the sheet records the current time in preferences.
 */
package com.quatevio.patients.app.gold.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet asking for a pincode. Submit posts it to package/pincode and tells the listener.
 * Close, or any dismissal other than after submit, reports a cancellation.
 */
public class GoldPincodeBottomSheetDialog extends BottomSheetDialogFragment {

    View closeButton;
    View submitButton;
    EditText pincodeInput;
    ImageView medsImage;
    ImageView labsImage;
    CustomSexyTextView labsText;
    CustomSexyTextView medsText;
    PincodeDismissed dismissListener;
    private CompositeDisposable disposables;
    int layoutId = R.layout.layout_gold_pincode_input_bottom_sheet;
    /**
     * Null until the input is valid, and reset to null whenever the input falls below six trimmed
     * characters.
     */
    String pincode = null;
    /**
     * Set by close and by submit before they dismiss, so onDismiss does not send a second,
     * cancelled outcome.
     */
    boolean outcomeReported = false;

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventReporterUtilities.reportEvent("gold_pincode_dialog_cross", "", "", GoldPincodeBottomSheetDialog.class.getSimpleName());

            if (dismissListener != null) {
                dismissListener.onPincodeCancelled();
            }
            outcomeReported = true;
            dismiss();
        }
    };
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitPincode();
        }
    };
    TextWatcher pincodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Example: "  56001 " trims to five characters, so submit is disabled and pincode
            // cleared; "560001" enables submit and is stored trimmed. Any trimmed text of six or
            // more characters passes this check.
            if (charSequence == null || charSequence.toString().isEmpty() || charSequence.toString().trim().equals("") || charSequence.toString().trim().length() < 6) {
                submitButton.setEnabled(false);
                pincode = null;
            } else {
                pincode = charSequence.toString().trim();
                submitButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created when the fragment is created and disposed in onDismiss.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventReporterUtilities.reportEvent("gold_pincode_dialog_seen", "", "", GoldPincodeBottomSheetDialog.class.getSimpleName());

        closeButton = view.findViewById(R.id.close_button);
        submitButton = view.findViewById(R.id.ctaBtn);
        medsText = view.findViewById(R.id.tvMeds);
        labsText = view.findViewById(R.id.tvLabs);
        medsImage = view.findViewById(R.id.ivMeds);
        labsImage = view.findViewById(R.id.ivLabs);


        pincodeInput = view.findViewById(R.id.etPincode);


        // The watcher is attached only after submitButton has been looked up, because
        // onTextChanged writes to it.
        pincodeInput.addTextChangedListener(pincodeWatcher);

        submitButton.setOnClickListener(submitClickListener);
        closeButton.setOnClickListener(closeClickListener);

        medsText.setText(Html.fromHtml(fetchMedsText()));
        labsText.setText(Html.fromHtml(fetchLabsText()));

        try {
            // Stamps when the sheet was last shown. A failure here is logged and does not stop the
            // sheet from showing.
            SharedPrefApp.saveLong(ApplicationValues.appContext, "gold_pincode_stored_lasttime", Utilities.currentTimeMillis());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // This runs on every dismissal, including the one after submit, so a cancellation is
        // reported here only when close or submit has not already reported an outcome.
        super.onDismiss(dialogInterface);
        if (dismissListener != null && !outcomeReported) {
            dismissListener.onPincodeCancelled();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public static GoldPincodeBottomSheetDialog newInstance() {
        return new GoldPincodeBottomSheetDialog();
    }

    public void setDismissListener(PincodeDismissed dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Returns empty unless the user is in PINCODE_CONFIG. A missing "labs" key throws
     * JSONException, which is printed and leaves the empty default, so the caption shows nothing.
     */
    private String fetchLabsText() {
        String labsTxt = "";
        try {
            if (DAExperimentController.iBelongToExperiment("PINCODE_CONFIG")) {
                JSONObject jsonObject = DAExperimentController.getExperimentMetaJson("PINCODE_CONFIG");
                labsTxt = jsonObject.getString("labs");

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return labsTxt;
    }

    /**
     * Mirrors fetchLabsText for the "meds" key: it returns empty outside the experiment or when
     * the key is missing.
     */
    private String fetchMedsText() {

        String medsText = "";
        try {
            if (DAExperimentController.iBelongToExperiment("PINCODE_CONFIG")) {
                JSONObject jsonObject = DAExperimentController.getExperimentMetaJson("PINCODE_CONFIG");
                medsText = jsonObject.getString("meds");
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return medsText;
    }

    private void submitPincode() {
        // Relies on the watcher having stored a pincode before the submit button was enabled.
        EventReporterUtilities.reportEvent("gold_pincode_dialog_submitted", ApplicationValues.patient.getId(), pincode, GoldPincodeBottomSheetDialog.class.getSimpleName());

        // The stored flag is set before the request, so it records the submission even if the post
        // fails.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "gold_pincode_stored", true);

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("patientId", ApplicationValues.patient.getId());
            jsonObject.addProperty("pinCode", pincode);
            jsonObject.addProperty("consultationId", "");
            // All callbacks are empty, so nothing here waits on or reacts to the server's answer,
            // and the listener is told of submission right after the call.
            DARetrofitClient.getInstance().postJson(Utilities.getBaseUrl() + "package/pincode", jsonObject, new DANetworkInterface() {
                @Override
                public void onResult(int apiCode, Object object) {

                }

                @Override
                public void onError(int apiCode) {

                }

                @Override
                public void onResponse(DANetworkResponse daNetworkResponse) {

                }
            });

        } catch (Exception e) {
            Lg.logException(e);
        }

        if (dismissListener != null) {
            dismissListener.onPincodeSubmitted();
        }
        // Set before dismiss because dismissing leads to onDismiss, which checks this flag.
        outcomeReported = true;


        dismiss();
    }

    public interface PincodeDismissed {
        void onPincodeSubmitted();

        void onPincodeCancelled();
    }

    public interface OnFragmentInteractionListener {
    }
}
