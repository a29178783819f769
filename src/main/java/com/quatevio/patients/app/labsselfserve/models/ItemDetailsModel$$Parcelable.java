package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ItemDetailsModel, used standalone and also nested by
 * CartDetailsModel$$Parcelable. After the leading int come name, description and test count.
 */
@SuppressWarnings({"unchecked", "all"})
public class ItemDetailsModel$$Parcelable
    implements Parcelable, ParcelWrapper<ItemDetailsModel>
{

  private ItemDetailsModel itemDetailsModel;

  public ItemDetailsModel$$Parcelable(ItemDetailsModel itemDetailsModel) {
    this.itemDetailsModel = itemDetailsModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(itemDetailsModel, parcel, flags, new IdentityCollection());
  }

  // When nested, it is called with the caller's collection, so it shares one id space with the
  // enclosing cart line.
  public static void write(ItemDetailsModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    // name is written before description and testCount, and read() must keep this order. All are
    // strings, so a swap would not fail.
    parcel.writeString(model.name);
    parcel.writeString(model.description);
    parcel.writeString(model.testCount);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ItemDetailsModel getParcel() {
    return itemDetailsModel;
  }

  public static final Parcelable.Creator<ItemDetailsModel$$Parcelable> CREATOR = new Parcelable.Creator<ItemDetailsModel$$Parcelable>()
  {


    @Override
    public ItemDetailsModel$$Parcelable[] newArray(int size) {
      return new ItemDetailsModel$$Parcelable [size];
    }

    @Override
    public ItemDetailsModel$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh collection is used only for a standalone parcel.
      return new ItemDetailsModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static ItemDetailsModel read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ItemDetailsModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    ItemDetailsModel model = new ItemDetailsModel();
    identityCollection.put(localRegisterId, model);
    model.name = parcel.readString();
    model.description = parcel.readString();
    model.testCount = parcel.readString();
    identityCollection.put(mappedId, model);
    return model;
  }

}
