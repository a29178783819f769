/*
 * Parcels a CartDetailsModel, one cart line with prices, quantity and nested ItemDetailsModel. The
 * nested item is written and read through ItemDetailsModel$$Parcelable with the same
 * IdentityCollection. A line item that appears twice, or that shares item details with another, is
 * therefore sent once and restored as the same instance. write and read follow the same value
 * order.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;

import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel$$Parcelable;

import org.parceler.IdentityCollection;

public class CartDetailsModel$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.quatevio.patients.app.newflow.model.CartDetailsModel> {

    private com.quatevio.patients.app.newflow.model.CartDetailsModel cartDetailsModel;
    /**
     * Rebuilds from a parcel using a fresh identity collection; newArray only allocates.
     */
    public static final android.os.Parcelable.Creator<CartDetailsModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<CartDetailsModel$$Parcelable>() {
        @Override
        public CartDetailsModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CartDetailsModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public CartDetailsModel$$Parcelable[] newArray(int size) {
            return new CartDetailsModel$$Parcelable[size];
        }
    };

    public CartDetailsModel$$Parcelable(com.quatevio.patients.app.newflow.model.CartDetailsModel cartDetailsModel) {
        this.cartDetailsModel = cartDetailsModel;
    }

    @Override
    public com.quatevio.patients.app.newflow.model.CartDetailsModel getParcel() {
        return cartDetailsModel;

    }

    @Override

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(cartDetailsModel, parcel, flags, new IdentityCollection());

    }

    public static void write(com.quatevio.patients.app.newflow.model.CartDetailsModel cartDetailsModel, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // A non -1 key means this instance was already sent in this pass, so only the key is
        // written.
        int identity = identityMap.getKey(cartDetailsModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;

        }
        // Order for a fresh line: key, itemId, itemDiscountAmount, quantity, itemActualPrice,
        // itemDetails, itemDiscountedPrice, itemDiscountedPercentage. read follows it exactly.
        parcel.writeInt(identityMap.put(cartDetailsModel));
        parcel.writeString(cartDetailsModel.itemId);
        parcel.writeInt(cartDetailsModel.itemDiscountAmount);
        parcel.writeInt(cartDetailsModel.quantity);
        parcel.writeInt(cartDetailsModel.itemActualPrice);
        ItemDetailsModel$$Parcelable.write(cartDetailsModel.itemDetails, parcel, flags, identityMap);
        parcel.writeInt(cartDetailsModel.itemDiscountedPrice);
        parcel.writeInt(cartDetailsModel.itemDiscountedPercentage);

    }

    @Override

    public int describeContents() {
        // No file descriptors are included, hence 0.
        return 0;

    }

    public static com.quatevio.patients.app.newflow.model.CartDetailsModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        com.quatevio.patients.app.newflow.model.CartDetailsModel cartDetailsModel;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key refers to an instance still being built, which indicates a cycle and
            // stops reading.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            return (CartDetailsModel)identityMap.get(identity);

        }
        // The empty model is registered under a reserved id before any fields are read, so nested
        // reads can detect it.
        int reservedId = identityMap.reserve();
        cartDetailsModel = new CartDetailsModel();
        identityMap.put(reservedId, cartDetailsModel);
        cartDetailsModel.itemId = parcel.readString();
        cartDetailsModel.itemDiscountAmount = parcel.readInt();
        cartDetailsModel.quantity = parcel.readInt();
        cartDetailsModel.itemActualPrice = parcel.readInt();
        // The item details are read at their place in the sequence but assigned only after the
        // last two ints. During that nested read the model exists with itemDetails still null.
        ItemDetailsModel itemDetailsModel = ItemDetailsModel$$Parcelable.read(parcel, identityMap);
        cartDetailsModel.itemDiscountedPrice = parcel.readInt();
        cartDetailsModel.itemDiscountedPercentage = parcel.readInt();
        cartDetailsModel.itemDetails = itemDetailsModel;
        // Filed under the parcel's key last, so later back-references in the same parcel return
        // this instance.
        identityMap.put(identity, cartDetailsModel);
        return cartDetailsModel;

    }

}
