package com.quatevio.patients.wallet.ui.spinner;

/**
 * One slot of the spinner wheel: its two lines of text and its colour.
 */
public class SpinnerItem {
    public String topText;
    public String secondaryText;
    public int color;
}
