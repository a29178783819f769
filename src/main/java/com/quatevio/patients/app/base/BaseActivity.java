package com.quatevio.patients.app.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * An MVVM screen. onCreate creates the screen's view model (getViewModelClass) with the screen as
 * its lifecycle owner, and attaches the screen's view to it; the screen then finds the same view
 * model through ViewModelProviders.of(this).
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {

    protected VM viewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> viewModelClass = getViewModelClass();
        if (viewModelClass != null) {
            viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    try {
                        return modelClass.getConstructor(LifecycleOwner.class).newInstance(BaseActivity.this);
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot create " + modelClass, e);
                    }
                }
            }).get(viewModelClass);
            viewModel.attachView(getPresenterView());
        }
    }

    protected Class<VM> getViewModelClass() {
        return null;
    }

    /** The view that the view model reports to. */
    protected IBaseView getBaseView() {
        return null;
    }

    protected IBaseView getPresenterView() {
        return getBaseView();
    }

    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
