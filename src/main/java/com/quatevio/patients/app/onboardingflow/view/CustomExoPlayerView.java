/*
 * PlayerView that registers itself on construction as ExoPlayerLifeCycleObserver's single static
 * lifecycle handler, so the most recently built instance receives activity pause, resume and
 * destroy. Pause stops playback. Destroy releases the player and clears the shared message and
 * scroll view. Resume restarts playback only when the stored video message allows it and the
 * pricing scroll view is GONE. The message and scroll view are static and must be set through
 * their setters before resume can act.
 */
package com.quatevio.patients.app.onboardingflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.app.objects.DrIntroVideoMessage;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.listener.LifecycleHandler;
import com.quatevio.patients.app.onboardingflow.model.ExoPlayerLifeCycleObserver;
import com.google.android.exoplayer2.ui.PlayerView;

public class CustomExoPlayerView extends PlayerView implements LifecycleHandler {

    /**
     * Static, so every instance shares it. onActivityResume casts it to DrIntroVideoMessage, so
     * any other Message type throws ClassCastException.
     */
    private static Message mMessage = null;
    private static ScrollView pricingOptionScrollView;

    public CustomExoPlayerView(@NonNull Context context) {
        super(context);

        initExoPlayerLifeCycleObserver();
    }

    public CustomExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initExoPlayerLifeCycleObserver();
    }

    public CustomExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initExoPlayerLifeCycleObserver();
    }


    @Override
    public void onActivityDestroyed() {
        // The static fields are cleared only when a player is attached; with no player they keep
        // their values.
        if (getPlayer() != null) {
            getPlayer().release();
            mMessage = null;
            pricingOptionScrollView = null;
        }
    }

    @Override
    public void onActivityPause() {
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(false);
        }
    }

    private void initExoPlayerLifeCycleObserver(){
        ExoPlayerLifeCycleObserver.registerLifeCycleHandler(this);
    }

    @Override
    public void onActivityResume() {
        if (getPlayer() != null && mMessage != null) {
            DrIntroVideoMessage videoMessage = (DrIntroVideoMessage) mMessage;
            // Playback restarts only if the user had not paused, the video had not ended and the
            // list was not scrolled to the bottom. A null scroll view, or one that is not GONE,
            // keeps the player paused.
            if (!videoMessage.isUserPausedVideo() && !videoMessage.isVideoEnded() && !videoMessage.isRecyclerScrolledToBottom()) {
                if (pricingOptionScrollView != null) {
                    if (pricingOptionScrollView.getVisibility() == View.GONE) {
                        getPlayer().setPlayWhenReady(true);
                    }
                }
            }
        }
    }

    public static void setMessageObject(Message message) {
        mMessage = message;
    }

    public static void setScrollViewInstance(ScrollView scrollViewInstance) {
        pricingOptionScrollView = scrollViewInstance;
    }
}
