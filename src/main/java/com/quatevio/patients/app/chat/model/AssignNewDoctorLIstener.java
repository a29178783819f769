/*
 * Callback through which a caller is told to show or hide progress.
 */
package com.quatevio.patients.app.chat.model;

public interface AssignNewDoctorLIstener {

    void showProgress(boolean show);

}
