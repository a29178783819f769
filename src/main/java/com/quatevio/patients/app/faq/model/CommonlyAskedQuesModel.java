/*
 * Gson-mapped commonly asked question with a title, a user count and content; a missing noUsers
 * key leaves it at 0.
 */
package com.quatevio.patients.app.faq.model;

import com.google.gson.annotations.SerializedName;

public class CommonlyAskedQuesModel {

    @SerializedName("title")
    String title;

    @SerializedName("noUsers")
    int noUsers;

    @SerializedName("content")
    String content;

    public String getContent() {
        return content;
    }

    public int getNoUsers() {
        return noUsers;
    }

    public String getTitle() {
        return title;
    }
}
