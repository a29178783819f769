/*
 * Turns a DeleteCartTestItemRequestModel into an Android Parcel and back. writeToParcel and
 * CREATOR each create a new IdentityCollection and call the static write and read, which can also
 * share a caller's collection. The layout is an int id followed by item id, cart id and user, all
 * strings. Because all three are strings, reordering only one side would swap the values silently
 * rather than fail.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "all"})
public class DeleteCartTestItemRequestModel$$Parcelable
    implements Parcelable, ParcelWrapper<DeleteCartTestItemRequestModel>
{

  private DeleteCartTestItemRequestModel deleteCartTestItemRequestModel;

  public DeleteCartTestItemRequestModel$$Parcelable(DeleteCartTestItemRequestModel deleteCartTestItemRequestModel) {
    this.deleteCartTestItemRequestModel = deleteCartTestItemRequestModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(deleteCartTestItemRequestModel, parcel, flags, new IdentityCollection());
  }

  public static void write(DeleteCartTestItemRequestModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means this instance has not been written in the current pass. Otherwise only its existing
    // id is written, and read returns the earlier object.
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    // put records the instance and returns its new id, which read takes as the key for this
    // object.
    parcel.writeInt(identityCollection.put(model));
    parcel.writeString(model.itemId);
    parcel.writeString(model.cartId);
    parcel.writeString(model.user);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DeleteCartTestItemRequestModel getParcel() {
    return deleteCartTestItemRequestModel;
  }

  public static final Parcelable.Creator<DeleteCartTestItemRequestModel$$Parcelable> CREATOR = new Parcelable.Creator<DeleteCartTestItemRequestModel$$Parcelable>()
  {


    @Override
    public DeleteCartTestItemRequestModel$$Parcelable[] newArray(int size) {
      return new DeleteCartTestItemRequestModel$$Parcelable [size];
    }

    @Override
    public DeleteCartTestItemRequestModel$$Parcelable createFromParcel(Parcel parcel) {
      return new DeleteCartTestItemRequestModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static DeleteCartTestItemRequestModel read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    // A known id resolves to an existing object, unless it is only reserved. Reserved means the
    // object is still being read, and that cycle raises ParcelerRuntimeException.
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DeleteCartTestItemRequestModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    DeleteCartTestItemRequestModel model = new DeleteCartTestItemRequestModel();
    identityCollection.put(localRegisterId, model);
    model.itemId = parcel.readString();
    model.cartId = parcel.readString();
    model.user = parcel.readString();
    identityCollection.put(mappedId, model);
    return model;
  }

}
