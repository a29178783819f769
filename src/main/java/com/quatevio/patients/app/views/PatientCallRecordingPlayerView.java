package com.quatevio.patients.app.views;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.common.Lg;

/**
 * Plays the recording of a call with the doctor inside the chat. A tap pauses or resumes it.
 */
public class PatientCallRecordingPlayerView extends LinearLayout {

    private final TextView stateText;
    private MediaPlayer player;

    public PatientCallRecordingPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        addView(stateText);
        setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                stateText.setText("Call recording paused");
            } else {
                player.start();
                stateText.setText("Playing the call recording");
            }
        });
    }

    public void play(String recordingUrl, String consultationId, String topic) {
        stopPlayback();
        stateText.setText("Loading the call recording");
        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            player.setDataSource(recordingUrl);
            player.setOnPreparedListener(mp -> {
                mp.start();
                stateText.setText("Playing the call recording");
            });
            player.setOnCompletionListener(mp -> stateText.setText("Call recording ended"));
            player.prepareAsync();
        } catch (Exception e) {
            Lg.logException(e);
            stateText.setText("The call recording could not be played");
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
