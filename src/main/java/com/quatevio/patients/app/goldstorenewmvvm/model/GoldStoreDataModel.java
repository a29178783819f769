/*
 * Pairs an int type tag with a payload of any type, on top of GoldStoreModel, so one list can
 * carry rows of different shapes; both the tag and the payload can be replaced through setters.
 */
package com.quatevio.patients.app.goldstorenewmvvm.model;

import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;

public class GoldStoreDataModel<T> extends GoldStoreModel {

    private int type;
    private T model;

    public GoldStoreDataModel(int type,T model){
        this.type = type;
        this.model = model;
    }

    public T getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setType(int type) {
        this.type = type;
    }
}
