package com.quatevio.patients.app.prescription;

import android.content.Context;
import android.content.Intent;

import com.quatevio.patients.app.prescription.models.SummaryModel;

import java.util.HashMap;

/**
 * The prescription of a consultation, opened from its summary. The screen itself is
 * {@link com.quatevio.patients.app.screens.ViewSummaryActivity}; these entry points hand it the
 * summary's values under the extras that it reads.
 */
public class ViewSummaryActivity extends com.quatevio.patients.app.screens.ViewSummaryActivity {

    /** Set when the delivery address changed, so that the summary is loaded again. */
    public static boolean sRefreshNeeded;

    public static void launch(Context context, SummaryModel summary, HashMap<String, String> params, String source,
                              boolean fromNotification, boolean openedViaSummaryCard) {
        Intent intent = new Intent(context, ViewSummaryActivity.class);
        intent.putExtra("consultationId", summary.getConsultId());
        intent.putExtra("messageId", summary.getMessageId());
        intent.putExtra("doctorId", summary.getDoctorId());
        intent.putExtra("prescription_patient_name", summary.getPrescription_name());
        intent.putExtra("prescription_patient_age", summary.getPrescription_age());
        intent.putExtra("prescription_patient_sex", summary.getPrescription_gender());
        intent.putExtra("diagnosisText", summary.getDiagnosisText());
        intent.putExtra("rx_date", summary.getDateString());
        intent.putExtra("prescription", summary.getPrescription());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The coupon goes on to the medicines cart from the medicines home, not through this screen. */
    public static void launchWithCoupon(Context context, String couponCode, SummaryModel summary, HashMap<String, String> params,
                                        String source, boolean fromNotification, boolean openedViaSummaryCard) {
        launch(context, summary, params, source, fromNotification, openedViaSummaryCard);
    }
}
