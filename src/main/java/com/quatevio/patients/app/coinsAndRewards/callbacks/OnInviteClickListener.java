/*
 * Single notification that the invite action was tapped.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnInviteClickListener {
    void onInviteClicked();
}
