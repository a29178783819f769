/*
 * Handles clicks for the experimental dermatology exit dialog: for either source it dismisses that
 * dialog, then reports the chat event tagged with the source and prints, rather than throws, any
 * reporting failure.
 */
package com.quatevio.patients.app.exitScreens.dermaExits;

import android.view.View;

import com.quatevio.patients.common.EventReporterUtilities;

class DermatologyExitChatClickListener implements View.OnClickListener {
    DermatologyExitDialogsExp dialog;

    DermatologyExitChatClickListener(DermatologyExitDialogsExp dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (dialog.dialogSource) {
            case CHAT:
                dialog.dismiss();
                break;
            case PAYMENT:
                dialog.dismiss();
                break;
        }

        try {
            EventReporterUtilities.reportEvent("event_derma_exp_chat", dialog.dialogSource.toString(), "", "DermatologyExitDialogsExp");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
