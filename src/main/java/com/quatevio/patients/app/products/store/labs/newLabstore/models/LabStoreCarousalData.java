/*
 * Extends LabStoreOrderingData with a list of carousel items. It inherits the type, key, dbUrl and
 * disabled flag, which LabStoreOrderingData$$Parcelable writes without datalist.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import com.quatevio.patients.common.customViews.labscarousal.LabCarousalDataItem;

import java.util.List;

public class LabStoreCarousalData extends LabStoreOrderingData {
    List<LabCarousalDataItem> datalist;

    public List<LabCarousalDataItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<LabCarousalDataItem> datalist) {
        this.datalist = datalist;
    }
}
