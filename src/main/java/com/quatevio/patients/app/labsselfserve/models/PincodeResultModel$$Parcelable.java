/*
 * Converts a PincodeResultModel to and from an Android Parcel as an identity key followed by
 * success and then error, and read must consume them in that order. A model already written in the
 * same pass is emitted as its key alone, and read returns the instance stored under that key.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PincodeResultModel$$Parcelable
    implements Parcelable, ParcelWrapper<PincodeResultModel>
{

    private PincodeResultModel model;
    /**
     * Android looks up this static creator by name. A fresh IdentityCollection for each
     * createFromParcel keeps keys local to one parcel.
     */
    public final static Parcelable.Creator<PincodeResultModel$$Parcelable> CREATOR = new Creator<PincodeResultModel$$Parcelable>() {


        @Override
        public PincodeResultModel$$Parcelable createFromParcel(Parcel parcel) {
            return new PincodeResultModel$$Parcelable(PincodeResultModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PincodeResultModel$$Parcelable[] newArray(int size) {
            return new PincodeResultModel$$Parcelable[size] ;
        }

    } ;

    public PincodeResultModel$$Parcelable(PincodeResultModel model) {
        this.model = model;
    }

    public static PincodeResultModel read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // Instance already seen in this parcel: return it, or fail if it is still being built
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((PincodeResultModel) identityMap.get(index));
            }
        }
        // The instance is registered under a reserved slot before its fields are read, matching
        // the protocol the other models use.
        int reservation = identityMap.reserve();
        PincodeResultModel pincodeResultModel = new PincodeResultModel();
        identityMap.put(reservation, pincodeResultModel);
        // success is a plain int copied as is. error may be null, which Parcel's writeString and
        // readString carry through.
        pincodeResultModel.success = parcel.readInt();
        pincodeResultModel.error = parcel.readString();
        identityMap.put(index, pincodeResultModel);
        return pincodeResultModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PincodeResultModel$$Parcelable.write(model, parcel, flags, new IdentityCollection());
    }

    public static void write(PincodeResultModel pincodeResultModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value of -1 means this model has not been written in this pass yet.
        int index = identityMap.getKey(pincodeResultModel);
        if (index!= -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(pincodeResultModel));
            parcel.writeInt(pincodeResultModel.success);
            parcel.writeString(pincodeResultModel.error);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public PincodeResultModel getParcel() {
        return model;
    }

}
