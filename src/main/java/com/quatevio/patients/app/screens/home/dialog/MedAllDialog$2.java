package com.quatevio.patients.app.screens.home.dialog;

import android.view.View;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

/**
 * Click handler for the "later" link; dialog must be set before a click arrives.
 */
class MedAllDialog$2 implements View.OnClickListener {
    MedAllDialog dialog;

    MedAllDialog$2() {
    }

    public void onClick(View v) {
        try {
            EventReporterUtilities.reportEvent("event_medall_dialog_consult_cta", ApplicationValues.currentPatient.getId(), "", MedAllDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This flag lets shouldShow offer the dialog again once a day has passed since it was last
        // shown.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_SOURCE_SHOW_LATER", Boolean.valueOf(true));
        this.dialog.dismiss();
    }
}
