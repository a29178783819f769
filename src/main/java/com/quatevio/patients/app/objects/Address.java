package com.quatevio.patients.app.objects;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A patient's delivery address, stored in table_addresses. localId is the row key, serverKey the
 * key under which the server keeps it. An archived address ("1") stays in the table but is no
 * longer listed.
 */
@DatabaseTable(tableName = "table_addresses")
public class Address implements Serializable {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int localId;

    @DatabaseField
    String serverKey;

    @DatabaseField
    String name;

    @DatabaseField
    String line1;

    @DatabaseField
    String landmark;

    @DatabaseField
    String city;

    @DatabaseField
    String pincode;

    @DatabaseField(defaultValue = "India")
    String country = "India";

    @DatabaseField
    String mobile;

    @DatabaseField
    String latitude;

    @DatabaseField
    String longitude;

    @DatabaseField(defaultValue = "0")
    String archive = "0";

    /** Marks the address picked in a list; not stored. */
    transient boolean checked;

    public Address() {
        //Do not remove empty constructor Required for OrmLight
    }

    /**
     * Fills the address from one entry of the server's address map, whose key is the server key.
     */
    public void addressFromJson(String key, JSONObject jo) {
        serverKey = key;
        if (jo == null) {
            return;
        }
        name = jo.optString("name");
        line1 = jo.optString("line1");
        landmark = jo.optString("landmark");
        city = jo.optString("city");
        pincode = jo.optString("pincode");
        country = jo.optString("country", "India");
        mobile = jo.optString("mobile");
        latitude = jo.optString("latitude");
        longitude = jo.optString("longitude");
        archive = jo.optString("archive", "0");
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("localId", localId);
            jo.put("serverKey", serverKey);
            jo.put("name", name);
            jo.put("line1", line1);
            jo.put("landmark", landmark);
            jo.put("city", city);
            jo.put("pincode", pincode);
            jo.put("country", country);
            jo.put("mobile", mobile);
            jo.put("latitude", latitude);
            jo.put("longitude", longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * The address after its first line: landmark, city, pincode and country, the empty ones left
     * out. An empty address gives just the country.
     */
    public String restToString() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{landmark, city, pincode}) {
            if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
                sb.append(part.trim()).append(", ");
            }
        }
        sb.append(TextUtils.isEmpty(country) ? "India" : country);
        return sb.toString();
    }

    /**
     * The whole address on one line, as it is shown and sent in messages.
     */
    @Override
    public String toString() {
        if (TextUtils.isEmpty(line1) || TextUtils.isEmpty(line1.trim())) {
            return restToString();
        }
        return line1.trim() + ", " + restToString();
    }

    public int getLocalId() {
        return localId;
    }

    public String getServerKey() {
        return serverKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
