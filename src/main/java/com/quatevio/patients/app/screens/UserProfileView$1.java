package com.quatevio.patients.app.screens;

import com.quatevio.patients.common.UiUtils;

/**
 * Shows message through UiUtils. Set message before this runs.
 */
class UserProfileView$1 implements Runnable {
    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        UiUtils.showMessage(message);
    }

    String message;

}
