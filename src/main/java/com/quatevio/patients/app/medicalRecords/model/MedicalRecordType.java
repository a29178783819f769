/*
 * A record category from the backend, with its type key, label and count, made parcelable for
 * passing between screens. getLocalizedLabel maps known type keys to string resources through the
 * global application context, rather than using the label the server sent.
 */
package com.quatevio.patients.app.medicalRecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicalRecordType implements Parcelable {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("count")
    @Expose
    private Integer count;

    public MedicalRecordType() {}

    /**
     * Switching on a String throws NullPointerException when type is null, so a type must be set.
     * The match is case-sensitive: "Report" falls to the default and yields the literal "files",
     * unlike the case-insensitive findRecordType.
     */
    public String getLocalizedLabel() {
        String localizedLabel ;
        switch (this.type){
            case "report":
                // Reads resources through ApplicationValues.appContext, which must already be set
                // when this runs.
                localizedLabel = ApplicationValues.appContext.getApplicationContext().getResources().getString(R.string.lab_report);
                break;
            case "invoice":
                localizedLabel = ApplicationValues.appContext.getApplicationContext().getResources().getString(R.string.invoice_bill);
                break;
            case "prescription":
                localizedLabel = ApplicationValues.appContext.getApplicationContext().getResources().getString(R.string.prescription_rx);
                break;
            default:
                localizedLabel = "files";
        }
        return  localizedLabel;
    }

    public Integer getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(label);
        // writeValue keeps a null count as null, and the constructor reads it back with readValue
        // in the same position.
        dest.writeValue(count);
    }

    public static final Creator<MedicalRecordType> CREATOR = new Creator<MedicalRecordType>() {
        @Override
        public MedicalRecordType createFromParcel(Parcel in) {
            return new MedicalRecordType(in);
        }

        @Override
        public MedicalRecordType[] newArray(int size) {
            return new MedicalRecordType[size];
        }
    };

    protected MedicalRecordType(Parcel in) {
        type = in.readString();
        label = in.readString();
        count = (Integer) in.readValue(Integer.class.getClassLoader());
    }




}
