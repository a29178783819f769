package com.quatevio.patients.app.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * A health article, stored in table_blogs. Only rows whose active is "1" are shown. The author
 * is kept as its JSON text, so that a blog whose author is not in the author table can still
 * show one.
 */
@DatabaseTable(tableName = "table_blogs")
public class Blog {

    @DatabaseField(id = true)
    String id;

    @DatabaseField(defaultValue = "1")
    String active;

    @DatabaseField
    String language;

    @DatabaseField
    String title;

    @DatabaseField
    String description;

    @DatabaseField
    String imageUrl;

    @DatabaseField
    String authorId;

    @DatabaseField
    @JsonAdapter(AuthorText.class)
    String author;

    @DatabaseField
    String wpurl;

    @DatabaseField
    String url;

    @DatabaseField
    String fullContent;

    @DatabaseField
    String shareInfoObject;

    @DatabaseField
    String shareCount;

    @DatabaseField
    String ctaName;

    @DatabaseField
    String ctaLink;

    @DatabaseField(defaultValue = "0")
    String userShared;

    public Blog() {
        //Do not remove empty constructor Required for OrmLight
    }

    /**
     * Fills the blog from a blog of the list ("id") or from a fetched article ("articleId", with
     * its text in "content"). A missing active or shared flag reads as "1" and "0".
     */
    public void jsonPopulateBlog(JSONObject jo) {
        id = jo.optString("id", jo.optString("articleId"));
        active = jo.optString("active", "1");
        language = jo.optString("language");
        title = jo.optString("title");
        description = jo.optString("description");
        imageUrl = jo.optString("imageUrl");
        wpurl = jo.optString("wpurl");
        url = jo.optString("url");
        fullContent = jo.optString("content");
        shareCount = jo.optString("shareCount", "0");
        ctaName = jo.optString("ctaName");
        ctaLink = jo.optString("ctaLink");
        userShared = jo.optString("userShared", "0");
        JSONObject shareInfo = jo.optJSONObject("shareInfo");
        shareInfoObject = shareInfo == null ? "" : shareInfo.toString();
        JSONObject authorObject = jo.optJSONObject("author");
        author = authorObject == null ? "" : authorObject.toString();
        authorId = jo.optString("authorId", authorObject == null ? "" : authorObject.optString("id"));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthorId() {
        return authorId;
    }

    public BlogAuthor getAuthor() {
        return new BlogAuthor(author == null ? "" : author);
    }

    public void setAuthor(BlogAuthor blogAuthor) {
        if (blogAuthor != null) {
            author = blogAuthor.toJson();
        }
    }

    public String getWpurl() {
        return wpurl;
    }

    public String getUrl() {
        return url;
    }

    public String getFullContent() {
        return fullContent;
    }

    public String getShareInfoObject() {
        return shareInfoObject;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getCtaName() {
        return ctaName;
    }

    public String getCtaLink() {
        return ctaLink;
    }

    public String getUserShared() {
        return userShared;
    }

    public void setUserShared(String userShared) {
        this.userShared = userShared;
    }

    /** A blog list read by Gson keeps the server's author object as its JSON text, as jsonPopulateBlog does. */
    static final class AuthorText implements JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return json.isJsonObject() ? json.toString() : json.getAsString();
        }
    }
}
