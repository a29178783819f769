/*
 * Hosts the family flow as a bottom-sheet dialog. Child fragments are swapped into one container
 * through the child fragment manager. Creating the view shows the onboarding fragment. The
 * unlock-animation callback hides protectFragment and shows onboarding again. Either permission
 * outcome removes the child tagged "RequestPermissionFragment". The container id comes from the
 * imported R class, while the sheet layout is named through the app's fully qualified R.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.payu.custombrowser.R;

import java.util.ArrayList;

public class GoldBottomSheetFragment extends BottomSheetDialogFragment
        implements FamilyProtectFragment.FragmentInteractionListener, FamilyOnboardFragment.FragmentInteractionListener, RequestPermissionFragment.PermissionCallBack {

    static {
        // Runs once when the class loads and turns on AppCompat's loading of vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Static, so every instance shares it. It is assigned only when a context is available, so the
     * first call needs one.
     */
    private static SharedPreferences preferences ;

    View rootView ;
    /**
     * Created with the sheet; it is the fragment that onUnlockAnimationEnd hides.
     */
    FamilyProtectFragment protectFragment = FamilyProtectFragment.newInstance() ;
    private String className = GoldBottomSheetFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.quatevio.patients.R.layout.fragment_family_flow_bottomsheet_layout, container, false);
        showOnboardingIfLocked();
        return rootView;
    }

    private void showOnboardingIfLocked() {

        if (this.getContext() != null) {
            preferences = this.getContext().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        }
        boolean isUnlocked = preferences.getBoolean("IsUnlocked", false);
        // The onboarding fragment replaces whatever is in the container. Adding the transaction to
        // the back stack lets back navigation return to the previous child.
        getChildFragmentManager().beginTransaction().replace(R.id.container, FamilyOnboardFragment.newInstance()).addToBackStack(null).commit();
    }

    @Override
    public void onUnlockAnimationEnd() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding and replacing happen in one transaction, so both take effect together.
        transaction.hide(protectFragment);
        transaction.replace(R.id.container, FamilyOnboardFragment.newInstance()).addToBackStack(null).commit();
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> permission, int requestCode) {
        try {
            // Granted and denied are handled the same way: the permission fragment is removed. Any
            // exception from the transaction is logged rather than thrown.
            Fragment fragment = this.getChildFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                this.getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int resultCode) {

    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permission, int requestCode) {
        try {
            Fragment fragment = this.getChildFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                this.getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
