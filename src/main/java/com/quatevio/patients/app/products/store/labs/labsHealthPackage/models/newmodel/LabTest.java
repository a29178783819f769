package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test inside a lab profile; its name is listed in the package's "what will I get".
 */
public class LabTest {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
