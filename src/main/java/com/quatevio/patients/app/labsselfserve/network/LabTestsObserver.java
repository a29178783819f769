/*
 * Forwards a LabsTestsModel result to the callback field, which is assigned after construction; a
 * null callback drops every event. Errors reach onError3 as a RetrofitException, and completion is
 * never forwarded.
 */
package com.quatevio.patients.app.labsselfserve.network;

import com.quatevio.patients.app.labsselfserve.models.LabTestsModel;

import io.reactivex.observers.DisposableObserver;

class LabTestsObserver extends DisposableObserver<LabTestsModel> {
  APIClient.ReactiveErrorNetWorkResponse callback;

    @Override
    public void onNext(LabTestsModel response) {
        if(callback != null) callback.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        if(callback != null) {
            if (e instanceof RetrofitException) {
                callback.onError3((RetrofitException) e);
            } else {
                callback.onError3(new RetrofitException(e));
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
