package com.quatevio.patients.app.screens.userverification;

/**
 * The country code picker of the verification screen: the screen implements its listener to take
 * the code that the user picks.
 */
public class CountryCodeBottomSheet {

    public interface OnCountryCodeClickListener {
        void onCountryCodeSelected(String countryCode);
    }
}
