/*
 * Reports whether a consultation's initial message update succeeded or failed.
 */
package com.quatevio.patients.app.onboradingflowchange;

public interface ConsultInitialMsgUpdateCallback {
    void onInitialMsgUpdated();
    void onInitialMsgUpdateFailed();

}
