/*
 * Shows a bottom sheet that asks the user to confirm starting a consultation from a package, then
 * calls the consultation content endpoint and cross-fades to a success state. onCreate reads the
 * arguments written by one of the newInstance overloads. onViewCreated binds the views, fills them
 * from the package details JSON (path, subscription type and count) and wires the two buttons. The
 * start click subscribes an Rx request whose Disposable goes into the shared CompositeDisposable,
 * and a success posts a delayed dismiss on the shared Handler. onDismiss disposes the request,
 * clears pending posts and tells the host activity whether a consultation was started.
 */
package com.quatevio.patients.app.chat.packageFlow;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class StartConsultConfirmationBottomSheet extends BottomSheetDialogFragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onDismiss calls it only while it is
     * non-null.
     */
    private OnFragmentInteractionListener listener;

    /**
     * Bundle keys shared by the newInstance overloads and onCreate. Only the longer overloads
     * write param5 and param6, so with the shorter ones doctorServerId and feesText read back as
     * null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";

    private String doctorServerId;
    private String contentId;
    private String doctorName;
    private String consultationId;
    /**
     * Expected to hold a required path, an optional subscriptionType and a count object with
     * total, used and pending; parsed in onViewCreated.
     */
    private String packageDetailsJson;
    private CustomSexyTextView successText;
    private CustomSexyTextView startConsultButton;
    private CustomSexyTextView cancelButton;
    private RelativeLayout confirmLayout;
    private LinearLayout successLayout;
    private CustomSexyTextView doctorNameText, countText, startTitleText;
    private CustomSexyTextView consultationTypeText;
    private CustomSexyTextView countSuffixText;
    private CustomSexyTextView feesView;
    private RelativeLayout countLayout;
    private LinearLayout savingWrapper;
    private CircleImageView doctorImage;
    private String feesText;
    /**
     * Set only when the server answers success 1, and passed to the listener on dismiss.
     */
    private boolean consultStarted = false;
    /**
     * Runs the delayed dismiss after a successful start; its pending posts are removed in
     * onDismiss.
     */
    private Handler handler;

    /**
     * Taken from packageDetailsJson in onViewCreated and sent with the start request; stays null
     * when no package details were given.
     */
    private String path;
    /**
     * Holds the start request subscription so onDismiss can cancel it.
     */
    private CompositeDisposable disposables;

    /**
     * Only the first four arguments are set, so no doctor image lookup is done and the fee row
     * stays hidden.
     */
    public static StartConsultConfirmationBottomSheet newInstance(String packageDetailsJson, String consultationId, String doctorName, String contentId) {
        StartConsultConfirmationBottomSheet fragment = new StartConsultConfirmationBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, packageDetailsJson);
        args.putString(ARG_PARAM2, consultationId);
        args.putString(ARG_PARAM3, doctorName);
        args.putString(ARG_PARAM4, contentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds doctorServerId, which lets onViewCreated look up the doctor's image in the local doctor
     * database.
     */
    public static StartConsultConfirmationBottomSheet newInstance(String packageDetailsJson, String consultationId, String doctorName, String contentId, String doctorServerId) {
        StartConsultConfirmationBottomSheet fragment = new StartConsultConfirmationBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, packageDetailsJson);
        args.putString(ARG_PARAM2, consultationId);
        args.putString(ARG_PARAM3, doctorName);
        args.putString(ARG_PARAM4, contentId);
        args.putString(ARG_PARAM5, doctorServerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds feesText; when it is non-empty, onViewCreated shows the fee text and the saving
     * wrapper.
     */
    public static StartConsultConfirmationBottomSheet newInstance(String packageDetailsJson, String consultationId, String doctorName, String contentId, String doctorServerId, String feesText) {
        StartConsultConfirmationBottomSheet fragment = new StartConsultConfirmationBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, packageDetailsJson);
        args.putString(ARG_PARAM2, consultationId);
        args.putString(ARG_PARAM3, doctorName);
        args.putString(ARG_PARAM4, contentId);
        args.putString(ARG_PARAM5, doctorServerId);
        args.putString(ARG_PARAM6, feesText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing keeps a pending or retrying start request from touching views after the sheet
        // has closed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (listener != null) {
            // Reports false whenever the sheet closes without a success 1 response, including
            // cancel, offline and errors.
            listener.onSheetDismissed(consultStarted);
        }
        if (handler != null) {
            // Drops the delayed dismiss posted after success if the sheet closed before it ran.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogThemeWithoutPeek;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys give null fields; the later code checks doctorServerId, packageDetailsJson
        // and feesText with TextUtils.isEmpty before using them.
        if (getArguments() != null) {
            packageDetailsJson = getArguments().getString(ARG_PARAM1);
            consultationId = getArguments().getString(ARG_PARAM2);
            doctorName = getArguments().getString(ARG_PARAM3);
            contentId = getArguments().getString(ARG_PARAM4);
            doctorServerId = getArguments().getString(ARG_PARAM5);
            feesText = getArguments().getString(ARG_PARAM6);
        }
        // Created here, before any view exists, so the start click and onDismiss can use them.
        disposables = new CompositeDisposable();
        // The no-argument Handler binds to the Looper of the calling thread, which for onCreate is
        // the main thread.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_confirmation_bottom_sheet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmLayout = view.findViewById(R.id.layout_confirm);
        successLayout = view.findViewById(R.id.layout_success);
        startConsultButton = view.findViewById(R.id.button_start_consult);
        cancelButton = view.findViewById(R.id.tv_cancel);
        countText = view.findViewById(R.id.consult_count_text);
        successText = view.findViewById(R.id.success_text);
        doctorNameText = view.findViewById(R.id.tv_doctorname);
        startTitleText = view.findViewById(R.id.tv_consultation_start_title);
        consultationTypeText = view.findViewById(R.id.tv_consultation_type);
        countSuffixText = view.findViewById(R.id.consult_count_text_suffix);
        countLayout = view.findViewById(R.id.rl_count_layout);
        doctorImage = view.findViewById(R.id.iv_doctor);
        feesView = view.findViewById(R.id.tv_conssultation_fees);
        savingWrapper = view.findViewById(R.id.ll_saving_wrapper);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finishing check keeps dismiss from running while the activity is being torn
                // down.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismiss();
                }
            }
        });

        startConsultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection no request is sent; the user gets a toast and the sheet
                // closes.
                if (Utilities.isNetworkConnected(getActivity())) {
                    // Disabled to stop a second request while this one is in flight; only onError
                    // turns it back on.
                    startConsultButton.setEnabled(false);
                    SingleObserver<DANetworkResponse> fetchContentObserver = new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSuccess(DANetworkResponse daNetworkResponse) {
                            if (daNetworkResponse != null) {
                                try {
                                    String response = daNetworkResponse.data;
                                    Lg.logDebug("onSuccess", response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt falls back to -1, so a missing or non-numeric success
                                    // field matches neither branch.
                                    if (jsonObject.optInt("success", -1) == 1) {
                                        consultStarted = true;
                                        // One-second cross-fade: the confirm layout fades out
                                        // while the success layout, made visible at zero alpha,
                                        // fades in.
                                        confirmLayout.animate().alpha(0f).setDuration(1000).start();
                                        successLayout.setAlpha(0f);
                                        successLayout.setVisibility(View.VISIBLE);
                                        successLayout.animate().alpha(1f).setDuration(1000).start();
                                        // Leaves the success message up for three seconds before
                                        // closing; onDismiss removes this post if the sheet closes
                                        // sooner.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null && !getActivity().isFinishing()) {
                                                    dismiss();
                                                }
                                            }
                                        }, 3000);
                                        // Records the start in a static flag on ChatScreen as well
                                        // as in consultStarted.
                                        ChatScreen.sConsultStarted = true;
                                    } else if (jsonObject.optInt("success", -1) == 0) {
                                        // A success of 0 shows the server's error text, or a
                                        // default, then goes through onError, which re-enables the
                                        // button and dismisses.
                                        Toast.makeText(getActivity(), jsonObject.optString("error", "Error Occured"), Toast.LENGTH_SHORT).show();
                                        onError(new Throwable(jsonObject.optString("error", "Error Occured")));
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON is handled like a failed request.
                                    onError(e);
                                }
                                // Runs after every non-null response, whatever its success value,
                                // refreshing gold package info with empty callbacks.
                                PaymentGoldUpsellController.fetchGoldPackageInfo(false, new PaymentGoldUpsellController.FetchCallback() {
                                    @Override
                                    public void onPackageInfoFetched() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, false, false);
                            } else {
                                onError(new Throwable("Null DANetworkResponse"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure re-enables the button, logs the error and closes the
                            // sheet.
                            startConsultButton.setEnabled(true);
                            Lg.logException(e);
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                dismiss();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    };
                    // retry(3L) resubscribes on error up to three more times, so at most four
                    // calls are made before onError runs. The call runs on the io scheduler and
                    // the observer receives its result on the main thread.
                    RestAPIUtilsV2.fetchConsultationContent(consultationId, path, contentId)
                            .subscribeOn(Schedulers.io())
                            .retry(3L)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fetchContentObserver);
                } else {
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        dismiss();
                    }
                }

                // The confirm event is reported off the main thread on every click, including the
                // offline case.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        EventReporterUtilities.reportEvent("confirm_consult_gold", "", "", "Chat screen");
                    }
                });
            }
        });
        // Both conditions come from static state; only when both hold does the button read as
        // booking an appointment.
        if (ChatAdapter.sScrollToBottom && DAExperimentController.isDoctorChoiceExperimentRunning())
            startConsultButton.setText(ApplicationValues.appContext.getResources().getString(R.string.book_appointment));
        else
            startConsultButton.setText(ApplicationValues.appContext.getResources().getString(R.string.start_consultation_new));

        doctorNameText.setText(String.format("%s", doctorName));

        // The lookup is skipped without a doctorServerId, and an empty URL is passed to
        // loadDoctorImage when the doctor or its image location is missing. Exceptions are only
        // logged so the rest of the view still fills.
        try {
            String imageUrl = "";
            Doctor doctor = null;
            if (!TextUtils.isEmpty(doctorServerId)) {
                doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                if (doctor != null && !TextUtils.isEmpty(doctor.getImageLocation()))
                    imageUrl = doctor.getImageLocation();
            }
            Utilities.loadDoctorImage(getActivity(), imageUrl, doctorImage);
        } catch (Exception e) {
            Lg.logException(e);
        }

        // With no package details, the colour and count setup is skipped and path stays null.
        if (!TextUtils.isEmpty(packageDetailsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(packageDetailsJson);
                // An empty or missing path throws into the catch below, which logs it and
                // dismisses the sheet.
                if (TextUtils.isEmpty(jsonObject.optString("path")))
                    throw new Exception("Path not present in Package Details Object");
                path = jsonObject.optString("path");

                String subscriptionType = jsonObject.optString("subscriptionType");

                // Any subscriptionType containing "gold" gets the gold success text colour; only
                // other types get the green gradient button and black success text.
                if (!TextUtils.isEmpty(subscriptionType) && subscriptionType.contains("gold")) {
                    successText.setTextColor(getResources().getColor(R.color.gold_user_text_color));
                } else {
                    startConsultButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_greenfill_gradient_sexy));
                    successText.setTextColor(getResources().getColor(R.color.black));
                }

                // getJSONObject throws when count is missing, which also ends in the catch that
                // dismisses.
                JSONObject countObject = jsonObject.getJSONObject("count");
                if (countObject != null) {
                    // Fields that are absent read as -2.
                    int total = countObject.optInt("total", -2);
                    int used = countObject.optInt("used", -2);
                    int pending = countObject.optInt("pending", -2);
                    // A total of -1 marks an unlimited package
                    if (total == -1) {
                        // Shows the ordinal of the next consultation from the used count text: a
                        // text of "4" sets countText to 5 and the suffix to getOrdinalSuffix(5). A
                        // null or empty text hides both count views, and a non-numeric one hides
                        // them through the catch.
                        if (!TextUtils.isEmpty(subscriptionType) && subscriptionType.contains("gold")) {
                            startTitleText.setText(getString(R.string.you_are_starting_your));
                            try {
                                if (PaymentGoldUpsellController.getUsedCountText() != null && PaymentGoldUpsellController.getUsedCountText().length() > 0) {
                                    countText.setText("" + (Integer.parseInt(PaymentGoldUpsellController.getUsedCountText()) + 1));
                                    countSuffixText.setText(Utilities.getOrdinalSuffix(Integer.parseInt(PaymentGoldUpsellController.getUsedCountText()) + 1));
                                } else {
                                    countSuffixText.setVisibility(View.GONE);
                                    countText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                                countSuffixText.setVisibility(View.GONE);
                                countText.setVisibility(View.GONE);
                            }
                            consultationTypeText.setText(getString(R.string.gold_consultation));
                        } else {
                            // Same ordinal display for a non-gold unlimited package. With a null
                            // used count text countText is not set, then parseInt(null) throws and
                            // the catch hides both count views. This branch also labels the type
                            // as a gold consultation.
                            startTitleText.setText(getString(R.string.you_are_starting_your));
                            try {

                                if (PaymentGoldUpsellController.getUsedCountText() != null) {
                                    countText.setText(String.valueOf("" + (Integer.parseInt(PaymentGoldUpsellController.getUsedCountText()) + 1)));
                                }

                                countSuffixText.setText(Utilities.getOrdinalSuffix(Integer.parseInt(PaymentGoldUpsellController.getUsedCountText()) + 1));
                            } catch (Exception e) {
                                Lg.logException(e);
                                countSuffixText.setVisibility(View.GONE);
                                countText.setVisibility(View.GONE);
                            }
                            consultationTypeText.setText(getString(R.string.gold_consultation));
                        }
                    } else {
                        // Limited package: a silver count badge shows the consultations left, with
                        // the title and ordinal suffix hidden.
                        countLayout.setBackgroundResource(R.drawable.bg_silver_gradient_sexy);
                        countText.setTextColor(Color.WHITE);
                        consultationTypeText.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_dark_grey));
                        countText.setVisibility(View.VISIBLE);
                        countSuffixText.setVisibility(View.GONE);
                        startTitleText.setVisibility(View.GONE);
                        countText.setTextSize(14);
                        // The second format argument adds pending to the used count text from
                        // PaymentGoldUpsellController, not to used from the JSON. With used 2,
                        // pending 3 and a text of "2", the string receives 3 and 5. With used 0
                        // and pending 5, countText shows 5. A non-numeric text is logged and
                        // countText keeps its earlier value.
                        if (used > 0) {
                            try {
                                if (PaymentGoldUpsellController.getUsedCountText() != null) {
                                    countText.setText(getString(R.string.gold_limited_consult_text_one, pending, (pending + Integer.parseInt(PaymentGoldUpsellController.getUsedCountText()))));
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        } else {
                            countText.setText(String.valueOf(pending));
                        }
                        consultationTypeText.setText(getString(R.string.consultation_left));
                    }
                }
            } catch (Exception e) {
                // Any parse or view error in the package setup closes the sheet rather than
                // showing partial data.
                Lg.logException(e);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismiss();
                }
            }
        }
        // The saving wrapper is shown only when a fee text was passed in.
        if (!TextUtils.isEmpty(feesText)) {
            feesView.setText(feesText);
            savingWrapper.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Implemented by the host activity; called from onDismiss with whether the server confirmed
     * the start.
     */
    public interface OnFragmentInteractionListener {

        void onSheetDismissed(boolean consultStarted);
    }
}
