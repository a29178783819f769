/*
 * Converts a LabTestsModel to and from an Android Parcel so it can travel in Intents or Bundles.
 * write emits an identity key and then each field in a fixed order, handing each test entry to
 * TestModel$$Parcelable with the same IdentityCollection. read consumes the same sequence in the
 * same order. Because the IdentityCollection is shared, an object that appears twice in one graph
 * is written once and later referenced only by its key, and read returns the same instance for
 * that key.
 */
package com.quatevio.patients.app.labsselfserve.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LabTestsModel$$Parcelable
    implements Parcelable, ParcelWrapper<LabTestsModel>
{

    /**
     * The wrapped model, set by the constructor and never reassigned in this class.
     */
    private LabTestsModel model;
    /**
     * Android looks up this static field by name to rebuild the wrapper. Each createFromParcel
     * starts a fresh IdentityCollection, so keys only have meaning within one top-level parcel.
     */
    public final static Parcelable.Creator<LabTestsModel$$Parcelable> CREATOR = new Creator<LabTestsModel$$Parcelable>() {


        @Override
        public LabTestsModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LabTestsModel$$Parcelable(LabTestsModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LabTestsModel$$Parcelable[] newArray(int size) {
            return new LabTestsModel$$Parcelable[size] ;
        }

    } ;

    public LabTestsModel$$Parcelable(LabTestsModel model) {
        this.model = model;
    }

    public static LabTestsModel read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // Instance already seen in this parcel: return it, or fail if it is still being built
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((LabTestsModel) identityMap.get(index));
            }
        }
        // The new instance is registered under a reserved slot before any field is read, so a
        // nested read that refers back to this object's key resolves to this same instance.
        int reservation = identityMap.reserve();
        ArrayList<String> _cInstructionsList = null;
        LabTestsModel instance = new LabTestsModel();
        identityMap.put(reservation, instance);
        // A count of -1 marks a null list and 0 an empty one. For example, a count of 2 is
        // followed by two strings, which are read into a list of size 2.
        int _instructionsCount = parcel.readInt();
        if (_instructionsCount < 0) {
            _cInstructionsList = null;
        } else {
            _cInstructionsList = new ArrayList<String>(_instructionsCount);
            for (int _i = 0; _i < _instructionsCount; _i++) {
                String _cInstructionsItem = parcel.readString();
                _cInstructionsList.add(_cInstructionsItem);
            }
        }
        instance.instructions = _cInstructionsList;
        instance.prescriptionId = parcel.readInt();
        List<TestModel> listTestModel = null;
        int _testsCount = parcel.readInt();
        if (_testsCount < 0) {
            listTestModel = null;
        } else {
            listTestModel = new ArrayList<TestModel>(_testsCount);
            for (int _i = 0; _i < _testsCount; _i++) {
                // Each test is read with the same identityMap, so a TestModel that appeared
                // earlier in this parcel comes back as the same object.
                TestModel _cTestsItem = TestModel$$Parcelable.read(parcel, identityMap);
                listTestModel.add(_cTestsItem);
            }
        }
        instance.tests = listTestModel;
        instance.prescriptionFor = parcel.readString();
        instance.success = parcel.readInt();
        instance.error = parcel.readString();
        // Registers the finished instance under the key read at the start of the stream.
        identityMap.put(index, instance);
        return instance;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new IdentityCollection for each top-level write, matching the fresh one that
        // CREATOR passes to read.
        LabTestsModel$$Parcelable.write(model, parcel, flags, new IdentityCollection());
    }

    public static void write(LabTestsModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value of -1 means this model has not been written in this pass. Any other value is its
        // earlier key, which is written alone so read returns the existing instance.
        int index = identityMap.getKey(model);
        if (index!= -1) {
            parcel.writeInt(index);
        } else {
            // put assigns the next key and records the model before its fields are written, so a
            // later reference to it inside tests shrinks to that key.
            parcel.writeInt(identityMap.put(model));
            // A null list is written as -1 so read can restore null rather than an empty list.
            if (model.instructions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(model.instructions.size());
                for (String _cInstructionsItem: model.instructions) {
                    parcel.writeString(_cInstructionsItem);
                }
            }
            parcel.writeInt(model.prescriptionId);
            if (model.tests == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(model.tests.size());
                for (TestModel _cTestsItem: model.tests) {
                    TestModel$$Parcelable.write(_cTestsItem, parcel, flags, identityMap);
                }
            }
            parcel.writeString(model.prescriptionFor);
            parcel.writeInt(model.success);
            parcel.writeString(model.error);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public LabTestsModel getParcel() {
        return model;
    }

}
