package com.quatevio.patients.opd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One doctor of the OPD doctor list. It travels between the OPD screens as the "doctorModel" extra.
 * availableOn holds weekday indexes, 0 (Sunday) to 6 (Saturday).
 */
public class OPDDoctorListDetailModel implements Parcelable {
    private String id;
    private String officeId;
    private String name;
    private String qualification;
    private String speciality;
    private String followupFee;
    private boolean verified;
    private int[] availableOn;
    private HospitalDoctorList hospitalDoctorList;

    public OPDDoctorListDetailModel() {
    }

    public String getId() {
        return id;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getFollowupFee() {
        return followupFee;
    }

    public boolean isVerified() {
        return verified;
    }

    public int[] getAvailableOn() {
        return availableOn == null ? new int[0] : availableOn;
    }

    public HospitalDoctorList getHospitalDoctorList() {
        return hospitalDoctorList;
    }

    protected OPDDoctorListDetailModel(Parcel in) {
        id = in.readString();
        officeId = in.readString();
        name = in.readString();
        qualification = in.readString();
        speciality = in.readString();
        followupFee = in.readString();
        verified = in.readByte() != 0;
        availableOn = in.createIntArray();
        hospitalDoctorList = in.readParcelable(HospitalDoctorList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(officeId);
        dest.writeString(name);
        dest.writeString(qualification);
        dest.writeString(speciality);
        dest.writeString(followupFee);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeIntArray(availableOn);
        dest.writeParcelable(hospitalDoctorList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OPDDoctorListDetailModel> CREATOR = new Creator<OPDDoctorListDetailModel>() {
        @Override
        public OPDDoctorListDetailModel createFromParcel(Parcel in) {
            return new OPDDoctorListDetailModel(in);
        }

        @Override
        public OPDDoctorListDetailModel[] newArray(int size) {
            return new OPDDoctorListDetailModel[size];
        }
    };
}
