/*
 * Lets an AddToCartRequestModel travel inside an Android Parcel and rebuilds it on the other side.
 * The static write and read share an IdentityCollection that numbers each instance once, so a
 * repeated reference is sent as its number alone. writeToParcel and CREATOR each start a fresh
 * collection, so that sharing spans only one parcel. read must consume values in exactly the order
 * write produces them.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;

import org.parceler.IdentityCollection;

public class AddToCartRequestModel$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.quatevio.patients.app.newflow.model.AddToCartRequestModel> {

    private com.quatevio.patients.app.newflow.model.AddToCartRequestModel addToCartRequestModel;
    /**
     * Android's unparceling entry point; newArray only sizes an array of nulls.
     */
    public static final android.os.Parcelable.Creator<AddToCartRequestModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<AddToCartRequestModel$$Parcelable>() {
        @Override
        public AddToCartRequestModel$$Parcelable createFromParcel(Parcel parcel) {
            return new AddToCartRequestModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public AddToCartRequestModel$$Parcelable[] newArray(int size) {
            return new AddToCartRequestModel$$Parcelable[size];
        }
    };

    public AddToCartRequestModel$$Parcelable(com.quatevio.patients.app.newflow.model.AddToCartRequestModel addToCartRequestModel) {
        this.addToCartRequestModel = addToCartRequestModel;
    }

    @Override
    public com.quatevio.patients.app.newflow.model.AddToCartRequestModel getParcel() {
        return addToCartRequestModel;

    }

    @Override

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(addToCartRequestModel, parcel, flags, new IdentityCollection());

    }

    public static void write(com.quatevio.patients.app.newflow.model.AddToCartRequestModel addToCartRequestModel, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // A key other than -1 means this instance was already written in the current pass, so only
        // that key is emitted and the fields are not repeated.
        int identity = identityMap.getKey(addToCartRequestModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;

        }
        // On first sight, the new key precedes the fields. For a fresh model the parcel holds:
        // key, itemId, prescriptionId, city, cartId, pinCode, consultationId, user. A new field
        // must take the same position in read.
        parcel.writeInt(identityMap.put(addToCartRequestModel));
        parcel.writeString(addToCartRequestModel.itemId);
        parcel.writeInt(addToCartRequestModel.prescriptionId);
        parcel.writeString(addToCartRequestModel.city);
        parcel.writeString(addToCartRequestModel.cartId);
        parcel.writeInt(addToCartRequestModel.pinCode);
        parcel.writeInt(addToCartRequestModel.consultationId);
        parcel.writeInt(addToCartRequestModel.user);

    }

    @Override

    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;

    }

    public static AddToCartRequestModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        com.quatevio.patients.app.newflow.model.AddToCartRequestModel addToCartRequestModel;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key marks an instance whose fields are still being read, so meeting it
            // again means a reference cycle that cannot be rebuilt.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            return (AddToCartRequestModel)identityMap.get(identity);

        }
        // The empty instance is reserved and registered before its fields are read, so nested
        // reads that point back to it can resolve. After the last field it is also stored under
        // the key read from the parcel.
        int reservedId = identityMap.reserve();
        addToCartRequestModel = new AddToCartRequestModel();
        identityMap.put(reservedId, addToCartRequestModel);
        addToCartRequestModel.itemId = parcel.readString();
        addToCartRequestModel.prescriptionId = parcel.readInt();
        addToCartRequestModel.city = parcel.readString();
        addToCartRequestModel.cartId = parcel.readString();
        addToCartRequestModel.pinCode = parcel.readInt();
        addToCartRequestModel.consultationId = parcel.readInt();
        addToCartRequestModel.user = parcel.readInt();
        identityMap.put(identity, addToCartRequestModel);
        return addToCartRequestModel;

    }

}
