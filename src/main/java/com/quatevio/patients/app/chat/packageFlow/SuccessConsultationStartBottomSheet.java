/*
 * Bottom sheet that sends the consultation start request as soon as its view is created, showing a
 * progress bar until the answer comes back. requestConsult sends each outcome it handles to
 * showResult. showResult either reveals the success layout and schedules a dismiss three seconds
 * later, or toasts the message and closes at once. onAttach creates the shared CompositeDisposable
 * and Handler and stores the host listener, which requestConsult and showResult depend on later.
 * onDismiss disposes the request, cancels pending posts and tells the host whether the start
 * succeeded.
 */
package com.quatevio.patients.app.chat.packageFlow;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Bottom sheet that starts a consultation and shows the result.
 * <p>
 * Use the {@link SuccessConsultationStartBottomSheet#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SuccessConsultationStartBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set only on a success 1 response; showResult branches on it and onDismiss passes it to the
     * listener.
     */
    private boolean consultStarted = false;
    private final String tag = SuccessConsultationStartBottomSheet.class.getCanonicalName();

    /**
     * context is set in onAttach. dismissAllowingStateLoss lets the sheet close even after the
     * activity has saved its state.
     */
    private void dismissIfAttached() {
        if (context != null) {
            dismissAllowingStateLoss();
        }
    }

    private String contentId, consultationId, path;
    private Context context;
    private ProgressBar progressBar;
    private LinearLayout successLayout;
    private CompositeDisposable disposables;
    private Handler handler;

    /**
     * Keys match those written by newInstance; a missing key leaves the field null, and
     * requestConsult passes it to the request as it is.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("consultationId")) {
                consultationId = bundle.getString("consultationId");
            }
            if (bundle.containsKey("contentId")) {
                contentId = bundle.getString("contentId");
            }
            if (bundle.containsKey("path")) {
                path = bundle.getString("path");
            }
        }
    }

    public SuccessConsultationStartBottomSheet() {
        // Required empty public constructor
    }

    public static SuccessConsultationStartBottomSheet newInstance(String consultationId, String contentId, String path) {
        SuccessConsultationStartBottomSheet fragment = new SuccessConsultationStartBottomSheet();
        Bundle args = new Bundle();
        args.putString("contentId", contentId);
        args.putString("path", path);
        args.putString("consultationId", consultationId);
        fragment.setArguments(args);
        return fragment;
    }


    private OnFragmentInteractionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.success_consultation_fragment, container, false);
    }

    /**
     * Starts in the loading state: success layout invisible, progress bar visible.
     */
    private void bindViews(View view) {
        successLayout = view.findViewById(R.id.layout_success_gold_renewal);
        successLayout.setVisibility(View.INVISIBLE);
        progressBar = view.findViewById(R.id.progress_gold_renewal);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        requestConsult();
        logSheetShownAsync();
    }

    private void requestConsult() {
        // When offline, showResult receives the no-internet text, which it toasts before closing
        // the sheet.
        if (Utilities.isNetworkConnected((context))) {
            // Same pipeline as the confirmation sheet: at most four attempts, with the network
            // work on io and the result on the main thread.
            RestAPIUtilsV2.fetchConsultationContent(consultationId, path, contentId)
                    .subscribeOn(Schedulers.io())
                    .retry(3L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSuccess(DANetworkResponse daNetworkResponse) {
                            if (daNetworkResponse != null) {
                                try {
                                    String response = daNetworkResponse.data;
                                    // A null body, or a success value other than 0 or 1, calls
                                    // neither showResult nor onError.
                                    if (response != null) {
                                        Lg.logDebug("onSuccess", response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.optInt("success", -1) == 1) {
                                            // Set before showResult so that it takes the success
                                            // branch.
                                            consultStarted = true;
                                            ChatScreen.sConsultStarted = true;
                                            showResult("");
                                        } else if (jsonObject.optInt("success", -1) == 0) {
                                            // Success 0 passes the server's error text, or a
                                            // default, through onError.
                                            onError(new Throwable(jsonObject.optString("error", "Error Occured")));
                                        }
                                    }
                                } catch (Exception e) {
                                    onError(e);
                                    Lg.logException(e);
                                }
                            } else {
                                onError(new Throwable("No response from server"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure paths here go through showResult, which toasts the
                            // message and dismisses while consultStarted is false.
                            showResult(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onDismiss can cancel the request if the sheet closes while
                            // it runs.
                            disposables.add(d);
                        }
                    });
        } else {
            showResult(getString(R.string.no_internet));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Created on attach, before onViewCreated starts the request that needs both.
        disposables = new CompositeDisposable();
        handler = new Handler();
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {
            listener = null;
        }
        if (disposables != null) {
            disposables = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
        if (listener != null)
            listener.onSheetDismissed(consultStarted);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void showResult(String message) {
        if (consultStarted) {
            successLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // onDismiss removes this post if the sheet closes before the three seconds pass.
            handler.postDelayed(this::dismissAfterDelay, 3000);
        } else {
            // The application context keeps the toast independent of this fragment's attachment.
            Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_SHORT).show();
            successLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            dismissIfAttached();
        }
    }

    private static void logSheetShown() {
        EventReporterUtilities.reportEvent("gold_renewal_chat_start",
                "", "", "GoldRenewalSheetSHow");
    }

    private void dismissAfterDelay() {
        dismissIfAttached();
    }

    private void logSheetShownAsync() {
        // The event report runs on the disk IO executor, off the main thread.
        AppExecutors.getInstance().diskIO().execute(SuccessConsultationStartBottomSheet::logSheetShown);
    }

    public interface OnFragmentInteractionListener {

        void onSheetDismissed(boolean consultStarted);
    }
}
