/*
 * Adapts a Firebase value listener to the repository callback. Each data change is converted into
 * a list of model objects and delivered through onDataLoaded, and a cancellation is delivered as
 * an exception through onError.
 */
package com.quatevio.patients.app.helpers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class BaseValueEventListener<Model> implements ValueEventListener {
    private FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<Model> callback;
    private Class modelClass;

    public BaseValueEventListener(Class modelClass, FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<Model> callback) {
        this.callback = callback;
        this.modelClass = modelClass;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        List<Model> list = new ArrayList<>();

        // Each child is converted on its own. If one conversion throws DatabaseException, the
        // whole snapshot is converted as one model and appended, so the list can hold the children
        // converted before the failure plus that value. Other exceptions are only printed, and the
        // partial or empty list is still delivered.
        try {
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                list.add(child.getValue(getModelClass()));
            }
        } catch (DatabaseException e) {
            list.add(dataSnapshot.getValue(getModelClass()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        callback.onDataLoaded(list);

    }

    private Class<Model> getModelClass() {
        return modelClass;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        callback.onError(databaseError.toException());
    }
}
