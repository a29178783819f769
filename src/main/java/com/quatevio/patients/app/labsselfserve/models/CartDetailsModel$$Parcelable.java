/*
 * Turns a CartDetailsModel, one cart line, into an Android Parcel and back. Its ItemDetailsModel
 * is nested through ItemDetailsModel$$Parcelable using the same IdentityCollection, so ids stay
 * consistent across both objects. writeToParcel and CREATOR start a new collection, while the
 * static write and read take one, so callers parceling several models can share it. Layout: int
 * id, discount amount, quantity, actual price, item details, checked flag, discounted price, id
 * and discount percentage.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "all"})
public class CartDetailsModel$$Parcelable
    implements Parcelable, ParcelWrapper<CartDetailsModel>
{

  private CartDetailsModel cartDetailsModel;

  public CartDetailsModel$$Parcelable(CartDetailsModel cartDetailsModel) {
    this.cartDetailsModel = cartDetailsModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cartDetailsModel, parcel, flags, new IdentityCollection());
  }

  public static void write(CartDetailsModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    parcel.writeInt(model.itemDiscountAmount);
    parcel.writeInt(model.quantity);
    parcel.writeInt(model.itemActualPrice);
    // The nested item takes this slot in the stream, between actual price and the checked flag.
    // read consumes it at the same point, or every later field would be misread.
    ItemDetailsModel$$Parcelable.write(model.itemDetails, parcel, flags, identityCollection);
    // The boolean is stored as an int, 1 for true and 0 for false. read treats only 1 as true, so
    // any other value reads back as false.
    parcel.writeInt(model.checked ? 1: 0);
    parcel.writeInt(model.itemDiscountedPrice);
    parcel.writeString(model.id);
    parcel.writeInt(model.itemDiscountedPercentage);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CartDetailsModel getParcel() {
    return cartDetailsModel;
  }

  public static final Parcelable.Creator<CartDetailsModel$$Parcelable> CREATOR = new Parcelable.Creator<CartDetailsModel$$Parcelable>()
  {


    @Override
    public CartDetailsModel$$Parcelable[] newArray(int size) {
      return new CartDetailsModel$$Parcelable [size];
    }

    @Override
    public CartDetailsModel$$Parcelable createFromParcel(Parcel parcel) {
      return new CartDetailsModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static CartDetailsModel read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    if (identityCollection.containsKey(mappedId)) {
      // A reserved id means that object is still being read, so a reference back to it is a cycle
      // and aborts the read.
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CartDetailsModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    CartDetailsModel model = new CartDetailsModel();
    identityCollection.put(localRegisterId, model);
    model.itemDiscountAmount = parcel.readInt();
    model.quantity = parcel.readInt();
    model.itemActualPrice = parcel.readInt();
    model.itemDetails = ItemDetailsModel$$Parcelable.read(parcel, identityCollection);
    model.checked = parcel.readInt() == 1;
    model.itemDiscountedPrice = parcel.readInt();
    model.id = parcel.readString();
    model.itemDiscountedPercentage = parcel.readInt();
    identityCollection.put(mappedId, model);
    return model;
  }

}
