/*
 * Converts a MyCartModel to and from an Android Parcel. write emits an identity key and then every
 * field in one fixed order. It hands the recommendation to MyCartRecomendation$$Parcelable and
 * each cart entry to CartDetailsModel$$Parcelable, both with the shared IdentityCollection. read
 * consumes the stream in exactly that order, so adding, removing or reordering a field needs the
 * same change on both sides. An object met twice in one write pass is emitted once and afterwards
 * only by its key, and read maps that key back to one instance.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyCartModel$$Parcelable
    implements Parcelable, ParcelWrapper<MyCartModel>
{

    private MyCartModel model;
    /**
     * Android looks up this static creator by name. Each createFromParcel uses a new
     * IdentityCollection, so keys never carry across separate parcels.
     */
    public final static Parcelable.Creator<MyCartModel$$Parcelable> CREATOR = new Creator<MyCartModel$$Parcelable>() {


        @Override
        public MyCartModel$$Parcelable createFromParcel(Parcel parcel) {
            return new MyCartModel$$Parcelable(MyCartModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MyCartModel$$Parcelable[] newArray(int size) {
            return new MyCartModel$$Parcelable[size] ;
        }

    } ;

    public MyCartModel$$Parcelable(MyCartModel model) {
        this.model = model;
    }

    public static MyCartModel read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // Instance already seen in this parcel: return it, or fail if it is still being built
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((MyCartModel) identityMap.get(index));
            }
        }
        // The empty instance is registered under a reserved slot before fields are read, so nested
        // reads that refer back to this cart resolve to it.
        int reservation = identityMap.reserve();
        MyCartModel myCartModel = new MyCartModel();
        identityMap.put(reservation, myCartModel);
        myCartModel.patientName = parcel.readString();
        myCartModel.cartCouponDiscount = parcel.readInt();
        // Booleans travel as ints. Only 1 reads back as true, so 0 or any other value gives false.
        myCartModel.goldInCart = parcel.readInt() == 1;
        myCartModel.gender = parcel.readString();
        myCartModel.goldCustomerDiscountPercentage = parcel.readInt();
        myCartModel.cartId = parcel.readString();
        // The recommendation sits between cartId and cartDiscountedTotal in the stream, so its
        // full encoding must be consumed here before the totals are read.
        MyCartRecomendation myCartRecomendation = MyCartRecomendation$$Parcelable.read(parcel, identityMap);
        myCartModel.recommendation = myCartRecomendation;
        myCartModel.cartDiscountedTotal = parcel.readInt();
        myCartModel.cartActualTotal = parcel.readInt();
        myCartModel.relation = parcel.readString();
        myCartModel.goldCustomerDiscountAmount = parcel.readInt();
        myCartModel.doctorName = parcel.readString();
        myCartModel.success = parcel.readInt();
        myCartModel.cartDiscountAmount = parcel.readInt();
        myCartModel.cartDiscountPercentage = parcel.readInt();
        List<CartDetailsModel> listCartDetailsModel = null;
        // A count of -1 means the list was null and 0 yields an empty list. A count of 3 reads
        // three entries, each through the shared identityMap.
        int _cartDetailsCount = parcel.readInt();
        if (_cartDetailsCount < 0) {
            listCartDetailsModel = null;
        } else {
            listCartDetailsModel = new ArrayList<CartDetailsModel>(_cartDetailsCount);
            for (int _i = 0; _i < _cartDetailsCount; _i++) {
                CartDetailsModel _cCartDetailsItem = CartDetailsModel$$Parcelable.read(parcel, identityMap);
                listCartDetailsModel.add(_cCartDetailsItem);
            }
        }
        myCartModel.cartDetails = listCartDetailsModel;
        myCartModel.isGoldCustomer = parcel.readInt() == 1;
        myCartModel.partial = parcel.readInt() == 1;
        myCartModel.age = parcel.readInt();
        // Registers the completed cart under the key read at the start.
        identityMap.put(index, myCartModel);
        return myCartModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MyCartModel$$Parcelable.write(model, parcel, flags, new IdentityCollection());
    }

    public static void write(MyCartModel myCartModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for a cart not yet written in this pass; otherwise only its key is
        // written.
        int index = identityMap.getKey(myCartModel);
        if (index!= -1) {
            parcel.writeInt(index);
        } else {
            // put assigns and returns the next key, recording the cart before nested objects are
            // written so that references back to it shrink to that key.
            parcel.writeInt(identityMap.put(myCartModel));
            parcel.writeString(myCartModel.patientName);
            parcel.writeInt(myCartModel.cartCouponDiscount);
            // true is written as 1 and false as 0, matching the == 1 test in read.
            parcel.writeInt(myCartModel.goldInCart ? 1 : 0);
            parcel.writeString(myCartModel.gender);
            parcel.writeInt(myCartModel.goldCustomerDiscountPercentage);
            parcel.writeString(myCartModel.cartId);
            MyCartRecomendation$$Parcelable.write(myCartModel.recommendation, parcel, flags, identityMap);
            parcel.writeInt(myCartModel.cartDiscountedTotal);
            parcel.writeInt(myCartModel.cartActualTotal);
            parcel.writeString(myCartModel.relation);
            parcel.writeInt(myCartModel.goldCustomerDiscountAmount);
            parcel.writeString(myCartModel.doctorName);
            parcel.writeInt(myCartModel.success);
            parcel.writeInt(myCartModel.cartDiscountAmount);
            parcel.writeInt(myCartModel.cartDiscountPercentage);
            // A null list is written as -1 so read restores null rather than an empty list.
            if (myCartModel.cartDetails == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(myCartModel.cartDetails.size());
                for (CartDetailsModel _cCartDetailsItem: myCartModel.cartDetails) {
                    CartDetailsModel$$Parcelable.write(_cCartDetailsItem, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(myCartModel.isGoldCustomer ? 1 : 0);
            parcel.writeInt(myCartModel.partial ? 1 : 0);
            parcel.writeInt(myCartModel.age);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in the parcel needs special handling such as file descriptors.
        return  0;
    }

    @Override
    public MyCartModel getParcel() {
        return model;
    }

}
