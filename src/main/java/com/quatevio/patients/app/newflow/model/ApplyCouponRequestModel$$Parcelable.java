/*
 * Moves an ApplyCouponRequestModel through an Android Parcel and back. write assigns each instance
 * a key in an IdentityCollection and emits the key followed by cartId, coupnCode and user. read
 * consumes the same sequence and uses the collection to return an instance already rebuilt in the
 * same pass. Each top-level writeToParcel or createFromParcel call starts its own collection.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;

import org.parceler.IdentityCollection;

public class ApplyCouponRequestModel$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.quatevio.patients.app.newflow.model.ApplyCouponRequestModel> {

    private com.quatevio.patients.app.newflow.model.ApplyCouponRequestModel applyCouponRequestModel;
    /**
     * createFromParcel rebuilds the model with a new identity collection; newArray returns an
     * array of nulls.
     */
    public static final android.os.Parcelable.Creator<ApplyCouponRequestModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ApplyCouponRequestModel$$Parcelable>() {
        @Override
        public ApplyCouponRequestModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ApplyCouponRequestModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public ApplyCouponRequestModel$$Parcelable[] newArray(int size) {
            return new ApplyCouponRequestModel$$Parcelable[size];
        }
    };

    public ApplyCouponRequestModel$$Parcelable(com.quatevio.patients.app.newflow.model.ApplyCouponRequestModel applyCouponRequestModel) {
        this.applyCouponRequestModel = applyCouponRequestModel;
    }

    @Override
    public com.quatevio.patients.app.newflow.model.ApplyCouponRequestModel getParcel() {
        return applyCouponRequestModel;

    }

    @Override

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(applyCouponRequestModel, parcel, flags, new IdentityCollection());

    }

    public static void write(com.quatevio.patients.app.newflow.model.ApplyCouponRequestModel applyCouponRequestModel, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 means not yet written in this pass. Any other value is a back-reference, and only
        // that key goes into the parcel.
        int identity = identityMap.getKey(applyCouponRequestModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;

        }
        // The key comes first, then the three fields in a fixed order that read mirrors one for
        // one.
        parcel.writeInt(identityMap.put(applyCouponRequestModel));
        parcel.writeString(applyCouponRequestModel.cartId);
        parcel.writeString(applyCouponRequestModel.coupnCode);
        parcel.writeInt(applyCouponRequestModel.user);

    }

    @Override

    public int describeContents() {
        // No file descriptors are carried, so 0 is returned.
        return 0;

    }

    public static ApplyCouponRequestModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        com.quatevio.patients.app.newflow.model.ApplyCouponRequestModel applyCouponRequestModel;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Hitting a reserved key means the instance is still under construction, which signals
            // a cycle, and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            return (ApplyCouponRequestModel)identityMap.get(identity);

        }
        // The new instance is registered under a reserved id before its fields are read. It is
        // then also filed under the parcel's own key, so later references in the same parcel get
        // this object.
        int reservedId = identityMap.reserve();
        applyCouponRequestModel = new ApplyCouponRequestModel();
        identityMap.put(reservedId, applyCouponRequestModel);
        applyCouponRequestModel.cartId = parcel.readString();
        applyCouponRequestModel.coupnCode = parcel.readString();
        applyCouponRequestModel.user = parcel.readInt();
        identityMap.put(identity, applyCouponRequestModel);
        return applyCouponRequestModel;

    }

}
