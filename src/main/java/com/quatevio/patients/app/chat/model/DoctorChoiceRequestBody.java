/*
 * Request body for a doctor-choice call that is both Gson-mapped and Parcelable, so it can travel
 * in an Android Bundle or Intent. It carries patient and consultation ids, a topic and a map of
 * preference lists. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, or the values will be read back into the wrong fields.
 */
package com.quatevio.patients.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class DoctorChoiceRequestBody implements Parcelable {
    @SerializedName("patientId")
    private long patientId;
    @SerializedName("consultationId")
    private long consultationId;

    @SerializedName("topic")
    private String topic;

    @SerializedName("preferences")
    private HashMap<String, List<String>> preferences;

    /**
     * The read order of patientId, consultationId, topic and preferences mirrors writeToParcel,
     * and adding a field means adding it at the same position in both.
     */
    public DoctorChoiceRequestBody(Parcel in) {
        patientId = in.readLong();
        consultationId = in.readLong();
        topic = in.readString();
        // This is an unchecked cast of whatever was serialized, and it yields null when a null map
        // was written.
        preferences = (HashMap<String, List<String>>) in.readSerializable();

    }

    /**
     * Gson and callers use this empty constructor, and the fields are then filled through the
     * setters.
     */
    public DoctorChoiceRequestBody() {
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<DoctorChoiceRequestBody> CREATOR = new Creator<DoctorChoiceRequestBody>() {
        @Override
        public DoctorChoiceRequestBody createFromParcel(Parcel in) {
            return new DoctorChoiceRequestBody(in);
        }

        @Override
        public DoctorChoiceRequestBody[] newArray(int size) {
            return new DoctorChoiceRequestBody[size];
        }
    };

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPreferences(HashMap<String, List<String>> preferences) {
        this.preferences = preferences;
    }

    @Override
    public int describeContents() {
        // This returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(patientId);
        parcel.writeLong(consultationId);
        parcel.writeString(topic);
        // Java serialization is used here, so both the map and each List inside it must be
        // serializable for the write to succeed.
        parcel.writeSerializable(preferences);
    }
}
