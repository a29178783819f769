package com.quatevio.patients.app.labsselfserve.network;

import com.quatevio.patients.app.labsselfserve.models.MyCartModel;

import io.reactivex.observers.DisposableObserver;

/**
 * Same relay as LabTestsObserver for MyCartModel, but onComplete is forwarded too. A null callback
 * drops events, and other errors arrive wrapped in a RetrofitException as its cause.
 */
class MyCartObserver extends DisposableObserver<MyCartModel> {
    APIClient.ReactiveErrorNetWorkResponse callback;

    @Override
    public void onNext(MyCartModel myCartModel) {
        if(callback != null) callback.onNext(myCartModel);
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
        if(callback != null) callback.onComplete();
    }
}
