/*
 * Holds a medicine record as read from a server response, with every field a string under its Gson
 * key, and passes it between Android components as a Parcelable. writeToParcel packs all eighteen
 * fields into one string array in a fixed order. The Parcel constructor reads that array back and
 * assigns by index, so both methods must keep the same order and length. The fields are public, so
 * code can also set them directly without the setters.
 */
package com.quatevio.patients.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MedicineDetails implements Parcelable {

    /**
     * Kept as a string like every other field, including the flags and dates below.
     */
    @SerializedName("success")
    public String success;
    /**
     * The JSON key id fills medicineId; likewise name, url and form map to differently named
     * fields below.
     */
    @SerializedName("id")
    public String medicineId;
    @SerializedName("name")
    public String medicineName;
    @SerializedName("url")
    public String detailsUrl;
    @SerializedName("companyName")
    public String companyName;
    @SerializedName("uses")
    public String uses;
    @SerializedName("sideEffects")
    public String sideEffects;
    @SerializedName("salts")
    public String salts;
    @SerializedName("form")
    public String dosageForm;
    @SerializedName("brandUrl")
    public String brandUrl;
    @SerializedName("medicineUrl")
    public String medicineUrl;
    @SerializedName("precautions")
    public String precautions;
    @SerializedName("priority")
    public String priority;
    @SerializedName("active")
    public String active;
    @SerializedName("archived")
    public String archived;
    @SerializedName("autoSuggestionId")
    public String autoSuggestionId;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("updatedAt")
    public String updatedAt;

    /**
     * Leaves every field null until set.
     */
    public MedicineDetails() {
    }

    public void setMedicineUrl(String medicineUrl) {
        this.medicineUrl = medicineUrl;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSalts(String salts) {
        this.salts = salts;
    }

    public void setSideEffects(String sideEffects) {
        this.sideEffects = sideEffects;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setUses(String uses) {
        this.uses = uses;

    }

    public String getSuccess() {
        return success;
    }

    public String getArchived() {
        return archived;
    }

    public String getAutoSuggestionId() {
        return autoSuggestionId;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public String getMedicineUrl() {
        return medicineUrl;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getPrecautions() {
        return precautions;
    }

    public String getPriority() {
        return priority;
    }

    public String getSalts() {
        return salts;
    }

    public String getSideEffects() {
        return sideEffects;
    }

    public String getActive() {
        return active;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getUses() {
        return uses;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setArchived(String archived) {
        this.archived = archived;
    }

    public void setAutoSuggestionId(String autoSuggestionId) {
        this.autoSuggestionId = autoSuggestionId;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order is the parcel layout: index 0 is success and index 17 is updatedAt. A
        // new field must be added at the same index here and in the Parcel constructor, and the
        // array size there raised to match. Null values are allowed as array elements.
        dest.writeStringArray(new String[]{this.getSuccess(), this.getMedicineId(), this.getMedicineName(), this.getDetailsUrl(), this.getCompanyName(), this.getUses(), this.getSideEffects(), this.getSalts(), this.getDosageForm(), this.getBrandUrl(), this.getMedicineUrl(), this.getPrecautions(), this.getPriority(), this.getActive(), this.getArchived(), this.getAutoSuggestionId(), this.getCreatedAt(), this.getUpdatedAt()});
    }

    /**
     * Android looks up a static field with this exact name to rebuild objects from a parcel; it is
     * declared with the raw Creator type.
     */
    public static final Creator CREATOR = new Creator<MedicineDetails>() {
        @Override
        public MedicineDetails createFromParcel(Parcel in) {
            return new MedicineDetails(in);
        }

        @Override
        public MedicineDetails[] newArray(int size) {
            return new MedicineDetails[size];
        }
    };

    public MedicineDetails(Parcel in) {
        // The size must equal the number of strings written, because readStringArray into a given
        // array throws when the lengths differ.
        String[] data = new String[18];

        in.readStringArray(data);
        // Each index matches the position used in writeToParcel; for example, data[8] is the
        // dosage form and data[15] is the auto-suggestion id.
        this.setSuccess(data[0]);
        this.setMedicineId(data[1]);
        this.setMedicineName(data[2]);
        this.setDetailsUrl(data[3]);
        this.setCompanyName(data[4]);
        this.setUses(data[5]);
        this.setSideEffects(data[6]);
        this.setSalts(data[7]);
        this.setDosageForm(data[8]);
        this.setBrandUrl(data[9]);
        this.setMedicineUrl(data[10]);
        this.setPrecautions(data[11]);
        this.setPriority(data[12]);
        this.setActive(data[13]);
        this.setArchived(data[14]);
        this.setAutoSuggestionId(data[15]);
        this.setCreatedAt(data[16]);
        this.setUpdatedAt(data[17]);
    }
}
