/*
 * Parceler-annotated model pairing a section Type, taken from LabStoreOrderingData.Type, with a
 * running flag. The fields are package-private for StoreDataBaseModel$$Parcelable.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import org.parceler.Parcel;

@Parcel
public class StoreDataBaseModel {
    LabStoreOrderingData.Type type;
    boolean isRunning;

    public LabStoreOrderingData.Type getType() {
        return type;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setType(LabStoreOrderingData.Type type) {
        this.type = type;
    }
}
