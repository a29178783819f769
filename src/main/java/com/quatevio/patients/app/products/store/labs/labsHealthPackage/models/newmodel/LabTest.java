package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test inside a lab profile; its name is listed in the package's "what will I get", its precautions are the
 * package's preparation text.
 */
public class LabTest {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("precautions")
    @Expose
    private String precautions;

    public String getName() {
        return name;
    }

    public String getPrecautions() {
        return precautions;
    }
}
