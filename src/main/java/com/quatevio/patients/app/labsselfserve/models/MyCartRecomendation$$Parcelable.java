package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MyCartRecomendation, also written inline by MyCartModel$$Parcelable.
 */
@SuppressWarnings({"unchecked", "all"})
public class MyCartRecomendation$$Parcelable
    implements Parcelable, ParcelWrapper<MyCartRecomendation>
{

  private MyCartRecomendation myCartRecomendation;

  public MyCartRecomendation$$Parcelable(MyCartRecomendation myCartRecomendation) {
    this.myCartRecomendation = myCartRecomendation;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(myCartRecomendation, parcel, flags, new IdentityCollection());
  }

  public static void write(MyCartRecomendation model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    parcel.writeString(model.productName);
    if (model.productPrice == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(model.productPrice);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MyCartRecomendation getParcel() {
    return myCartRecomendation;
  }

  public static final Parcelable.Creator<MyCartRecomendation$$Parcelable> CREATOR = new Parcelable.Creator<MyCartRecomendation$$Parcelable>()
  {


    @Override
    public MyCartRecomendation$$Parcelable[] newArray(int size) {
      return new MyCartRecomendation$$Parcelable [size];
    }

    @Override
    public MyCartRecomendation$$Parcelable createFromParcel(Parcel parcel) {
      return new MyCartRecomendation$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static MyCartRecomendation read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MyCartRecomendation) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    MyCartRecomendation model = new MyCartRecomendation();
    identityCollection.put(localRegisterId, model);
    model.productName = parcel.readString();
    int priceFlag = parcel.readInt();
    model.productPrice = priceFlag < 0 ? null : parcel.readDouble();
    identityCollection.put(mappedId, model);
    return model;
  }

}
