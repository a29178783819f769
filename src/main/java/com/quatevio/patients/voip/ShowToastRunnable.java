/*
 * Shows message as a long toast; both fields must be set before it runs.
 */
package com.quatevio.patients.voip;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    String message;
    BaseVoipActivity activity;

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
