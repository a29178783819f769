package com.quatevio.patients.app.coinsAndRewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quatevio.patients.app.newrewards.model.MyCouponsItem;

/**
 * Gson model for one slot of the spinner wheel, and for the prize that a spin wins (the same
 * shape, with the coupon that the prize gives). Parcelable, so that SpinnerPrizeDialog gets it in
 * its arguments.
 */
public class SpinnerInfoOption implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("color")
    private String color;

    @SerializedName("desc")
    private String desc;

    @SerializedName("topic")
    private String topic;

    @SerializedName("priority")
    private int priority;

    @SerializedName("coupon")
    private MyCouponsItem couponsItem;

    protected SpinnerInfoOption(Parcel in) {
        id = in.readInt();
        title = in.readString();
        body = in.readString();
        color = in.readString();
        desc = in.readString();
        topic = in.readString();
        priority = in.readInt();
        couponsItem = in.readParcelable(MyCouponsItem.class.getClassLoader());
    }

    public static final Creator<SpinnerInfoOption> CREATOR = new Creator<SpinnerInfoOption>() {
        @Override
        public SpinnerInfoOption createFromParcel(Parcel in) {
            return new SpinnerInfoOption(in);
        }

        @Override
        public SpinnerInfoOption[] newArray(int size) {
            return new SpinnerInfoOption[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public String getTopic() {
        return topic;
    }

    public int getPriority() {
        return priority;
    }

    public MyCouponsItem getCouponsItem() {
        return couponsItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(color);
        dest.writeString(desc);
        dest.writeString(topic);
        dest.writeInt(priority);
        dest.writeParcelable(couponsItem, flags);
    }
}
