// Stand-in for the Truecaller SDK (com.truecaller.android.sdk is not served): sign-in through
// the Truecaller app is not rebuilt; the profile that the app would share.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String countryCode;
    public String email;
}
