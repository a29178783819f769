/*
 * Forces the soft keyboard open for editText and logs whether it appeared; activity and editText
 * must be set before run, and openRequested is only logged.
 */
package com.quatevio.patients.voip;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class OpenImeRunnable implements Runnable {
    EditText editText;
    boolean openRequested;
    BaseVoipActivity activity;

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean shown = imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        BaseVoipActivity.logger.debug("openIME " + openRequested + " " + shown);
    }
}
