/*
 * Serializable, mutable record of one selectable topic. It holds an image, a topic key, English
 * and Hindi display titles, a type tag and a selection flag that setSelected toggles.
 */
package com.quatevio.patients.app.onboardingflow.model;

import java.io.Serializable;

public class OBFSpeciality implements Serializable {
    private String image;
    private String topic;
    private String topicTitleShown_en;
    private String topicTitleShown_hi;
    /**
     * Defaults to "topic" rather than null, so getType returns that value until setType overrides
     * it.
     */
    private String type = "topic";
    /**
     * False by default; isSelected and setSelected read and write this field despite the differing
     * names.
     */
    private boolean isSelected;

    public String getImage() {
        return image;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicTitleShown_en() {
        return topicTitleShown_en;
    }

    public String getTopicTitleShown_hi() {
        return topicTitleShown_hi;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicTitleShown_en(String topicTitleShown_en) {
        this.topicTitleShown_en = topicTitleShown_en;
    }

    public void setTopicTitleShown_hi(String topicTitleShown_hi) {
        this.topicTitleShown_hi = topicTitleShown_hi;
    }

    public void setType(String type) {
        this.type = type;
    }
}
