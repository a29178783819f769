/*
 * Opens payment on tap. After a return from payment, it first flags DoctorProfileActivity to
 * finish on resume and disables that screen's pay button.
 */
package com.quatevio.patients.app.screens;

import android.view.View;

import com.quatevio.patients.app.doctor.DoctorProfileActivity;

class PayDetailsFragment$9 implements View.OnClickListener {
    final PayDetailsFragment fragment;

    PayDetailsFragment$9(final PayDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (this.fragment.returnedFromPayment) {
            DoctorProfileActivity.finishOnResume = true;
            DoctorProfileActivity.payButtonEnabled = false;
            // Ignore repeated clicks within 10 seconds
            if (currentTimeMillis - this.fragment.lastClickTime > 10000L) {
                PayDetailsFragment.openPayment(this.fragment, this.fragment.getActivity());
            }
        } else {
            PayDetailsFragment.openPayment(this.fragment, this.fragment.getActivity());
        }
    }
}
