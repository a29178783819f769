/*
 * Relays countdown callbacks to a ChatTimerViewHolder: each tick writes the whole minutes left
 * into its progressText, and the end of the count calls showTimeOut.
 */
package com.quatevio.patients.app.chat.views;

import com.quatevio.patients.app.views.CustomCountDownTimer;

class ChatTimerViewHolder$1 implements CustomCountDownTimer.OnProgressUpdateListener {
    ChatTimerViewHolder timerViewHolder;

    ChatTimerViewHolder$1(ChatTimerViewHolder timerViewHolder) {
        this.timerViewHolder = timerViewHolder;
    }

    @Override
    public void onProgressUpdate(long millisRemaining, float progress) {
        // remaining minutes, rounded up
        int minutes = (int) Math.ceil(millisRemaining / 60000.0);
        // For example 61000 ms gives 2, 60000 gives 1 and 0 gives 0.
        this.timerViewHolder.progressText.setText(minutes + "");
    }

    @Override
    public void onFinish() {
        this.timerViewHolder.showTimeOut();
    }
}
