package com.quatevio.patients.opd.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The hospital or clinic where an OPD doctor sees patients. */
public class HospitalDoctorList implements Parcelable {
    private String id;
    private String name;
    private String location;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    protected HospitalDoctorList(Parcel in) {
        id = in.readString();
        name = in.readString();
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HospitalDoctorList> CREATOR = new Creator<HospitalDoctorList>() {
        @Override
        public HospitalDoctorList createFromParcel(Parcel in) {
            return new HospitalDoctorList(in);
        }

        @Override
        public HospitalDoctorList[] newArray(int size) {
            return new HospitalDoctorList[size];
        }
    };
}
