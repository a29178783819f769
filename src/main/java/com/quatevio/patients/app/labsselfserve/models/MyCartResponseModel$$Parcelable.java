/*
 * Converts a MyCartResponseModel to and from an Android Parcel as an identity key, then the nested
 * cart through MyCartModel$$Parcelable, then success and error. The same IdentityCollection is
 * passed to the cart code, so during one pass the response and everything inside it share one set
 * of keys.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyCartResponseModel$$Parcelable
    implements Parcelable, ParcelWrapper<MyCartResponseModel>
{

    private MyCartResponseModel model;
    /**
     * Android looks up this static creator by name. Each createFromParcel begins with a fresh
     * IdentityCollection.
     */
    public final static Parcelable.Creator<MyCartResponseModel$$Parcelable> CREATOR = new Creator<MyCartResponseModel$$Parcelable>() {


        @Override
        public MyCartResponseModel$$Parcelable createFromParcel(Parcel parcel) {
            return new MyCartResponseModel$$Parcelable(MyCartResponseModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MyCartResponseModel$$Parcelable[] newArray(int size) {
            return new MyCartResponseModel$$Parcelable[size] ;
        }

    } ;

    public MyCartResponseModel$$Parcelable(MyCartResponseModel model) {
        this.model = model;
    }

    public static MyCartResponseModel read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // Instance already seen in this parcel: return it, or fail if it is still being built
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((MyCartResponseModel) identityMap.get(index));
            }
        }
        // The response is registered before its cart is read, so a reference back to it from
        // inside the cart resolves to this instance.
        int reservation = identityMap.reserve();
        MyCartResponseModel myCartResponseModel = new MyCartResponseModel();
        identityMap.put(reservation, myCartResponseModel);
        // The cart's whole encoding comes first and must be consumed before success and error are
        // read.
        MyCartModel myCartModel = MyCartModel$$Parcelable.read(parcel, identityMap);
        myCartResponseModel.data = myCartModel;
        myCartResponseModel.success = parcel.readInt();
        myCartResponseModel.error = parcel.readString();
        identityMap.put(index, myCartResponseModel);
        return myCartResponseModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MyCartResponseModel$$Parcelable.write(model, parcel, flags, new IdentityCollection());
    }

    public static void write(MyCartResponseModel myCartResponseModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value of -1 means the response has not been written in this pass; otherwise only its
        // key is emitted.
        int index = identityMap.getKey(myCartResponseModel);
        if (index!= -1) {
            parcel.writeInt(index);
        } else {
            // put records the response and returns its new key before the cart is written.
            parcel.writeInt(identityMap.put(myCartResponseModel));
            MyCartModel$$Parcelable.write(myCartResponseModel.data, parcel, flags, identityMap);
            parcel.writeInt(myCartResponseModel.success);
            parcel.writeString(myCartResponseModel.error);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public MyCartResponseModel getParcel() {
        return model;
    }

}
