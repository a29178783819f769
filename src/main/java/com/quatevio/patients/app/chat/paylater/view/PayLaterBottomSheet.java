/*
 * Shows a bottom sheet for starting a pay-later consultation with a doctor. The sheet either asks
 * the user to confirm first or goes straight to the success view, depending on flags in the config
 * JSON and whether Utilities reports an odd or even user. onCreate unpacks the arguments that
 * newInstance stored. onViewCreated picks the layout, fills the texts from localized config keys
 * and then waits for the CTA or calls requestPayLater at once. A success value of 1 sets
 * consultationStarted, swaps the layouts and closes the sheet after 2 seconds. onDismiss disposes
 * the request, reports the result to the host and posts PayLaterConsultationStartedEvent.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctorPriceCard.events.PayLaterConsultationStartedEvent;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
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

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLaterBottomSheet extends BottomSheetDialogFragment {

    /**
     * Holds the subscription of every request started here; onDismiss disposes it, so a response
     * still in flight no longer reaches the callbacks that touch views.
     */
    private CompositeDisposable disposables;
    /**
     * Created in onCreate on the main thread, so it posts to the main looper; it runs the delayed
     * dismiss after success, and onDismiss clears it.
     */
    private Handler handler;
    /**
     * Set only when the host Activity implements OnFragmentInteractionListener; otherwise it stays
     * null and no result is reported.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Becomes true only when the server answers with success 1; onDismiss passes it to the
     * listener and uses it to decide whether to post PayLaterConsultationStartedEvent.
     */
    private boolean consultationStarted = false;


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private String doctorId;
    private String chatId;
    /**
     * JSON string holding both the localized texts read by setConfigText and the odd/even flags
     * read by updateLayoutVisibility.
     */
    private String firebaseConfig;
    private String doctorName;
    private String price;
    private String sessionId;

    private LinearLayout confirmLayout;
    private LinearLayout successLayout;


    private AppCompatTextView confirmationText;
    private AppCompatTextView confirmationText2;
    private AppCompatButton ctaButton;

    private AppCompatTextView successText;
    private AppCompatTextView successText2;
    /**
     * Set by updateLayoutVisibility; onSuccess reads it to choose between cross-fading from
     * confirm to success or keeping the success layout that is already shown.
     */
    private boolean confirmVisible;
    int layoutRes = R.layout.fragment_pay_later_bottom_sheet;

    public PayLaterBottomSheet() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PayLaterBottomSheet.
     */
    public static PayLaterBottomSheet newInstance(String doctorId, String doctorName, String chatId, String firebaseConfig, String price, String sessionId) {
        // Callers pass (doctorId, doctorName, chatId, firebaseConfig, price, sessionId).
        // firebaseConfig goes under ARG_PARAM1, and doctorId, doctorName and chatId shift up one
        // key.
        PayLaterBottomSheet fragment = new PayLaterBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, doctorId);
        args.putString(ARG_PARAM3, doctorName);
        args.putString(ARG_PARAM4, chatId);
        args.putString(ARG_PARAM1, firebaseConfig);
        args.putString(ARG_PARAM5, price);
        args.putString(ARG_PARAM6, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys here must match the ones newInstance used; a missing argument leaves its field
        // null, and setConfigText then logs and skips any text that needs it.
        if (getArguments() != null) {
            price = getArguments().getString(ARG_PARAM5);
            firebaseConfig = getArguments().getString(ARG_PARAM1);
            doctorId = getArguments().getString(ARG_PARAM2);
            doctorName = getArguments().getString(ARG_PARAM3);
            chatId = getArguments().getString(ARG_PARAM4);
            sessionId = getArguments().getString(ARG_PARAM6);
        }
        // Both must exist before onViewCreated, because updateLayoutVisibility may start a request
        // and post a delayed dismiss from there.
        disposables = new CompositeDisposable();
        handler = new Handler();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pay_later_bottom_sheet, container, false);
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
        // Dropping the reference keeps a dismiss after detach from calling back into the old
        // Activity.
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (listener != null) {
            // Runs on every close: after success, after an error, when offline, or when the user
            // swipes the sheet away. The value is false unless a success 1 reply set it.
            listener.onPayLaterResult(consultationStarted);
        }
        // Drops a pending delayed dismiss. PayLaterConsultationStartedEvent is posted here, so
        // closing the sheet within the 2-second wait still delivers it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (consultationStarted) {
            App.getEventBus().post(new PayLaterConsultationStartedEvent());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmLayout = view.findViewById(R.id.layout_confirm);
        successLayout = view.findViewById(R.id.layout_success);
        confirmationText = view.findViewById(R.id.confirmation_text);
        confirmationText2 = view.findViewById(R.id.confirmation_text2);
        ctaButton = view.findViewById(R.id.cta);
        successText = view.findViewById(R.id.success_text);
        successText2 = view.findViewById(R.id.success_text2);

        // Runs before the texts are filled; when the confirm step is off, this already starts the
        // request, and its callbacks arrive later on the main thread.
        updateLayoutVisibility();
        // setConfigText catches its own exceptions, so each of the five calls runs even when an
        // earlier one fails.
        try {
            // Only the doctor's name and the price are passed as format arguments. For example, a
            // "text_confirm_dr_en" value of "Confirm with %s" and a doctorName of "A" give
            // "Confirm with A".
            setConfigText(confirmationText, "text_confirm_dr", firebaseConfig, doctorName);
            setConfigText(confirmationText2, "text_payment", firebaseConfig, price);
            setConfigText(ctaButton, "text_cta", firebaseConfig, "");
            setConfigText(successText, "text_begun", firebaseConfig, "");
            setConfigText(successText2, "text_message_doc", firebaseConfig, "");
        } catch (Exception e) {
            Lg.logException(e);
        }
        ctaButton.setOnClickListener(ctaClickListener);

    }

    /**
     * Appends "_hi" when LocaleHelper reports "hi" in any letter case and "_en" for every other
     * language, so "text_cta" becomes "text_cta_hi" or "text_cta_en"; the config needs both
     * variants.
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
     * Decides whether the confirmation step is shown, shows exactly one of the two layouts, and
     * starts the request when there is nothing to confirm.
     */
    void updateLayoutVisibility() {
        try {

            // && binds tighter than ||, so this reads as (odd user and odd flag) or (even user and
            // even flag). Short-circuiting means a flag is read only for the matching user group.
            // Example: an odd user with extra_dialog_check_odd false who is not an even user gets
            // false, so the success layout shows and the request starts at once.
            confirmVisible = Utilities.isOddUser() && new JSONObject(firebaseConfig).getBoolean("extra_dialog_check_odd")
                    || Utilities.isEvenUser() && new JSONObject(firebaseConfig).getBoolean("extra_dialog_check_even");
        } catch (JSONException e) {
            // A config that does not parse, or that lacks the flag being read, falls back to
            // showing the confirmation step.
            confirmVisible = true;
        }
        confirmLayout.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);
        successLayout.setVisibility(confirmVisible ? View.GONE : View.VISIBLE);

        // Without the confirmation step the request is sent right away
        if (!confirmVisible){
            requestPayLater();
        }

    }

    /**
     * Looks up the localized key in the config JSON, formats the value with formatArg and sets it
     * on textView. A null view, empty key or empty config, a missing key, or an empty value is
     * logged and leaves the view's text unchanged. Any other exception, such as a bad format
     * string, is also caught here, so the declared JSONException never reaches the caller.
     */
    void setConfigText(@Nullable TextView textView, @Nullable String key, @Nullable String firebaseConfig, @Nullable String formatArg) throws JSONException {
        try {
            if (textView == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(firebaseConfig)) {
                Lg.logException(new Exception("Invalid values supplied! Key: " + key + ", firebaseConfig: " + firebaseConfig));
                return;
            }

            JSONObject firebaseConfigJsonObject = new JSONObject(firebaseConfig);

            String localizedKey = getLocalizedKey(key);

            if (firebaseConfigJsonObject.has(localizedKey)) {
                String configStr = firebaseConfigJsonObject.getString(localizedKey);
                if (!TextUtils.isEmpty(configStr)) {
                    // formatArg fills the first %s, and String.format ignores extra arguments. For
                    // example, "Pay %s later" with a price of "299" gives "Pay 299 later", while a
                    // text with no %s and an empty argument stays unchanged.
                    configStr = String.format(configStr, formatArg);
                    textView.setText(configStr);
                } else {
                    Lg.logException(new Exception("Empty/null item found in firebaseConfig. Key: " + localizedKey));
                }
            } else {
                Lg.logException(new Exception("Missing item in firebaseConfig. Key: " + localizedKey));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Connectivity is checked at tap time; when offline, a toast is shown and the sheet closes
     * without a request, which reports false to the listener.
     */
    View.OnClickListener ctaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utilities.isNetworkConnected(getActivity())) {
                // Disabled before the request so that further taps cannot send it again; nothing
                // in this class enables it again.
                ctaButton.setEnabled(false);
                requestPayLater();
            } else {
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    };


    /**
     * Sends the pay-later click for this doctor, session and chat, then reports the analytics
     * events. It is called from the CTA, or directly by updateLayoutVisibility when there is no
     * confirm step.
     */
    void requestPayLater() {
        Single<DANetworkResponse> singleResponse = RestAPIUtilsV2.sendPayLaterClick(doctorId, sessionId, chatId);
        // The request is subscribed on the IO scheduler and its result is delivered on the main
        // thread, because the callbacks touch views. retry(3) resubscribes up to three times after
        // an error, so onError sees only the fourth failure.
        singleResponse.subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DANetworkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDismiss can dispose it.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull DANetworkResponse daNetworkResponse) {

                        if (daNetworkResponse != null) {

                            try {
                                String response = daNetworkResponse.data;
                                Lg.logDebug("onSuccess", response);
                                JSONObject data = new JSONObject(response);
                                // A missing "success" field reads as -1. Like any value other than
                                // 0 or 1, it matches neither branch, so nothing further happens
                                // and the sheet stays open.
                                int status = data.optInt("success", -1);
                                if (status == 1) {
                                    consultationStarted = true;
                                    if (confirmVisible){
                                        try {
                                            confirmLayout.animate().alpha(0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    // Takes the faded confirm view out of the layout
                                                    // once its fade ends.
                                                    confirmLayout.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator animation) {

                                                }
                                            }).start();
                                            // Starting at alpha 0 keeps the success layout from
                                            // flashing at full opacity before its 1000 ms fade-in,
                                            // which runs alongside the confirm fade-out.
                                            successLayout.setAlpha(0f);
                                            successLayout.setVisibility(View.VISIBLE);
                                            successLayout.animate().alpha(1f).setDuration(1000).start();
                                        } catch (Exception e){
                                            Lg.logException(e);
                                        }
                                        // The static ChatScreen flag and the
                                        // ChatDocV95ExpPriceCardEvent are set in both branches;
                                        // only the animation differs.
                                        ChatScreen.isPayLaterConsultationStarted = true;
                                         postPriceCardEvent();
                                        // Keeps the success message up for 2000 ms before closing;
                                        // if the user closes the sheet first, onDismiss removes
                                        // this callback.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismiss();
                                            }
                                        }, 2000);
                                    }else {
                                        // Without the confirm step the success layout is already
                                        // visible.
                                        ChatScreen.isPayLaterConsultationStarted = true;
                                        postPriceCardEvent();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismiss();
                                            }
                                        }, 2000);
                                    }

                                } else if (status == 0) {
                                    // A failure reply takes the same onError path as a network
                                    // error, with the server's "error" text, or a default, as the
                                    // logged message.
                                    String errorMsg = data.optString("error", "Error Occured");
                                    Throwable throwable = new Throwable(errorMsg);
                                    onError(throwable);
                                }
                            } catch (Exception e) {
                                // Reply data that is not valid JSON, or any exception in the
                                // success handling, is also routed to onError.
                                onError(e);
                            }
                        } else {
                            Throwable throwable = new Throwable("Null DANetworkResponse");
                            onError(throwable);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Every failure shows the same toast, logs the throwable and closes the
                        // sheet, and the close reports consultationStarted to the listener.
                        Toast.makeText(getActivity(), "Sorry, an error occurred", Toast.LENGTH_SHORT).show();
                        Lg.logException(e);
                        dismiss();
                    }

                });

        // Reported on a disk IO thread right after subscribing, whatever the request later
        // returns; this also fires for the automatic request when there is no confirm step.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                EventReporterUtilities.reportEvent("pay_later_dialog_cta_click", "", doctorId, "Chat screen");
            }
        });

        try {
            // An exception from reading the current patient or from reporting is logged, so the
            // request above is unaffected.
            AppSeeEventReportUtilities.reportEvent("Paylater_Consultation_Started", ApplicationValues.currentPatient.getPatId(), doctorId);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
    /**
     * Posts a ChatDocV95ExpPriceCardEvent with visible set to false on the app event bus after a
     * successful request.
     */
    private void postPriceCardEvent() {
        ChatDocV95ExpPriceCardEvent event = new ChatDocV95ExpPriceCardEvent();event.setVisible(false);
        App.getEventBus().post(event);
    }



    /**
     * Implemented by the host Activity to learn, when the sheet closes, whether the consultation
     * started.
     */
    public interface OnFragmentInteractionListener {
        void onPayLaterResult(boolean success);
    }
}
