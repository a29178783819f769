/*
 * Base for repositories that watch one Firebase path. Each addListener call attaches a new
 * BaseValueEventListener for the model class and records it, so that removeListener and
 * removeAllListeners can detach it later. Subclasses pass the path and the model class to the
 * two-argument constructor.
 */
package com.quatevio.patients.app.helpers;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseDataBaseRepository<Model> {


    protected List<BaseValueEventListener> listeners;
    protected DatabaseReference reference;
    private Class modelClass;
    protected FirebaseDatabaseRepositoryCallback<Model> callback;

    /**
     * Leaves reference, modelClass and listeners null. addListener and removeListener need the
     * setup done by the two-argument constructor.
     */
    public FirebaseDataBaseRepository() {
    }

    public void addListener(FirebaseDatabaseRepositoryCallback<Model> callback) {
        this.callback = callback;
        BaseValueEventListener baseValueEventListener = new BaseValueEventListener<Model>(modelClass, callback);
        listeners.add(baseValueEventListener);
        // Firebase delivers the current value once, then again on every change until the listener
        // is removed.
        reference.addValueEventListener(baseValueEventListener);
    }

    public void removeListener(BaseValueEventListener baseValueEventListener){
        listeners.remove(baseValueEventListener);
        reference.removeEventListener(baseValueEventListener);
    }

    public void removeAllListeners(){
        // iterate over a copy, since removeListener modifies the list
        for (BaseValueEventListener listener:new ArrayList<>(listeners)){
            removeListener(listener);
        }
    }

    public FirebaseDataBaseRepository(String referenceString, Class modelClass) {
        reference = FirebaseDatabase.getInstance().getReference(referenceString);
        this.modelClass = modelClass;
        listeners = new ArrayList<>();
    }

    public interface FirebaseDatabaseRepositoryCallback<T> {
        void onDataLoaded(List<T> models);

        void onError(Exception e);
    }
}
