/*
 * Parcels a CartCheckoutRequestModel, including its nested AddressModel. The address goes through
 * AddressModel$$Parcelable using the same IdentityCollection, so identity sharing and cycle
 * detection cover the whole object graph within one parcel. The order of values in write and read
 * must stay identical, or every later field is misread.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;

import com.quatevio.patients.app.labsselfserve.models.AddressModel$$Parcelable;

import org.parceler.IdentityCollection;

public class CartCheckoutRequestModel$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<CartCheckoutRequestModel> {

    private CartCheckoutRequestModel cartCheckoutRequestModel;
    /**
     * Each createFromParcel call begins with an empty identity collection.
     */
    public static final android.os.Parcelable.Creator<CartCheckoutRequestModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<CartCheckoutRequestModel$$Parcelable>() {
        @Override
        public CartCheckoutRequestModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CartCheckoutRequestModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public CartCheckoutRequestModel$$Parcelable[] newArray(int size) {
            return new CartCheckoutRequestModel$$Parcelable[size];
        }
    };

    public CartCheckoutRequestModel$$Parcelable(CartCheckoutRequestModel cartCheckoutRequestModel) {
        this.cartCheckoutRequestModel = cartCheckoutRequestModel;
    }

    @Override
    public CartCheckoutRequestModel getParcel() {
        return cartCheckoutRequestModel;

    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(cartCheckoutRequestModel, parcel, flags, new IdentityCollection());

    }

    public static void write(CartCheckoutRequestModel cartCheckoutRequestModel, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // If this model was already written in the current pass, only its key is sent.
        int identity = identityMap.getKey(cartCheckoutRequestModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;

        }
        parcel.writeInt(identityMap.put(cartCheckoutRequestModel));
        // The address is written inline at this position and carries its own identity key. For a
        // fresh model the sequence is: key, address, appointmentDueDate, cartId, user,
        // appointmentDueSlot. If the same AddressModel instance was written earlier in the pass,
        // only its key appears here.
        AddressModel$$Parcelable.write(cartCheckoutRequestModel.address, parcel, flags, identityMap);
        parcel.writeString(cartCheckoutRequestModel.appointmentDueDate);
        parcel.writeString(cartCheckoutRequestModel.cartId);
        parcel.writeInt(cartCheckoutRequestModel.user);
        parcel.writeString(cartCheckoutRequestModel.appointmentDueSlot);

    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;

    }

    public static CartCheckoutRequestModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        CartCheckoutRequestModel cartCheckoutRequestModel;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means the instance is mid-construction, so a reference back to it is
            // treated as a cycle and aborts reading.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            return (CartCheckoutRequestModel) identityMap.get(identity);

        }
        // The model is registered under a reserved id before the nested address is read, so the
        // address reader shares the same collection and sees this instance as in progress.
        int reservedId = identityMap.reserve();
        cartCheckoutRequestModel = new CartCheckoutRequestModel();
        identityMap.put(reservedId, cartCheckoutRequestModel);
        // Must be read at the same position write placed it, between the identity key and
        // appointmentDueDate.
        cartCheckoutRequestModel.address = AddressModel$$Parcelable.read(parcel, identityMap);
        cartCheckoutRequestModel.appointmentDueDate = parcel.readString();
        cartCheckoutRequestModel.cartId = parcel.readString();
        cartCheckoutRequestModel.user = parcel.readInt();
        cartCheckoutRequestModel.appointmentDueSlot = parcel.readString();
        identityMap.put(identity, cartCheckoutRequestModel);
        return cartCheckoutRequestModel;

    }

}
