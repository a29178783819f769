/*
 * Turns a CitiesModel, which holds two string lists and a success code, into an Android Parcel and
 * back. writeToParcel and CREATOR open a new IdentityCollection and defer to the static write and
 * read. Each list is written as a length followed by that many strings, with -1 standing for a
 * null list, and success follows as an int.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "all"})
public class CitiesModel$$Parcelable
    implements Parcelable, ParcelWrapper<CitiesModel>
{

  private CitiesModel citiesModel;

  public CitiesModel$$Parcelable(CitiesModel citiesModel) {
    this.citiesModel = citiesModel;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(citiesModel, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(CitiesModel model, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
    int mappedValue = identityCollection.getKey(model);
    if (mappedValue != -1) {
      parcel.writeInt(mappedValue);
      return;
    }
    parcel.writeInt(identityCollection.put(model));
    // Length -1 marks null, so read can restore null rather than an empty list. For example, ["A",
    // "B"] is written as 2, "A", "B", and an empty list is written as 0 with no strings.
    if (model.popularCities == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(model.popularCities.size());
      // Entries go out in iteration order, so read gets them back in that order; a null entry is
      // written as a null string and read back as null.
      for (String popularCity : model.popularCities) {
        parcel.writeString(popularCity);
      }
    }
    if (model.cities == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(model.cities.size());
      for (String city : model.cities) {
        parcel.writeString(city);
      }
    }
    parcel.writeInt(model.success);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CitiesModel getParcel() {
    return citiesModel;
  }

  public static final Parcelable.Creator<CitiesModel$$Parcelable> CREATOR = new Parcelable.Creator<CitiesModel$$Parcelable>()
  {


    @Override
    public CitiesModel$$Parcelable[] newArray(int size) {
      return new CitiesModel$$Parcelable [size];
    }

    @Override
    public CitiesModel$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new CitiesModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

  }
  ;

  public static CitiesModel read(android.os.Parcel parcel, IdentityCollection identityCollection) {
    int mappedId = parcel.readInt();
    if (identityCollection.containsKey(mappedId)) {
      if (identityCollection.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CitiesModel) identityCollection.get(mappedId);
    }
    // Register the instance before reading its fields so back-references resolve to it
    int localRegisterId = identityCollection.reserve();
    CitiesModel model = new CitiesModel();
    identityCollection.put(localRegisterId, model);
    // A negative length marks a null list
    int popularCitiesLength = parcel.readInt();
    ArrayList<String> popularCities;
    if (popularCitiesLength < 0) {
      popularCities = null;
    } else {
      // A rebuilt list is always an ArrayList, whatever List type the model held before writing. A
      // length of 0 gives an empty list, not null.
      popularCities = new ArrayList<String>(popularCitiesLength);
      for (int index = 0; index < popularCitiesLength; index++) {
        popularCities.add(parcel.readString());
      }
    }
    model.popularCities = popularCities;
    int citiesLength = parcel.readInt();
    ArrayList<String> cities;
    if (citiesLength < 0) {
      cities = null;
    } else {
      cities = new ArrayList<String>(citiesLength);
      for (int index = 0; index < citiesLength; index++) {
        cities.add(parcel.readString());
      }
    }
    model.cities = cities;
    model.success = parcel.readInt();
    // Registers the result under the id read at the start, so later repeats of that id in this
    // pass return this object.
    identityCollection.put(mappedId, model);
    return model;
  }

}
