// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the user asked about (email, phone number).
package com.lansaro.android.sdk;

import java.io.Serializable;

public class SimplUser implements Serializable {
    final String emailAddress;
    final String phoneNumber;

    public SimplUser(String emailAddress, String phoneNumber) {
        this.emailAddress = emailAddress;
        this.phoneNumber = phoneNumber;
    }
}
