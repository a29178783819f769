/*
 * Turns a CartCheckoutRequestModel into an Android Parcel and back, so the request can be passed
 * between Android components. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read. The nested address goes through AddressModel$$Parcelable
 * using that same collection. The layout is an int id followed by address, due date, cart id, user
 * and due slot, and read must consume them in exactly the order write emits them.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "all"})
public class CartCheckoutRequestModel$$Parcelable
    implements Parcelable, ParcelWrapper<CartCheckoutRequestModel>
{

  private CartCheckoutRequestModel cartCheckoutRequestModel;

  public CartCheckoutRequestModel$$Parcelable(CartCheckoutRequestModel cartCheckoutRequestModel) {
    this.cartCheckoutRequestModel = cartCheckoutRequestModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cartCheckoutRequestModel, parcel, flags, new IdentityCollection());
  }

  // An instance already recorded in this pass is written only as its int id, so a repeated
  // reference costs one int and read can hand back the same object.
  public static void write(CartCheckoutRequestModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    // The address takes this slot in the stream, before the strings, and shares the collection, so
    // its id numbering continues from this model's.
    AddressModel$$Parcelable.write(model.address, parcel, flags, identityCollection);
    parcel.writeString(model.appointmentDueDate);
    parcel.writeString(model.cartId);
    parcel.writeString(model.user);
    parcel.writeString(model.appointmentDueSlot);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CartCheckoutRequestModel getParcel() {
    return cartCheckoutRequestModel;
  }

  public static final Parcelable.Creator<CartCheckoutRequestModel$$Parcelable> CREATOR = new Parcelable.Creator<CartCheckoutRequestModel$$Parcelable>()
  {


    @Override
    public CartCheckoutRequestModel$$Parcelable[] newArray(int size) {
      return new CartCheckoutRequestModel$$Parcelable [size];
    }

    @Override
    public CartCheckoutRequestModel$$Parcelable createFromParcel(Parcel parcel) {
      return new CartCheckoutRequestModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static CartCheckoutRequestModel read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    // A known id is either a finished instance, which is returned as is, or one still being built,
    // which is a reference cycle that cannot be rebuilt here, so it throws.
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CartCheckoutRequestModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    CartCheckoutRequestModel model = new CartCheckoutRequestModel();
    identityCollection.put(localRegisterId, model);
    model.address = AddressModel$$Parcelable.read(parcel, identityCollection);
    model.appointmentDueDate = parcel.readString();
    model.cartId = parcel.readString();
    model.user = parcel.readString();
    model.appointmentDueSlot = parcel.readString();
    // Stores the finished model under the id read from the parcel, so later occurrences of that id
    // in this pass return this same object.
    identityCollection.put(mappedId, model);
    return model;
  }

}
