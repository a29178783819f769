/*
 * Writes a MyCartModel to an Android Parcel and reads it back using Parceler's identity tracking.
 * writeToParcel and CREATOR each start a new IdentityCollection. Within one pass, the static write
 * and read use that collection to emit an object once and afterwards refer to it by key, so shared
 * references come back as shared objects. read must consume values in exactly the order write
 * produced them, including nested CartDetailsModel entries, which go through their own wrapper
 * with the same collection.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyCartModel$$Parcelable implements Parcelable, ParcelWrapper<MyCartModel> {

  private MyCartModel myCartModel;

  public MyCartModel$$Parcelable(MyCartModel wrappedModel) {
    myCartModel = wrappedModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(myCartModel, parcel, flags, new IdentityCollection());
  }

  /**
   * If the model already has a key in this pass, only that key is written. Otherwise a new key is
   * written, followed by every field. Reordering any line here needs the same change in read.
   */
  public static void write(MyCartModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(model));
      parcel.writeInt(model.cartCouponDiscount);
      // Booleans travel as 1 or 0, and read turns them back to true only for 1.
      parcel.writeInt(model.goldInCart ? 1 : 0);
      parcel.writeInt(model.cartDiscountAmout);
      parcel.writeInt(model.goldCustomerDiscountPercentage);
      parcel.writeInt(model.success);
      parcel.writeString(model.cartId);
      parcel.writeInt(model.cartDiscountedTotal);
      parcel.writeInt(model.cartDiscountPercentage);
      // A size of -1 marks a null list, so null and empty stay distinct. Null writes -1 and reads
      // back as null. An empty list writes 0 and reads back as an empty ArrayList.
      if (model.cartDetails == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(model.cartDetails.size());
        for (CartDetailsModel cartDetailsModel : model.cartDetails) {
          // Passing the same identityMap means a detail object that appears twice is written in
          // full once and then by key.
          CartDetailsModel$$Parcelable.write(cartDetailsModel, parcel, flags, identityMap);
        }
      }
      parcel.writeInt(model.isGoldCustomer ? 1 : 0);
      parcel.writeInt(model.cartActualTotal);
    }
  }

  /**
   * Returns 0 because no special contents such as file descriptors are flagged.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MyCartModel getParcel() {
    return myCartModel;
  }

  public static final Parcelable.Creator<MyCartModel$$Parcelable> CREATOR = new Creator<MyCartModel$$Parcelable>() {
    @Override
    public MyCartModel$$Parcelable createFromParcel(Parcel parcel) {
      return new MyCartModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MyCartModel$$Parcelable[] newArray(int size) {
      return new MyCartModel$$Parcelable[size];
    }
  };

  /**
   * A key already in the map returns the existing object, so a repeated reference reads as the
   * same instance. A key that is still only reserved means that object is being built, which is
   * reported as a loop.
   */
  public static MyCartModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MyCartModel) identityMap.get(identity);
    }
    // The new model is registered under a reserved key before its fields are read, so a nested
    // reference back to it is caught. Once complete, it is stored under the key read from the
    // parcel.
    int reservedIdentity = identityMap.reserve();
    MyCartModel model = new MyCartModel();
    identityMap.put(reservedIdentity, model);
    model.cartCouponDiscount = parcel.readInt();
    model.goldInCart = parcel.readInt() == 1;
    model.cartDiscountAmout = parcel.readInt();
    model.goldCustomerDiscountPercentage = parcel.readInt();
    model.success = parcel.readInt();
    model.cartId = parcel.readString();
    model.cartDiscountedTotal = parcel.readInt();
    model.cartDiscountPercentage = parcel.readInt();
    // A negative size gives a null list. Otherwise exactly size entries are read, matching the
    // count that write emitted.
    int size = parcel.readInt();
    List<CartDetailsModel> list;
    if (size < 0) {
      list = null;
    } else {
      list = new ArrayList<CartDetailsModel>(size);
      for (int i = 0; i < size; i++) {
        CartDetailsModel cartDetailsModel = CartDetailsModel$$Parcelable.read(parcel, identityMap);
        list.add(cartDetailsModel);
      }
    }
    model.cartDetails = list;
    model.isGoldCustomer = parcel.readInt() == 1;
    model.cartActualTotal = parcel.readInt();
    identityMap.put(identity, model);
    return model;
  }
}
