/*
 * Writes and reads a StoreDataBaseModel to and from an Android Parcel with Parceler's
 * IdentityCollection. Each object is written as an identity int, then its running flag, then its
 * type name. An object already present in the collection is written as its identity alone. Reading
 * checks that identity first: if the object is already known it is returned, and if it is still
 * being built the read fails. Otherwise a new model is created and its fields are filled in the
 * order they were written.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StoreDataBaseModel$$Parcelable implements Parcelable, ParcelWrapper<StoreDataBaseModel> {

  private StoreDataBaseModel _storeDataBaseModel;

  public StoreDataBaseModel$$Parcelable(StoreDataBaseModel storeDataBaseModel) {
    _storeDataBaseModel = storeDataBaseModel;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Uses a new IdentityCollection, so duplicate detection covers only this one write call.
    writeToParcel(_storeDataBaseModel, parcel, i, new IdentityCollection());
  }

  public static void writeToParcel(StoreDataBaseModel input, Parcel parcel, int i, IdentityCollection identityCollection) {
    // A key other than -1 means this instance was already written, so only the key is emitted and
    // the reader resolves it to the same object.
    int key = identityCollection.getKey(input);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    parcel.writeInt(identityCollection.put(input));
    // isRunning is encoded as 1 or 0, and the reader accepts only 1 as true.
    parcel.writeInt(input.isRunning ? 1 : 0);
    // The type is stored by enum name, with null preserved, and is read back through
    // LabStoreOrderingData.Type.valueOf.
    parcel.writeString(input.type == null ? null : input.type.name());
  }

  @Override
  public StoreDataBaseModel getParcel() {
    return _storeDataBaseModel;
  }

  public static final Creator<StoreDataBaseModel$$Parcelable> CREATOR = new Creator<StoreDataBaseModel$$Parcelable>() {

    @Override
    public StoreDataBaseModel$$Parcelable createFromParcel(Parcel parcel) {
      return new StoreDataBaseModel$$Parcelable(StoreDataBaseModel$$Parcelable.readFromParcel(parcel, new IdentityCollection()));
    }

    @Override
    public StoreDataBaseModel$$Parcelable[] newArray(int size) {
      return new StoreDataBaseModel$$Parcelable[size];
    }

  };

  public static StoreDataBaseModel readFromParcel(Parcel parcel, IdentityCollection identityCollection) {
    StoreDataBaseModel storeDataBaseModel;
    int parcelObjectId = parcel.readInt();

    // A reserved identity belongs to an object whose fields are still being read, so a reference
    // to it is reported as a loop. A completed identity returns the existing instance.
    if (identityCollection.containsKey(parcelObjectId)) {
      if (identityCollection.isReserved(parcelObjectId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (StoreDataBaseModel) identityCollection.get(parcelObjectId);
      }
    }

    // Reserving a key and storing the empty model first lets a nested reference to the same object
    // be detected during reading.
    int id = identityCollection.reserve();

    storeDataBaseModel = new StoreDataBaseModel();
    identityCollection.put(id, storeDataBaseModel);
    storeDataBaseModel.isRunning = parcel.readInt() == 1;
    String tmpType = parcel.readString();
    // Type.valueOf throws IllegalArgumentException for a name that is not a current constant.
    storeDataBaseModel.type = tmpType == null ? null : LabStoreOrderingData.Type.valueOf(tmpType);

    // Maps the parcel's identity to the finished model so later references to that identity
    // resolve to the same instance.
    identityCollection.put(parcelObjectId, storeDataBaseModel);
    return storeDataBaseModel;
  }

}
