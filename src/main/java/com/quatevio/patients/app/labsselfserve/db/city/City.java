/*
 * Describes a city both as an OrmLite row in table_city and as a Gson-mapped JSON object, keyed by
 * name, with a popularity flag and an archive marker; Serializable lets it be passed whole.
 */
package com.quatevio.patients.app.labsselfserve.db.city;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_city")
public class City implements Serializable {

    /**
     * Because cityName is the id, saving a City whose name already exists updates that row instead
     * of adding a second one.
     */
    @DatabaseField(id = true, canBeNull = false)
    @SerializedName("cityName")
    public String cityName;

    @DatabaseField
    @SerializedName("isPopular")
    public Boolean popular;

    @DatabaseField(defaultValue = "0")
    @SerializedName("archive")
    public String archive;

    public City() {

    }

    public City(String cityName, Boolean isPopular, String archive) {
        this.cityName = cityName;
        this.popular = isPopular;
        this.archive = archive;
    }

    public String getArchive() {
        return archive;
    }

    public String getCityName() {
        return cityName;
    }

    public Boolean getPopular() {
        return popular;
    }
}
