/*
 * Results of a doctor-choice call: success and failure receive the parsed
 * DoctorChoiceResponseModel, while error receives only a message.
 */
package com.quatevio.patients.app.chat.model;

public interface DoctorChoiceApiResponseCallBack {
    public void onSuccess(int requestCode, DoctorChoiceResponseModel responseObject);

    public void onFailure(int requestCode, DoctorChoiceResponseModel responseobject);

    public void onError(int requestCode, String errorMsg);

}
