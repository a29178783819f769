/*
 * Stores the host activity in onCreate in a package-private field that subclasses use as their
 * context and lifecycle check.
 */
package com.quatevio.patients.wallet.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class WalletBaseFragment extends Fragment {

    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
}
