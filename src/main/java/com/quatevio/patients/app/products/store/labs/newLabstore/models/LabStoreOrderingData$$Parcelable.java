/*
 * Lets a LabStoreOrderingData travel through an Android Parcel using Parceler's
 * IdentityCollection. The collection tracks instances so that one object referenced twice is
 * written once and read back as one instance. Writing and reading must handle fields in the same
 * order: disabled flag, type name, dbUrl, then key. Reading always builds a plain
 * LabStoreOrderingData, so subclass fields and the subclass itself do not survive this path.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LabStoreOrderingData$$Parcelable implements Parcelable, ParcelWrapper<LabStoreOrderingData> {

  private LabStoreOrderingData labStoreOrderingData;

  public LabStoreOrderingData$$Parcelable(LabStoreOrderingData labStoreOrderingData) {
    this.labStoreOrderingData = labStoreOrderingData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per call means shared instances are only detected within this
    // single write.
    writeToParcel(labStoreOrderingData, parcel, flags, new IdentityCollection());
  }

  public static void writeToParcel(LabStoreOrderingData input, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet written. Otherwise only its key is written, and
    // the reader returns the already-built object. For example, the same instance written twice
    // with one collection emits its key plus four fields the first time and a single int the
    // second.
    int identity = identityMap.getKey(input);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    } else {
      parcel.writeInt(identityMap.put(input));
    }
    // The boolean is stored as an int, 1 for true and 0 for false, and readFromParcel treats only
    // 1 as true.
    parcel.writeInt(input.isItemDisabled ? 1 : 0);
    // The enum travels by name(), with null kept as null. Renaming a constant makes older parcels
    // fail when read back.
    parcel.writeString(input.type == null ? null : input.type.name());
    parcel.writeString(input.dbUrl);
    parcel.writeString(input.key);
  }

  public static LabStoreOrderingData readFromParcel(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity that is still reserved means the object is mid-construction, which the
    // exception reports as an instance loop. A known, finished identity returns the shared
    // instance.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LabStoreOrderingData) identityMap.get(identity);
    }
    String typeName;
    // The new object is registered under a reserved key before its fields are read, so a nested
    // reference to it can be detected.
    int reservedKey = identityMap.reserve();
    LabStoreOrderingData result = new LabStoreOrderingData();
    identityMap.put(reservedKey, result);
    result.isItemDisabled = parcel.readInt() == 1;
    typeName = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name is not a Type constant.
    result.type = typeName == null ? null : (LabStoreOrderingData.Type) Enum.valueOf(LabStoreOrderingData.Type.class, typeName);
    result.dbUrl = parcel.readString();
    result.key = parcel.readString();
    // Registers the finished object under the identity read from the parcel, so later
    // back-references to that identity resolve to it.
    identityMap.put(identity, result);
    return result;
  }

  @Override
  public LabStoreOrderingData getParcel() {
    return labStoreOrderingData;
  }

  public static final Parcelable.Creator<LabStoreOrderingData$$Parcelable> CREATOR = new Parcelable.Creator<LabStoreOrderingData$$Parcelable>() {
    @Override
    public LabStoreOrderingData$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts with an empty IdentityCollection, matching the fresh collection used
      // by writeToParcel.
      return new LabStoreOrderingData$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
    }

    @Override
    public LabStoreOrderingData$$Parcelable[] newArray(int size) {
      return new LabStoreOrderingData$$Parcelable[size];
    }
  };
}
