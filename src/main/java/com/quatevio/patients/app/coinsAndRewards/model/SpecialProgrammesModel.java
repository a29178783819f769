/*
 * Carries a programmesAvailable flag next to a SpecialReferralProgrammes object, whose
 * programmeCards list holds ProgrammeCard entries. Both are left null when their keys are absent,
 * so the boxed flag needs a null check before unboxing. Nothing here ties the flag to whether any
 * cards exist.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialProgrammesModel {

    @SerializedName("programmesAvailable")
    @Expose
    private Boolean programmesAvailable;
    @SerializedName("specialReferralProgrammes")
    @Expose
    private SpecialReferralProgrammes specialReferralProgrammes;

    public Boolean getProgrammesAvailable() {
        return programmesAvailable;
    }

    public void setProgrammesAvailable(Boolean programmesAvailable) {
        this.programmesAvailable = programmesAvailable;
    }

    public SpecialReferralProgrammes getSpecialReferralProgrammes() {
        return specialReferralProgrammes;
    }

    public void setSpecialReferralProgrammes(SpecialReferralProgrammes specialReferralProgrammes) {
        this.specialReferralProgrammes = specialReferralProgrammes;
    }
}
