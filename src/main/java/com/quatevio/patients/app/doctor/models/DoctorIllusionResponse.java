package com.quatevio.patients.app.doctor.models;

import java.util.List;

/**
 * The doctors that the server lists for a topic.
 */
public class DoctorIllusionResponse {

    private List<Doctors> doctors;

    public List<Doctors> getDoctors() {
        return doctors;
    }
}
