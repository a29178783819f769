package com.quatevio.patients.app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Common base class for the app's fragments.
 */
public class BaseFragment extends Fragment {
    /**
     * Only calls through to Fragment, so subclasses get default creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
