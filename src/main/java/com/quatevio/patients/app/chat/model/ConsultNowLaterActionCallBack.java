/*
 * Callback that hands back the selected action as a plain string.
 */
package com.quatevio.patients.app.chat.model;

public interface ConsultNowLaterActionCallBack {
    void onActionSelected(String action);
}
