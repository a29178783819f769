/*
 * Section model that extends LabStoreOrderingData with a list of TrackerDataObject entries, the
 * same element type as OrderDetailsResponse.data.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import java.util.List;

public class StoreTrackerData extends LabStoreOrderingData {
    List<TrackerDataObject> dataObjectList;

    public List<TrackerDataObject> getDataObjectList() {
        return dataObjectList;
    }

    public void setDataObjectList(List<TrackerDataObject> dataObjectList) {
        this.dataObjectList = dataObjectList;
    }
}
