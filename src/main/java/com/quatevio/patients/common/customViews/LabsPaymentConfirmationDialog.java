/*
 * Shows a non-cancelable, centred payment confirmation dialog through one lazily created shared
 * instance. A new show first dismisses any dialog still showing from this instance. When productId
 * or cartVersion is zero, the OK button closes the calling activity. Otherwise, if paid is true,
 * it routes either to the health package success screen or to adding patient details, then reports
 * a Payment_confirm_ok event. If paid is false and both ids are non-zero, OK only dismisses the
 * dialog.
 */
package com.quatevio.patients.common.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabHealthPackageSuccess;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import java.util.HashMap;

public class LabsPaymentConfirmationDialog {
    private Dialog dialog;

    public static LabsPaymentConfirmationDialog instance;

    /**
     * Every caller gets the same object, so its dialog field is shared: showing from one screen
     * replaces a dialog opened from another.
     */
    public static LabsPaymentConfirmationDialog getInstance() {
        if (instance == null) {
            instance = new LabsPaymentConfirmationDialog();
        }
        return instance;
    }

    /**
     * The field is cleared only when the dialog was showing. One that was never shown stays
     * referenced until the next dismiss or show replaces it.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void showConfirmation(final Activity activity, boolean paid, String flow, long productId, long cartVersion) {
        try {
            dismissDialog();
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches cannot close the dialog, so the OK button is the
            // only way out.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.lab_payment_confirmation);
            TextView dialogButton = dialog.findViewById(R.id.dialog_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // A zero in either id means there is no cart to continue with. For example,
                    // productId 12 with cartVersion 0 just finishes the activity, whatever paid
                    // is.
                    if (productId == 0 || cartVersion == 0) {
                        //close the screen
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    } else {
                        if (paid) {
                            try {
                                final CartDatabase dbClient = CartDatabase.getInstance(activity);
                                // The success screen is chosen only if all three hold: the
                                // experiment is on, the cart has more than one item, and the flow
                                // is the lab store. For example, two cart items in the store flow
                                // launch LabHealthPackageSuccess and leave the activity open. A
                                // single item opens patient details in ADD mode with 0 and
                                // finishes the activity.
                                if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() &&
                                        dbClient.cartDao().getAll().size() > 1 && LabsHealthPackageDataHolder.getInstance().isLabStoreFlow()) {
                                    LabHealthPackageSuccess.launch(activity, "source_detail");
                                } else {
                                    AddPatientDetailsActivity.launchWithType(activity, LabsDataHolder.ModifyType.ADD, 0);
                                    activity.finish();
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                                Toast.makeText(activity, activity.getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                            }

                            // The report has its own try, so it still runs after a navigation
                            // failure that showed the error toast. A failure while building the
                            // params only gets logged.
                            try {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("PatientId", ApplicationValues.currentPatient.getId());
                                params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                params.put("Version", ApplicationValues.getAppVersion());
                                params.put("OS", ApplicationValues.platform);
                                params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                                params.put("paymentDone", "YES");
                                // When no payment holder exists, the amount is sent as an empty
                                // string.
                                params.put("paymentAmount", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getAmount() : "");
                                params.put("flow", flow);
                                EventReporterUtilities.reportTrackedEvent("Payment_confirm_ok", params);
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                    }
                }
            });

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            // The dialog is built even for a finishing activity, but only shown while the activity
            // is still alive.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
