/*
 * Single-method callback, fired when a slider view has been slid.
 */
package com.quatevio.patients.app.onboardingflow.listener;

public interface BeforeAfterSliderListener {
    void onViewSlided();
}
