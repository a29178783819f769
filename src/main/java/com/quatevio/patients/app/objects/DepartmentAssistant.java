/*
 * Serves as a Gson target that maps each of eight department keys to a list of DoctorAssistant. A
 * key absent from the JSON leaves its list null. @Expose only matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation, and the private fields have no accessors here.
 */
package com.quatevio.patients.app.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentAssistant {

    // generalMedicine, sexology, dermatology, hairCare, gynecology, pregnancy, infertility, lactationConsultation

    @SerializedName("generalMedicine")
    @Expose
    private List<DoctorAssistant> generalMedicine = null;
    @SerializedName("sexology")
    @Expose
    private List<DoctorAssistant> sexology = null;
    @SerializedName("dermatology")
    @Expose
    private List<DoctorAssistant> dermatology = null;
    @SerializedName("hairCare")
    @Expose
    private List<DoctorAssistant> hairCare = null;
    @SerializedName("gynecology")
    @Expose
    private List<DoctorAssistant> gynecology = null;
    @SerializedName("pregnancy")
    @Expose
    private List<DoctorAssistant> pregnancy = null;
    @SerializedName("infertility")
    @Expose
    private List<DoctorAssistant> infertility = null;
    @SerializedName("lactationConsultation")
    @Expose
    private List<DoctorAssistant> lactationConsultation = null;

}
