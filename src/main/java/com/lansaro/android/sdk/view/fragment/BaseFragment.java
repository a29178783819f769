package com.lansaro.android.sdk.view.fragment;

import androidx.fragment.app.Fragment;

import com.lansaro.android.sdk.view.activity.BaseSimplScreen;

/**
 * Base class for all the Fragment classes
 */
public class BaseFragment extends Fragment {

    /**
     * Gets belonging {@link BaseSimplScreen} object instance of this {@link Fragment}
     *
     * @return the hosting activity as a {@link BaseSimplScreen}
     */
    public BaseSimplScreen getBaseScreen() {

        // Throws ClassCastException if the host activity is not a BaseSimplScreen, and returns
        // null while detached.
        return (BaseSimplScreen) getActivity();

    }
}
