/*
 * Runnable that, when run, passes the phone number captured at construction to the static
 * ApplicationValues.setPhoneNumber.
 */
package com.quatevio.patients.app.screens;

import com.quatevio.patients.common.ApplicationValues;

class PhoneVerification$8 implements Runnable
{
    final PhoneVerification verification;
    final String phoneNumber;

    PhoneVerification$8(PhoneVerification phoneverification, String s)
    {
        verification = phoneverification;
        phoneNumber = s;
    }

    @Override
    public void run()
    {
        ApplicationValues applicationValues = verification.applicationValues;
        // The number is set through the class, not through the instance held by the screen.
        ApplicationValues.setPhoneNumber(phoneNumber);
    }
}
