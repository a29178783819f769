/*
 * Converts a MyCartRequestBodyModel to and from an Android Parcel. For a model not yet seen in
 * this pass, write emits an identity key followed by its string, boolean and array fields, and
 * read rebuilds the model field by field from the same stream. The model has no nested models, so
 * the IdentityCollection only matters when the same request object recurs within one write pass.
 * In that case only its key is written, and read returns the first instance.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyCartRequestBodyModel$$Parcelable
    implements Parcelable, ParcelWrapper<MyCartRequestBodyModel>
{

    private MyCartRequestBodyModel model;
    /**
     * Android looks up this static creator by name. Each createFromParcel starts a new
     * IdentityCollection.
     */
    public final static Parcelable.Creator<MyCartRequestBodyModel$$Parcelable> CREATOR = new Creator<MyCartRequestBodyModel$$Parcelable>() {


        @Override
        public MyCartRequestBodyModel$$Parcelable createFromParcel(Parcel parcel) {
            return new MyCartRequestBodyModel$$Parcelable(MyCartRequestBodyModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MyCartRequestBodyModel$$Parcelable[] newArray(int size) {
            return new MyCartRequestBodyModel$$Parcelable[size] ;
        }

    } ;

    public MyCartRequestBodyModel$$Parcelable(MyCartRequestBodyModel model) {
        this.model = model;
    }

    public static MyCartRequestBodyModel read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // Instance already seen in this parcel: return it, or fail if it is still being built
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((MyCartRequestBodyModel) identityMap.get(index));
            }
        }
        // The instance is registered under a reserved slot before fields are read, following the
        // same protocol as the other models, so repeated keys resolve to one object.
        int reservation = identityMap.reserve();
        MyCartRequestBodyModel myCartRequestBodyModel = new MyCartRequestBodyModel();
        identityMap.put(reservation, myCartRequestBodyModel);
        myCartRequestBodyModel.prescriptionId = parcel.readString();
        myCartRequestBodyModel.city = parcel.readString();
        myCartRequestBodyModel.pinCode = parcel.readString();
        // recommendation and isGoldCustomer are stored as ints in the stream, and only 1 gives
        // true.
        myCartRequestBodyModel.recommendation = parcel.readInt() == 1;
        myCartRequestBodyModel.consultationId = parcel.readString();
        myCartRequestBodyModel.isGoldCustomer = parcel.readInt() == 1;
        // user and goldUserType come before itemNames in the stream, so the array count is read
        // only after them.
        myCartRequestBodyModel.user = parcel.readString();
        myCartRequestBodyModel.goldUserType = parcel.readString();
        // A count of -1 leaves itemNames null and 0 gives an empty array. A count of 2 reads the
        // next two strings into slots 0 and 1.
        int _itemNamesCount = parcel.readInt();
        String[] strArray = null;
        if (_itemNamesCount >= 0) {
            strArray = new String[_itemNamesCount];
            for (int _i = 0; _i < _itemNamesCount; _i++) {
                String _cItemNamesItem = parcel.readString();
                strArray[_i] = _cItemNamesItem;
            }
        }
        myCartRequestBodyModel.itemNames = strArray;
        // Records the built request under the key read first.
        identityMap.put(index, myCartRequestBodyModel);
        return myCartRequestBodyModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MyCartRequestBodyModel$$Parcelable.write(model, parcel, flags, new IdentityCollection());
    }

    public static void write(MyCartRequestBodyModel myCartRequestBodyModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value of -1 means this request has not been written in this pass.
        int index = identityMap.getKey(myCartRequestBodyModel);
        if (index!= -1) {
            parcel.writeInt(index);
        } else {
            // The order prescriptionId, city, pinCode, recommendation, consultationId,
            // isGoldCustomer, user, goldUserType, itemNames must stay identical to read.
            parcel.writeInt(identityMap.put(myCartRequestBodyModel));
            parcel.writeString(myCartRequestBodyModel.prescriptionId);
            parcel.writeString(myCartRequestBodyModel.city);
            parcel.writeString(myCartRequestBodyModel.pinCode);
            parcel.writeInt(myCartRequestBodyModel.recommendation ? 1 : 0);
            parcel.writeString(myCartRequestBodyModel.consultationId);
            parcel.writeInt(myCartRequestBodyModel.isGoldCustomer ? 1 : 0);
            parcel.writeString(myCartRequestBodyModel.user);
            parcel.writeString(myCartRequestBodyModel.goldUserType);
            // A null array is written as -1 and an empty one as 0, so read can tell them apart.
            if (myCartRequestBodyModel.itemNames == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(myCartRequestBodyModel.itemNames.length);
                for (String _cItemNamesItem: myCartRequestBodyModel.itemNames) {
                    parcel.writeString(_cItemNamesItem);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public MyCartRequestBodyModel getParcel() {
        return model;
    }

}
