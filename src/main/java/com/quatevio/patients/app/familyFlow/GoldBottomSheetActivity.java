/*
 * Shows the family onboarding flow inside an expanded bottom sheet and returns a result to the
 * caller. onCreate opens the MYPREFS preferences before setupViews, because the close button's
 * handler writes through the shared editor. The onboarding fragment reports its current step
 * through setCurrentScreen, which changes the heading text. Leaving by the close button or by back
 * press sets RESULT_OK with a result extra of close or backpress and stores
 * ProfilePercentageChange's percentage under percentage_gold.
 */
package com.quatevio.patients.app.familyFlow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.fragment.FamilyOnboardFragment;
import com.quatevio.patients.app.familyFlow.fragment.FamilyProtectFragment;
import com.quatevio.patients.app.familyFlow.fragment.ProfilePercentageChange;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public class GoldBottomSheetActivity extends AppCompatActivity implements FamilyProtectFragment.FragmentInteractionListener, FamilyOnboardFragment.FragmentChangeListener, RequestPermissionFragment.PermissionCallBack {

    private static final String TAG = FamilyFlowContainerActivity.class.getSimpleName();
    TextView heading;

    /**
     * Static, so it is shared across instances; each onCreate reassigns it before savePercentage
     * can use it.
     */
    private static SharedPreferences.Editor editor;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sets up the close button, expands the bottom sheet and shows the onboarding fragment.
     **/
    private void setupViews() {
        // The heading is assigned here, so setCurrentScreen relies on setupViews having run first.
        heading = findViewById(R.id.tv_heading_txt);

        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close always reports result close with RESULT_OK, and the percentage is saved
                // before finish.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "close");
                setResult(Activity.RESULT_OK,returnIntent);
                savePercentage();
                finish();
            }
        });

        BottomSheetBehavior<View> mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomsheet_container));
        // Opens the sheet fully at once rather than at its collapsed height.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Unlike the container activity, this one skips the protect screen and shows onboarding
        // directly, on the back stack.
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.container, FamilyOnboardFragment.newInstance()).addToBackStack(null).commit();
    }


    @Override
    public void onUnlockAnimationEnd() {
        // Same transaction as in setupViews; no protect fragment is hidden because this activity
        // never adds one.
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.container, FamilyOnboardFragment.newInstance()).addToBackStack(null).commit();
    }

    @Override
    public void setCurrentScreen(String screenName) {
        // Maps the onboarding step name to a heading: questionFragment to tell_us,
        // unlockingDetailsFragment to recommended_for_your_family, detailFragment to
        // unlocking_benefits, and any other name to few_more_details.
        switch (screenName) {
            case "questionFragment":
                heading.setText(R.string.tell_us);
                break;
            case "unlockingDetailsFragment":
                heading.setText(R.string.recommended_for_your_family);
                break;
            case "detailFragment":
                heading.setText(R.string.unlocking_benefits);
                break;
            default:
                heading.setText(R.string.few_more_details);
        }
    }


    @Override
    public void onBackPressed() {
        // Both branches finish with RESULT_OK: a true return from dispatchBackPressed reports
        // backpress and a false one reports close. savePercentage still runs after finish because
        // finish only schedules the activity to close.
        boolean fragmentPopped = FamilyOnboardFragment.dispatchBackPressed(getSupportFragmentManager());
        if (fragmentPopped) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", "backpress");
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", "close");
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
        savePercentage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_family_flow_container);
        preferences = getSharedPreferences("MYPREFS", MODE_PRIVATE);
        editor = preferences.edit();
        setupViews();
    }

    SharedPreferences preferences;
    public void savePercentage(){
        // commit writes synchronously, so the value is stored before the activity goes away.
        editor.putInt("percentage_gold", ProfilePercentageChange.getPercentage());
        editor.commit();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int requestCode) {
        // Removes the helper permission fragment in both the granted and the denied case; lookup
        // or removal errors are only logged.
        try {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("RequestPermissionFragment");

            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        }catch (Exception exception){
            Lg.logException(exception);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int resultCode) {

    }

    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (Exception exception) {
            Lg.logException(exception);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the app-wide language to this activity's base context before super, so its
        // resources resolve in that locale.
        newBase = LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext));
        super.attachBaseContext(newBase);
    }
}
