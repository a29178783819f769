/*
 * Turns a CartCheckoutResponseModel into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel each begin a new IdentityCollection and delegate to the static write
 * and read, which callers can also invoke with a shared collection. After a leading int id, the
 * layout is success, cart id, discount amount, discounted total, discount percentage and actual
 * total. This order differs from the model's field order, and read must follow write exactly:
 * swapping two int slots would silently exchange the values rather than fail.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "all"})
public class CartCheckoutResponseModel$$Parcelable
    implements Parcelable, ParcelWrapper<CartCheckoutResponseModel>
{

  private CartCheckoutResponseModel cartCheckoutResponseModel;

  public CartCheckoutResponseModel$$Parcelable(CartCheckoutResponseModel cartCheckoutResponseModel) {
    this.cartCheckoutResponseModel = cartCheckoutResponseModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cartCheckoutResponseModel, parcel, flags, new IdentityCollection());
  }

  public static void write(CartCheckoutResponseModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet written in this pass; any other value is its id,
    // which is written alone in place of the fields.
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    parcel.writeInt(model.success);
    parcel.writeString(model.cartId);
    parcel.writeInt(model.cartDiscountAmount);
    parcel.writeInt(model.cartDiscountedTotal);
    parcel.writeInt(model.cartDiscountPercentage);
    parcel.writeInt(model.cartActualTotal);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CartCheckoutResponseModel getParcel() {
    return cartCheckoutResponseModel;
  }

  public static final Parcelable.Creator<CartCheckoutResponseModel$$Parcelable> CREATOR = new Parcelable.Creator<CartCheckoutResponseModel$$Parcelable>()
  {


    @Override
    public CartCheckoutResponseModel$$Parcelable[] newArray(int size) {
      return new CartCheckoutResponseModel$$Parcelable [size];
    }

    @Override
    public CartCheckoutResponseModel$$Parcelable createFromParcel(Parcel parcel) {
      return new CartCheckoutResponseModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

  }
  ;

  public static CartCheckoutResponseModel read(Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    // Ids seen before resolve to the existing object. A reserved id means that object is still
    // being read, which is a reference cycle, and it is rejected.
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CartCheckoutResponseModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    CartCheckoutResponseModel model = new CartCheckoutResponseModel();
    identityCollection.put(localRegisterId, model);
    model.success = parcel.readInt();
    model.cartId = parcel.readString();
    model.cartDiscountAmount = parcel.readInt();
    model.cartDiscountedTotal = parcel.readInt();
    model.cartDiscountPercentage = parcel.readInt();
    model.cartActualTotal = parcel.readInt();
    // Registers the model under the parcel's id, so repeated references in the same read pass
    // return this instance.
    identityCollection.put(mappedId, model);
    return model;
  }

}
