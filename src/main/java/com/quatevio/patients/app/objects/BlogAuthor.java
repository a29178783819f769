/*
 * Holds one author record that is stored as a row of an OrmLite table and can be filled from a
 * JSON string or written out as one. jsonStringpopulate parses the text and sets all seven fields.
 * The string constructor runs it once, while the empty constructor leaves the fields null for
 * OrmLite to fill from a row. toJson writes the same seven keys back out.
 */
package com.quatevio.patients.app.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "table_blogauthors")
public class BlogAuthor
{



    /**
     * The key is taken from the data rather than generated, so two authors with equal id map to
     * one row.
     */
    @DatabaseField(id=true)
    String id;

    @DatabaseField
    String imageUrl;

    @DatabaseField
    String domain;

    @DatabaseField
    String docId;

    @DatabaseField
    String name;

    @DatabaseField
    String meta;

    @DatabaseField
    String signature;

    public BlogAuthor() {
        //Do not remove empty constructor Required for OrmLight
    }

    /**
     * Replaces all seven fields from JSON text. Empty input and unparseable input both reset every
     * field to "" and return, and a parse failure also prints its stack trace. The text must not
     * be null, since the first check calls a method on it.
     */
    public void jsonStringpopulate(String jsonstring) {
        if(jsonstring.equalsIgnoreCase("")) {
            imageUrl="";
            domain ="";
            meta ="";
            docId ="";
            id ="";
            name ="";
            signature ="";
            return;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(jsonstring);
        } catch (JSONException e) {
            e.printStackTrace();

            imageUrl="";
            domain ="";
            meta ="";
            docId ="";
            id ="";
            name ="";
            signature ="";

            return;
        }

        // optString yields "" for an absent key, so missing fields become empty strings rather
        // than null.
        imageUrl=jo.optString("imageUrl");
        domain = jo.optString("domain");
        meta = jo.optString("meta");

        // Only docId keeps null for an absent or JSON-null key, where optString would give "" or
        // the text "null".
        docId = jo.isNull("docId") ? null : jo.optString("docId");
        id = jo.optString("id");
        name = jo.optString("name");
        signature = jo.optString("signature");

    }

    /**
     * Puts the fields under the same keys jsonStringpopulate reads; a null field is left out by
     * put. Any failure prints its stack trace and returns null.
     */
    String toJson()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",id);
            jsonObject.put("imageUrl",imageUrl);
            jsonObject.put("domain",domain);
            jsonObject.put("docId",docId);
            jsonObject.put("meta",meta);
            jsonObject.put("name",name);
            jsonObject.put("signature",signature);
            return jsonObject.toString();

        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the fields at once, with the same handling of empty or unparseable text as
     * jsonStringpopulate.
     */
    public BlogAuthor(String jsonstring) {
        //Do not remove this constructor
        jsonStringpopulate(jsonstring);
    }

    public String getDocId() {
        return docId;
    }

    public String getDomain() {
        return domain;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
