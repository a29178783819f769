/*
 * Carries one boolean, fixed by the constructor and read back through getActivated.
 */
package com.quatevio.patients.app.coinsAndRewards.events;

public class OnCoinActivated {

    private boolean activated;

    public OnCoinActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean getActivated() {
        return activated;
    }
}
