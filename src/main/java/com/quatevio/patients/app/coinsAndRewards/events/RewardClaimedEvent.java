package com.quatevio.patients.app.coinsAndRewards.events;

/**
 * Marker event with no fields, so only the type of the instance carries meaning.
 */
public class RewardClaimedEvent {
    // need no constructor defns since need no parameters
}
