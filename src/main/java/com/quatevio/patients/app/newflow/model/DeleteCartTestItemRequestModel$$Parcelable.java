/*
 * Wraps a DeleteCartTestItemRequestModel so it can travel in a Parcel, using Parceler's
 * IdentityCollection to write each instance once per parcel and to refer to repeats by an integer
 * key. write puts the key first and, for a new instance, follows it with itemId, cartId and user.
 * read takes the key and either returns the instance already built under it or builds a new one
 * from the same three fields. CREATOR starts read with a fresh IdentityCollection, just as
 * writeToParcel does for write.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeleteCartTestItemRequestModel$$Parcelable implements Parcelable,
        ParcelWrapper<com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel> {

  private com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel deleteCartTestItemRequestModel;

  public DeleteCartTestItemRequestModel$$Parcelable(
      com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel model) {
    deleteCartTestItemRequestModel = model;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(deleteCartTestItemRequestModel, parcel, flags, new IdentityCollection());
  }

  public static void write(
      com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel model,
      Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey returns -1 when this instance has not yet been written into this parcel.
    int key = identityCollection.getKey(model);
    if (key != -1) {
      // already written: only its key is stored
      parcel.writeInt(key);
    } else {
      // The new key goes before the fields so that read can register the rebuilt instance under
      // the same key.
      parcel.writeInt(identityCollection.put(model));
      parcel.writeString(model.itemId);
      parcel.writeString(model.cartId);
      parcel.writeInt(model.user);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel getParcel() {
    return deleteCartTestItemRequestModel;
  }

  public static final Parcelable.Creator<DeleteCartTestItemRequestModel$$Parcelable> CREATOR = new Parcelable.Creator<DeleteCartTestItemRequestModel$$Parcelable>() {
    @Override
    public DeleteCartTestItemRequestModel$$Parcelable createFromParcel(Parcel parcel) {
      return new DeleteCartTestItemRequestModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public DeleteCartTestItemRequestModel$$Parcelable[] newArray(int size) {
      return new DeleteCartTestItemRequestModel$$Parcelable[size];
    }
  };

  public static com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel read(
      Parcel parcel, IdentityCollection identityCollection) {
    int key = parcel.readInt();
    if (identityCollection.containsKey(key)) {
      // A reserved key belongs to an instance whose fields are still being read, so returning it
      // would hand out a half-built object; the reader stops with an exception instead.
      if (identityCollection.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel) identityCollection
          .get(key);
    }
    // The slot is reserved before the fields are read, so a reference back to this key is caught
    // above; the finished model is then stored under the key taken from the parcel.
    int reservedKey = identityCollection.reserve();
    com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel model = new com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel();
    identityCollection.put(reservedKey, model);
    // Reads itemId, cartId and user in the same order that write wrote them.
    model.itemId = parcel.readString();
    model.cartId = parcel.readString();
    model.user = parcel.readInt();
    identityCollection.put(key, model);
    return model;
  }
}
