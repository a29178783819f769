/*
 * Bottom sheet that collects a free-text reason and sends the gold membership cancellation
 * request. The confirm button shows progress and calls cancelMembership. A blank reason hides
 * progress and shows a toast. Otherwise the request runs on the io scheduler and is observed on
 * the main thread. A "success" value of "1" shows a toast, dismisses the sheet and opens the home
 * activity. Any other value shows an error toast, while failures hide progress and are only
 * logged. Subscriptions go into a CompositeDisposable created in onCreate and disposed in
 * onDestroy.
 */
package com.quatevio.patients.app.gold.store.goldmembership;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CancelMembershipReasonBottomSheet extends BaseRoundedBottomSheet {

    @BindView(R.id.edt_reason)
    CustomSexyEditText edt_reason;
    @BindView(R.id.btn_cancel)
    CustomSexyTextView btn_cancel;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    /**
     * Captured in onAttach and used for toasts and the home intent.
     */
    private Context context = null;
    public static final String fragmentTag = CancelMembershipReasonBottomSheet.class.getSimpleName();
    /**
     * Shared instance handed out by getInstance and reused on every later show.
     */
    private static CancelMembershipReasonBottomSheet instance;
    private CompositeDisposable disposables;

    /**
     * Creates the sheet on the first call and returns that same object on each later call.
     */
    public static CancelMembershipReasonBottomSheet getInstance() {
        if (instance == null) {
            instance = new CancelMembershipReasonBottomSheet();
        }
        return instance;
    }

    private void cancelMembership() {
        // The reason is trimmed before the check, so input of only spaces counts as empty and
        // takes the else branch.
        if (edt_reason.getText().toString().trim().length() > 0) {
            RestAPIUtilsV2.cancelGoldMembership(edt_reason.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<DANetworkResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // disposables is created in onCreate, which runs before the view
                            // exists and the button can be tapped.
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(DANetworkResponse daNetworkResponse) {
                            if (daNetworkResponse != null) {
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    // The response data must be a JSON object; if it isn't, or
                                    // "success" is missing, the exception goes to the catch below.
                                    JSONObject respJSON = new JSONObject(daNetworkResponse.data);

                                    // Compared as a string ignoring case; only "1" counts as
                                    // success.
                                    if (respJSON.getString("success").equalsIgnoreCase("1")) {
                                        Toast.makeText(context, "Your membership has been cancelled", Toast.LENGTH_LONG).show();
                                        dismiss();
                                        Intent intent = new Intent(context, HomeScreenNewActivity.class);
                                        // With CLEAR_TOP, if the home activity is already in the
                                        // task, the activities above it, including the cancel
                                        // screen, are finished.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(context, getResources().getString(R.string.cancelmembership_error), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    progressBar.setVisibility(View.GONE);
                                    // Calls this observer's own onError so parse failures share
                                    // its handling.
                                    onError(e);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                // A null response is treated as an error rather than a success.
                                onError(new Throwable("Null DANetworkResponse"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; the user sees the progress bar vanish with
                            // no message.
                            progressBar.setVisibility(View.GONE);
                            Lg.d(e);
                        }
                    });
        } else {
            // The click handler showed progress before this check, so it is hidden again here.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, getResources().getString(R.string.enter_valid_reason), Toast.LENGTH_SHORT).show();
        }


    }

    /*
     * Default constructor with no args
     * */
    public CancelMembershipReasonBottomSheet() {
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogThemeWithoutPeek;
    }


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A new composite is made on each onCreate, because the shared instance may be shown again
        // after an earlier one was disposed.
        disposables = new CompositeDisposable();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Makes the soft keyboard resize the dialog, so the reason field stays visible while
        // typing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Posted so it runs after the dialog is shown and laid out, when the material
                // container view can be found and expanded fully.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        View bottomSheet = dialog.findViewById(com.quatevio.patients.R.id.design_bottom_sheet);

                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }
        });

        // The back key dismisses the sheet and is consumed, even though the activity marks the
        // sheet as not cancelable.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });


        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cancel_membership_reason_bottom_sheet, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click reports an event using fragmentTag as the screen, shows progress and then
        // starts the cancellation.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("clickConfirmCancelSubscription", "", ApplicationValues.patient.getId(), fragmentTag);
                progressBar.setVisibility(View.VISIBLE);
                cancelMembership();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends a request still in flight, so its callbacks do not touch views after the
        // sheet is destroyed.
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
    }
}
