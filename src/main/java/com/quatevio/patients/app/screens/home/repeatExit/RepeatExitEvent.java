/*
 * Carries a result code posted on the app event bus to close repeat-exit screens.
 */
package com.quatevio.patients.app.screens.home.repeatExit;

public class RepeatExitEvent {
    public RepeatExitEvent(int resultCode) {
        this.resultCode = resultCode;
    }
    public int resultCode;
}
