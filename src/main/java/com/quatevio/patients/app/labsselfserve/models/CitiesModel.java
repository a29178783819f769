/*
 * Holds the full city list and the popular-city list received as JSON, plus a helper that sorts
 * the full list.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CitiesModel {
    @SerializedName("popularCities")
    public List<String> popularCities;

    @SerializedName("cities")
    public List<String> cities;

    @SerializedName("success")
    public int success;

    public List<String> getCities() {
        return cities;
    }

    public List<String> getPopularCities() {
        return popularCities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public void setPopularCities(List<String> popularCities) {
        this.popularCities = popularCities;
    }

    /**
     * Sorts cities in place by String natural order, which is case-sensitive, so ["b","A","a"]
     * becomes ["A","a","b"]. popularCities is left unsorted, and a null list is skipped.
     */
    public void sortCities() {
        if (cities != null)
            Collections.sort(cities);
    }
}
