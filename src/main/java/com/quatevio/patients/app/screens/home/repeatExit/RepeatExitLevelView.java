/*
 * Callbacks a RepeatExitViewModel uses to show messages, toggle the feedback input and refresh.
 */
package com.quatevio.patients.app.screens.home.repeatExit;

public interface RepeatExitLevelView {
    void showMessage(String msg);
    void refresh();
    void showFeedbackInput();
    void hideFeedbackInput();
}
