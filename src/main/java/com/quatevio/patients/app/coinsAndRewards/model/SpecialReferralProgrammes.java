/*
 * Holds the programmeCards array as an ArrayList of ProgrammeCard. The explicit null start means
 * an absent key leaves null; when the key is present, Gson builds a fresh ArrayList.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialReferralProgrammes {

    @SerializedName("programmeCards")
    @Expose
    private ArrayList<ProgrammeCard> programmeCards = null;

    public ArrayList<ProgrammeCard> getProgrammeCards() {
        return programmeCards;
    }

    public void setProgrammeCards(ArrayList<ProgrammeCard> programmeCards) {
        this.programmeCards = programmeCards;
    }
}
