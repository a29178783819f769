/*
 * Shows a bottom sheet asking the user to confirm availability for a pay-later consultation, with
 * the doctor's image and texts from a nested object in the config JSON. onCreate unpacks the
 * arguments that newInstance stored. onViewCreated fills the texts, wires btn1 to confirm and btn2
 * to cancel, and loads the image. Confirming sends the pay-later click on an IO thread; a success
 * value of 1 sets confirmed, cross-fades to the success layout and closes the sheet after 2
 * seconds. onDismiss disposes the request, reports confirmed to a host implementing
 * OnFragmentInteractionListener, and posts PayLaterConsultationStartedEvent when confirmed.
 */
package com.quatevio.patients.app.chat.paylater.view;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctorPriceCard.events.PayLaterConsultationStartedEvent;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.events.ChatDocV95ExpPriceCardEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLaterConfirmAvailabilityBottomSheet extends BottomSheetDialogFragment {

    /**
     * Holds the confirm request's subscription; it is disposed in onDismiss so that a late
     * response does not reach the views.
     */
    private CompositeDisposable disposables;
    /**
     * Handler bound to the main looper because it is created in onCreate; it runs the 2-second
     * delayed close, and onDismiss clears its pending callbacks.
     */
    private Handler handler;
    private OnFragmentInteractionListener listener;
    /**
     * True only after the server returns success 1; onDismiss sends it to the listener and checks
     * it before posting the started event.
     */
    private boolean confirmed = false;


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    private String amount;
    private String sessionId;
    private String chatId;
    /**
     * Used only to look up the doctor's image location in DoctorDatabaseManager.
     */
    private String doctorServerId;
    private String firebaseConfig;
    private String doctorId;
    private String doctorName;

    private FrameLayout confirmLayout;
    private FrameLayout successLayout;
    private CircleImageView doctorImage;


    private AppCompatTextView confirmationText;
    private AppCompatTextView btn2;
    private AppCompatTextView btn1;

    private AppCompatTextView successText;
    private AppCompatTextView successText2;
    int layoutRes = R.layout.fragment_pay_later_confirm_availability_bottom_sheet;

    public PayLaterConfirmAvailabilityBottomSheet() {
        // Required empty public constructor
    }


    public static PayLaterConfirmAvailabilityBottomSheet newInstance(String doctorId, String doctorName, String chatId, String firebaseConfig, String amount, String sessionId, String doctorServerId) {
        // Callers pass (doctorId, doctorName, chatId, firebaseConfig, amount, sessionId,
        // doctorServerId). firebaseConfig goes under ARG_PARAM1.
        PayLaterConfirmAvailabilityBottomSheet fragment = new PayLaterConfirmAvailabilityBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, doctorId);
        args.putString(ARG_PARAM3, doctorName);
        args.putString(ARG_PARAM4, chatId);
        args.putString(ARG_PARAM1, firebaseConfig);
        args.putString(ARG_PARAM5, amount);
        args.putString(ARG_PARAM6, sessionId);
        args.putString(ARG_PARAM7, doctorServerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            amount = getArguments().getString(ARG_PARAM5);
            firebaseConfig = getArguments().getString(ARG_PARAM1);
            doctorId = getArguments().getString(ARG_PARAM2);
            doctorName = getArguments().getString(ARG_PARAM3);
            chatId = getArguments().getString(ARG_PARAM4);
            sessionId = getArguments().getString(ARG_PARAM6);
            doctorServerId = getArguments().getString(ARG_PARAM7);

        }
        // Created before any view exists, so that confirmAvailability can register with the
        // container and post the delayed close.
        disposables = new CompositeDisposable();
        handler = new Handler();
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pay_later_confirm_availability_bottom_sheet, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host reference keeps later closes from calling the detached Activity.
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing here stops a pending reply from animating or closing a sheet that is already
        // gone.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (listener != null) {
            // Runs on every close: the value is false after cancel, no network, an error or a
            // swipe-away, and true only after a successful confirm.
            listener.onPayLaterResult(confirmed);
        }
        // Drops a pending delayed dismiss. PayLaterConsultationStartedEvent is posted here, so
        // closing the sheet within the 2-second wait still delivers it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (confirmed) {
            App.getEventBus().post(new PayLaterConsultationStartedEvent());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmLayout = view.findViewById(R.id.fl_layout_confirm);
        successLayout = view.findViewById(R.id.fl_layout_success);
        confirmationText = view.findViewById(R.id.confirmation_text);
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        successText = view.findViewById(R.id.success_text);
        successText2 = view.findViewById(R.id.success_text2);
        doctorImage = view.findViewById(R.id.imgVw_doc);

        // The sheet always opens on the confirm step; the success layout appears only after a
        // successful confirm.
        successLayout.setVisibility(View.GONE);

        // setConfigText throws at the first missing key, and the calls after it in this block are
        // then skipped. For example, if "btn1_en" is missing, btn1, btn2 and both success texts
        // keep their layout text.
        try {
            // Keys resolve to names such as "message_en" or "message_hi" inside
            // paylater_v92_confirm_availability; only the message takes an argument, the doctor's
            // name.
            setConfigText(confirmationText, "message", firebaseConfig, doctorName);
            setConfigText(btn1, "btn1", firebaseConfig, "");
            setConfigText(btn2, "btn2", firebaseConfig, "");
            setConfigText(successText, "text_begun", firebaseConfig, "");
            setConfigText(successText2, "text_message_doc", firebaseConfig, "");
        } catch (Exception e) {
            Lg.logException(e);
        }

        // btn1 confirms availability and btn2 cancels.
        btn1.setOnClickListener(confirmClickListener);
        btn2.setOnClickListener(cancelClickListener);

        try {
            // Reported on the main thread each time the view is created; a reporting failure is
            // logged, not thrown.
            EventReporterUtilities.reportEvent("userAvailableScreenShown", "", doctorId, "Chat screen");

        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            // With no doctorServerId the lookup is skipped, and a null location is passed to
            // loadDoctorImage.
            String location = null;
            if (!TextUtils.isEmpty(doctorServerId)) {
                location = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId).getImageLocation();
            }
            Utilities.loadDoctorImage(getActivity(), location, doctorImage);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Appends "_hi" when the app language is "hi" in any letter case and "_en" otherwise, so
     * "btn2" becomes "btn2_en" for an English user.
     */
    public static String getLocalizedKey(String originalKey) {
        StringBuilder localizedKey = new StringBuilder();
        localizedKey.append(originalKey);

        localizedKey.append("_");
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            localizedKey.append("hi");
        } else {
            localizedKey.append("en");
        }

        return localizedKey.toString();
    }

    /**
     * Reads the text from the paylater_v92_confirm_availability object in the config, formats it
     * with formatArg and sets it on textView. Any failure, including a missing object or key,
     * propagates to the caller's catch.
     */
    void setConfigText(@Nullable TextView textView, @Nullable String key, @Nullable String firebaseConfig, @Nullable String formatArg) throws JSONException {

        JSONObject firebaseConfigJsonObject = new JSONObject(firebaseConfig);
        firebaseConfigJsonObject = firebaseConfigJsonObject.getJSONObject("paylater_v92_confirm_availability");

        String localizedKey = getLocalizedKey(key);

        String configStr = firebaseConfigJsonObject.getString(localizedKey);
        // String.format ignores extra arguments, so an empty formatArg leaves a text without %s
        // unchanged.
        configStr = String.format(configStr, formatArg);

        textView.setText(configStr);


    }

    /**
     * When offline, a toast is shown and the sheet closes without a request, so the listener gets
     * false.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utilities.isNetworkConnected(getActivity())) {
                // Disabled first so that further taps cannot send a second request while this one
                // runs.
                btn1.setEnabled(false);
                confirmAvailability();
            } else {
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    };

    /**
     * The sheet closes first and the cancel event is reported afterwards; a reporting failure is
     * only logged.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

                    dismiss();

            try {
                EventReporterUtilities.reportEvent("userAvailableCancelled", "", doctorId, "Chat screen");

            } catch (Exception e) {
                Lg.logException(e);
            }

        }
    };


    /**
     * Sends the pay-later click for this doctor, session and chat; only the btn1 listener calls
     * it.
     */
    void confirmAvailability() {
        Single<DANetworkResponse> singleResponse = RestAPIUtilsV2.sendPayLaterClick(doctorId, sessionId, chatId);
        // Subscribed on the IO scheduler and delivered on the main thread for the view work.
        // retry(3) allows three resubscriptions, so an error reaches onError only after four
        // failed attempts.
        singleResponse.subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DANetworkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull DANetworkResponse daNetworkResponse) {

                        if (daNetworkResponse != null) {

                            try {
                                String response = daNetworkResponse.data;
                                Lg.logDebug("onSuccess", response);
                                JSONObject data = new JSONObject(response);
                                // Reads -1 when "success" is absent. Values other than 0 and 1
                                // fall through both branches and leave the sheet open.
                                int status = data.optInt("success", -1);
                                if (status == 1) {
                                    confirmed = true;

                                    // The confirm layout fades out over 1000 ms and is then
                                    // removed from the layout, while the success layout fades in
                                    // from alpha 0 over the same time.
                                    confirmLayout.animate().alpha(0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            confirmLayout.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    }).start();
                                    successLayout.setAlpha(0f);
                                    successLayout.setVisibility(View.VISIBLE);
                                    successLayout.animate().alpha(1f).setDuration(1000).start();
                                    // The static ChatScreen flag and the
                                    // ChatDocV95ExpPriceCardEvent are set before the delayed
                                    // close.
                                    ChatScreen.isPayLaterConsultationStarted = true;
                                    postPriceCardEvent();
                                    // dismissAllowingStateLoss does not throw if the host's state
                                    // was already saved when the 2000 ms delay ends; onDismiss
                                    // cancels this callback if the sheet closes sooner.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissAllowingStateLoss();
                                        }
                                    }, 2000);

                                } else if (status == 0) {
                                    // Server-side failure: its "error" text, or "Error Occured"
                                    // when absent, becomes the throwable that onError logs.
                                    String errorMsg = data.optString("error", "Error Occured");
                                    Throwable throwable = new Throwable(errorMsg);
                                    onError(throwable);
                                }
                            } catch (Exception e) {
                                // Reply data that is not valid JSON, or any exception in the
                                // success handling, also ends in onError.
                                onError(e);
                            }
                        } else {
                            Throwable throwable = new Throwable("Null DANetworkResponse");
                            onError(throwable);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any failure shows one generic toast, logs the cause and closes the
                        // sheet.
                        Toast.makeText(getActivity(), "Sorry, an error occurred", Toast.LENGTH_SHORT).show();
                        Lg.logException(e);
                        dismissAllowingStateLoss();
                    }

                });

        // Reported on a disk IO thread as soon as the request is subscribed, before its outcome is
        // known.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                EventReporterUtilities.reportEvent("userAvailableClicked", "", doctorId, "Chat screen");
            }
        });

        try {
            // Logged rather than thrown if the current patient's id cannot be read or reported.
            AppSeeEventReportUtilities.reportEvent("Paylater_Consultation_Started", ApplicationValues.currentPatient.getPatId(), doctorId);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Posts a ChatDocV95ExpPriceCardEvent with visible set to false after a successful confirm.
     */
    private void postPriceCardEvent() {
        ChatDocV95ExpPriceCardEvent event = new ChatDocV95ExpPriceCardEvent();
        event.setVisible(false);
        App.getEventBus().post(event);
    }


    /**
     * Implemented by the host Activity; it receives confirmed when the sheet closes.
     */
    public interface OnFragmentInteractionListener {
        void onPayLaterResult(boolean success);
    }
}
