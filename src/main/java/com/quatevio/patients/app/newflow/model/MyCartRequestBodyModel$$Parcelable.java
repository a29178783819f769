/*
 * Writes a MyCartRequestBodyModel to an Android Parcel and reads it back, using the same identity
 * scheme as the cart wrapper. A fresh IdentityCollection per pass lets an object already written
 * be emitted again as just its key. The six fields travel in a fixed order: prescriptionId, city,
 * pinCode, itemNumbers, consultationId, user. read must follow that order exactly.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyCartRequestBodyModel$$Parcelable implements Parcelable, ParcelWrapper<MyCartRequestBodyModel> {

  private MyCartRequestBodyModel myCartRequestBodyModel;

  public MyCartRequestBodyModel$$Parcelable(MyCartRequestBodyModel wrappedModel) {
    myCartRequestBodyModel = wrappedModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(myCartRequestBodyModel, parcel, flags, new IdentityCollection());
  }

  /**
   * For an object already seen in this pass, only its key is written. Otherwise a new key is
   * written, followed by the fields, with city as a string and the rest as ints.
   */
  public static void write(MyCartRequestBodyModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(model));
      parcel.writeInt(model.prescriptionId);
      parcel.writeString(model.city);
      parcel.writeInt(model.pinCode);
      parcel.writeInt(model.itemNumbers);
      parcel.writeInt(model.consultationId);
      parcel.writeInt(model.user);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MyCartRequestBodyModel getParcel() {
    return myCartRequestBodyModel;
  }

  public static final Parcelable.Creator<MyCartRequestBodyModel$$Parcelable> CREATOR = new Creator<MyCartRequestBodyModel$$Parcelable>() {
    @Override
    public MyCartRequestBodyModel$$Parcelable createFromParcel(Parcel parcel) {
      return new MyCartRequestBodyModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MyCartRequestBodyModel$$Parcelable[] newArray(int size) {
      return new MyCartRequestBodyModel$$Parcelable[size];
    }
  };

  /**
   * A known key returns the same instance already built. A key that is still reserved signals a
   * loop and aborts.
   */
  public static MyCartRequestBodyModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MyCartRequestBodyModel) identityMap.get(identity);
    }
    // The model is registered under a reserved key before its fields are read, then stored under
    // the key from the parcel once it is complete.
    int reservedIdentity = identityMap.reserve();
    MyCartRequestBodyModel model = new MyCartRequestBodyModel();
    identityMap.put(reservedIdentity, model);
    model.prescriptionId = parcel.readInt();
    model.city = parcel.readString();
    model.pinCode = parcel.readInt();
    model.itemNumbers = parcel.readInt();
    model.consultationId = parcel.readInt();
    model.user = parcel.readInt();
    identityMap.put(identity, model);
    return model;
  }
}
