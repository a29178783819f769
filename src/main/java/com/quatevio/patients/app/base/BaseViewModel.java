package com.quatevio.patients.app.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model of an MVVM screen. BaseActivity creates it with the screen as its lifecycle
 * owner and attaches the screen as its view. The live data that initLiveData adds is observed for
 * the owner's lifetime, and each value goes to onDataChanged; subclasses name that hook and the
 * reset hook in their own ways.
 */
public abstract class BaseViewModel<V extends IBaseView> extends ViewModel {

    protected V view;
    protected final List<LiveData<IBaseDataModel>> liveDataList = new ArrayList<>();

    public BaseViewModel(LifecycleOwner lifecycleOwner) {
        initLiveData();
        for (LiveData<IBaseDataModel> liveData : liveDataList) {
            liveData.observe(lifecycleOwner, new Observer<IBaseDataModel>() {
                @Override
                public void onChanged(IBaseDataModel data) {
                    onDataChanged(data);
                }
            });
        }
    }

    public void attachView(V view) {
        this.view = view;
    }

    protected void initLiveData() {
    }

    protected void onDataChanged(IBaseDataModel data) {
        handleResponse(data);
        onModelUpdated(data);
    }

    protected void handleResponse(IBaseDataModel data) {
    }

    protected void onModelUpdated(IBaseDataModel data) {
    }

    protected void resetState() {
    }

    protected void onReset() {
    }

    @Override
    protected void onCleared() {
        view = null;
        resetState();
        onReset();
        super.onCleared();
    }
}
