/*
 * Parcelable wrapper around one user string read by Gson from a record's Content object, so that
 * it can travel inside MRObject through parcels.
 */
package com.quatevio.patients.app.medicalRecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MRDoctorContent implements Parcelable {
    @SerializedName("user")
    @Expose
    private String user;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user);
    }

    public static final Creator<MRDoctorContent> CREATOR = new Creator<MRDoctorContent>() {
        @Override
        public MRDoctorContent createFromParcel(Parcel in) {
            return new MRDoctorContent(in);
        }

        @Override
        public MRDoctorContent[] newArray(int size) {
            return new MRDoctorContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the single string that writeToParcel writes. The two methods must change together
     * if fields are added.
     */
    protected MRDoctorContent(Parcel in) {
        user = in.readString();
    }
}
