/*
 * Callback interface through which a fetched list of LabsPackageItem objects reaches its
 * implementer.
 */
package com.quatevio.patients.app.homescreennewmvvm.callbacks;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;

import java.util.ArrayList;

public interface LabTestPackagesFetchCompleted {
    void onLabTestPackagesFetched(ArrayList<LabsPackageItem> model);
}
