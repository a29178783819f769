/*
 * Results of a doctor-assign call: success and failure get a BaseApiResponse, error only a
 * message, each with a request code.
 */
package com.quatevio.patients.app.chat.model;

import com.quatevio.patients.app.base.BaseApiResponse;

public interface DoctorAssignApiResponseCallBack {
    void onSuccess(int requestCode, BaseApiResponse responseObject);

    void onFailure(int requestCode, BaseApiResponse responseObject);

    void onError(int requestCode, String errorMessage);
}
