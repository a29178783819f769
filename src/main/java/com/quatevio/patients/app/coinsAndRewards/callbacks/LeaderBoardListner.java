/*
 * Receives a single notification when the leaderboard entry is tapped.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface LeaderBoardListner {
    void onLeaderBoardClicked();
}
