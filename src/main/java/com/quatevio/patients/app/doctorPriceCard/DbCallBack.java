/*
 * A callback contract with one no-argument method for success and one for failure.
 */
package com.quatevio.patients.app.doctorPriceCard;

public interface DbCallBack {

    public void onSuccess();

    public void onFailure();
}
