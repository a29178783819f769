package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for AddressModel, also written inline by CartCheckoutRequestModel$$Parcelable.
 */
@SuppressWarnings({"unchecked", "all"})
public class AddressModel$$Parcelable
    implements Parcelable, ParcelWrapper<AddressModel>
{

  private AddressModel addressModel;

  public AddressModel$$Parcelable(AddressModel addressModel) {
    this.addressModel = addressModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(addressModel, parcel, flags, new IdentityCollection());
  }

  public static void write(AddressModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    parcel.writeInt(model.localId);
    parcel.writeString(model.line1);
    parcel.writeString(model.landmark);
    parcel.writeString(model.city);
    parcel.writeString(model.pincode);
    parcel.writeString(model.country);
    parcel.writeString(model.latitude);
    parcel.writeString(model.longitude);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public AddressModel getParcel() {
    return addressModel;
  }

  public static final Parcelable.Creator<AddressModel$$Parcelable> CREATOR = new Parcelable.Creator<AddressModel$$Parcelable>()
  {


    @Override
    public AddressModel$$Parcelable[] newArray(int size) {
      return new AddressModel$$Parcelable [size];
    }

    @Override
    public AddressModel$$Parcelable createFromParcel(Parcel parcel) {
      return new AddressModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static AddressModel read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AddressModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    AddressModel model = new AddressModel();
    identityCollection.put(localRegisterId, model);
    model.localId = parcel.readInt();
    model.line1 = parcel.readString();
    model.landmark = parcel.readString();
    model.city = parcel.readString();
    model.pincode = parcel.readString();
    model.country = parcel.readString();
    model.latitude = parcel.readString();
    model.longitude = parcel.readString();
    identityCollection.put(mappedId, model);
    return model;
  }

}
