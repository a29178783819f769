/*
 * Gson-mapped doctor-choice response that adds, on top of BaseApiResponse, a list of DoctorChoice
 * entries and a most-popular flag.
 */
package com.quatevio.patients.app.chat.model;

import com.quatevio.patients.app.base.BaseApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DoctorChoiceResponseModel extends BaseApiResponse {


    /**
     * The list starts out empty, so getDoctorList returns an empty list rather than null until a
     * value replaces it.
     */
    @SerializedName("doctors")
    private List<DoctorChoice> list = new ArrayList<>();

    public List<DoctorChoice> getDoctorList() {
        return list;
    }

    public void setDoctorList(ArrayList<DoctorChoice> list) {
        this.list = list;
    }

    public boolean isMostPopularDoctor() {
        return mostPopularDoctor;
    }

    public void setMostPopularDoctor(boolean mostPopularDoctor) {
        this.mostPopularDoctor = mostPopularDoctor;
    }

    /**
     * The JSON key is lowercase "mostpopularDoctor" and must match exactly, or the flag stays
     * false.
     */
    @SerializedName("mostpopularDoctor")
    boolean mostPopularDoctor;


}
