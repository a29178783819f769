/*
 * Holds the view state of an onboarding message that plays an intro video: whether the video is
 * prepared, muted, ended or paused by the user, whether the list has been scrolled to the bottom,
 * and the video's duration. The fields start as false and zero and change only through the
 * setters. Nothing here ties one flag to another, so callers must keep them consistent.
 */
package com.quatevio.patients.app.objects;

public class DrIntroVideoMessage extends OnboardingScreenMessage {

    private boolean isIntroVideoPrepared;
    private boolean isIntroAudioMuted;
    private boolean isRecyclerScrolledToBottom;
    private boolean isVideoEnded;
    /**
     * Stored exactly as passed to the setter; no unit is applied here.
     */
    private long smeIntoVideoDuration;
    private boolean userPausedVideo;

    public long getSmeIntoVideoDuration() {
        return smeIntoVideoDuration;
    }

    public boolean isIntroAudioMuted() {
        return isIntroAudioMuted;
    }

    public boolean isIntroVideoPrepared() {
        return isIntroVideoPrepared;
    }

    public boolean isRecyclerScrolledToBottom() {
        return isRecyclerScrolledToBottom;
    }

    public boolean isUserPausedVideo() {
        return userPausedVideo;
    }

    public boolean isVideoEnded() {
        return isVideoEnded;
    }

    public void setIntroAudioMuted(boolean introAudioMuted) {
        isIntroAudioMuted = introAudioMuted;
    }

    public void setIntroVideoPrepared(boolean introVideoPrepared) {
        isIntroVideoPrepared = introVideoPrepared;
    }

    public void setRecyclerScrolledToBottom(boolean recyclerScrolledToBottom) {
        isRecyclerScrolledToBottom = recyclerScrolledToBottom;
    }

    public void setSmeIntoVideoDuration(long smeIntoVideoDuration) {
        this.smeIntoVideoDuration = smeIntoVideoDuration;
    }

    public void setUserPausedVideo(boolean userPausedVideo) {
        this.userPausedVideo = userPausedVideo;
    }

    public void setVideoEnded(boolean videoEnded) {
        isVideoEnded = videoEnded;
    }
}
