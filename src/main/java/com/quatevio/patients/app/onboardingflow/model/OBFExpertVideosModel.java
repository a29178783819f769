package com.quatevio.patients.app.onboardingflow.model;

/**
 * One expert video of the onboarding screens: its heading, thumbnail and where it plays from.
 */
public class OBFExpertVideosModel {

    private String heading;
    private String thumbnailUrl;
    private String videoUrl;
    private String videoId;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
