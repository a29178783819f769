/*
 * Empty repository that the view model creates and holds; it adds no behavior.
 */
package com.quatevio.patients.app.goldstorenewmvvm.viewmodel;

public class GoldStoreRepositoryImpl implements GoldStoreNewContract.GoldStoreRepository {
    public GoldStoreRepositoryImpl(){
    }
}
