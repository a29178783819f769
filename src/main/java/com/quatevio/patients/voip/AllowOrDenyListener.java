/*
 * Callback fired when the user taps Allow in a permission dialog.
 */
package com.quatevio.patients.voip;

public interface AllowOrDenyListener {
    void onAllowButtonClick();
}
