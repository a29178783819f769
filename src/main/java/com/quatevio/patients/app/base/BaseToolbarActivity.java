package com.quatevio.patients.app.base;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.quatevio.patients.R;

/**
 * An MVVM screen with a toolbar as its action bar, so that its options menu shows there.
 */
public abstract class BaseToolbarActivity<VM extends BaseViewModel> extends BaseActivity<VM> {

    protected Toolbar toolbar;

    protected void setupBaseViews() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
