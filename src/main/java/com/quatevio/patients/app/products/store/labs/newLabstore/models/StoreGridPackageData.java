/*
 * Section model that extends LabStoreOrderingData with a title and a list of LabsPackageItem.
 * LabStoreOrderingData$$Parcelable writes neither field, since it handles only the base fields.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;

import java.util.List;

public class StoreGridPackageData extends LabStoreOrderingData {
    List<LabsPackageItem> dataList ;
    String title;

    public List<LabsPackageItem> getDataList() {
        return dataList;
    }

    public String getTitle() {
        return title;
    }

    public void setDataList(List<LabsPackageItem> dataList) {
        this.dataList = dataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
