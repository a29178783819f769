/*
 * Converts a TestModel to and from an Android Parcel as an identity key, then itemNumber, then
 * testName. LabTestsModel$$Parcelable calls read and write for each test with its own
 * IdentityCollection. As a result, a test object listed twice in one lab-test list is written once
 * and comes back as a single shared instance.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TestModel$$Parcelable
    implements Parcelable, ParcelWrapper<TestModel>
{

    private TestModel model;
    /**
     * Used when a TestModel$$Parcelable is parcelled on its own. Each call starts a new
     * IdentityCollection.
     */
    public final static Parcelable.Creator<TestModel$$Parcelable> CREATOR = new Creator<TestModel$$Parcelable>() {


        @Override
        public TestModel$$Parcelable createFromParcel(Parcel parcel) {
            return new TestModel$$Parcelable(TestModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TestModel$$Parcelable[] newArray(int size) {
            return new TestModel$$Parcelable[size] ;
        }

    } ;

    public TestModel$$Parcelable(TestModel model) {
        this.model = model;
    }

    public static TestModel read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // Instance already seen in this parcel: return it, or fail if it is still being built
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((TestModel) identityMap.get(index));
            }
        }
        // Reserving a slot before reading fields follows the same protocol as the enclosing
        // models.
        int reservation = identityMap.reserve();
        TestModel testModel = new TestModel();
        identityMap.put(reservation, testModel);
        testModel.itemNumber = parcel.readInt();
        testModel.testName = parcel.readString();
        // Stored under the stream key so that a repeated key later in the same parcel returns this
        // object.
        identityMap.put(index, testModel);
        return testModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TestModel$$Parcelable.write(model, parcel, flags, new IdentityCollection());
    }

    public static void write(TestModel testModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value of -1 means the test has not been written in this pass; a repeat writes only its
        // earlier key.
        int index = identityMap.getKey(testModel);
        if (index!= -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(testModel));
            parcel.writeInt(testModel.itemNumber);
            parcel.writeString(testModel.testName);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public TestModel getParcel() {
        return model;
    }

}
