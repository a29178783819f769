/*
 * A medical record as received from the backend through Gson. It is also passed between screens as
 * a Parcelable and carries local UI flags. Only some fields are parcelled, and the rest are lost
 * when the object crosses a parcel. writeToParcel and the Parcel constructor must therefore list
 * the same fields in the same order.
 */
package com.quatevio.patients.app.medicalRecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MRObject implements Parcelable{


    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("patientId")
    @Expose
    private Integer patientId;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Maps the JSON key "for", which cannot be used as a Java field name.
     */
    @SerializedName("for")
    @Expose
    private String recordFor;
    @SerializedName("orderId")
    @Expose
    private Long orderId;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("drName")
    @Expose
    private String drName;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("showConsultCTA")
    @Expose
    private Boolean showConsultCta;
    @SerializedName("billDate")
    @Expose
    private String billDate;
    /**
     * Has no Gson annotations. It is set through setS3Path and is one of the parcelled fields.
     */
    private String s3Path;

    // Local UI state, not serialized
    private boolean selected = false;
    private boolean highlighted = false;
    private boolean downloadStatus = false;

    @SerializedName("contentId")
    @Expose
    private String contentId;

    @SerializedName("Content")
    @Expose
    private MRDoctorContent content;

    /**
     * No-argument constructor for building a record in code; every field starts as null or false.
     */
    public MRObject(){}

    /**
     * The read order must match writeToParcel exactly, because a Parcel is read by position:
     * swapping two string reads would silently swap their values. orderId, source, subType and the
     * three UI flags are not read, so they come back as null or false.
     */
    protected MRObject(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        patientId = (Integer) in.readValue(Integer.class.getClassLoader());
        billDate = in.readString();
        label = in.readString();
        drName = in.readString();
        path = in.readString();
        type = in.readString();
        recordFor = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        s3Path = in.readString();
        // A null showConsultCta was written as 0, so it comes back as false, not null.
        showConsultCta = in.readInt() == 1;
        contentId = in.readString();
        // Reading with MRDoctorContent's class loader rebuilds the nested Parcelable, or gives
        // null if null was written.
        content = (MRDoctorContent) in.readValue(MRDoctorContent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null ids as null, which writeInt could not do.
        dest.writeValue(id);
        dest.writeValue(patientId);
        dest.writeString(billDate);
        dest.writeString(label);
        dest.writeString(drName);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeString(recordFor);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(s3Path);
        // Boolean.TRUE.equals avoids unboxing a null flag. Null and false both become 0; true
        // becomes 1.
        dest.writeInt(Boolean.TRUE.equals(showConsultCta) ? 1 : 0);
        dest.writeString(contentId);
        dest.writeValue(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MRObject> CREATOR = new Creator<MRObject>() {
        @Override
        public MRObject createFromParcel(Parcel in) {
            return new MRObject(in);
        }

        @Override
        public MRObject[] newArray(int size) {
            return new MRObject[size];
        }
    };

    public String getS3Path() {
        return s3Path;
    }

    public String getBillDate() {
        return billDate;
    }

    public MRDoctorContent getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRecordFor() {
        return recordFor;
    }

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getPath() {
        return path;
    }


    /**
     * Null when the JSON lacks the flag, but false after a parcel round trip.
     */
    public Boolean getShowConsultCta() {
        return showConsultCta;
    }

    public String getSource() {
        return source;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setS3Path(String s3Path) {
        this.s3Path = s3Path;
    }

    /**
     * Selection and highlight are local UI state; a parcel round trip resets both to false.
     */
    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public void setHighlighted(boolean highlighted){
        this.highlighted = highlighted;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Marks whether the record's file is already on the device. Local state, not parcelled. */
    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
