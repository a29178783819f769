/*
 * Provides a dialog dismiss callback whose handler is empty, so attaching it makes dismissal
 * trigger nothing.
 */
package com.quatevio.patients.app.screens.chat.introvideo;

import android.content.DialogInterface;

public class IntroVideoDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
