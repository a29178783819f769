package com.quatevio.patients.app.gold.store.goldpurchase.controller;

import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Turns a snapshot into a GoldStoreModel for the callback. If callback is null, results and errors
 * are dropped silently; a deserialization failure goes to onError.
 */
class GoldStoreController$1 implements ValueEventListener {
    GoldStoreController.DataFetchCallback callback;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            GoldStoreModel goldStoreModel = dataSnapshot.getValue(GoldStoreModel.class);
            GoldStoreController.DataFetchCallback dataFetchCallback = this.callback;
            if (dataFetchCallback != null) {
                dataFetchCallback.onStoreDataFetched(goldStoreModel);
            }
        } catch (Exception e) {
            GoldStoreController.DataFetchCallback dataFetchCallback2 = this.callback;
            if (dataFetchCallback2 != null) {
                dataFetchCallback2.onError();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        GoldStoreController.DataFetchCallback dataFetchCallback = this.callback;
        if (dataFetchCallback != null) {
            dataFetchCallback.onError();
        }
    }
}
