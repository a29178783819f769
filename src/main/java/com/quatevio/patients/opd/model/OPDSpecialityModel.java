package com.quatevio.patients.opd.model;

/** A speciality that the OPD flow offers, read from its JSON config. */
public class OPDSpecialityModel {
    private String topic;
    private String image;
    private String topicTitleShown_en;
    private String topicTitleShown_hi;

    public String getTopic() {
        return topic;
    }

    public String getImage() {
        return image;
    }

    public String getTopicTitleShown_en() {
        return topicTitleShown_en;
    }

    public String getTopicTitleShown_hi() {
        return topicTitleShown_hi;
    }
}
