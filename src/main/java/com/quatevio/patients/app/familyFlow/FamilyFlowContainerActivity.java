/*
 * Hosts the family-protection flow in a single container view and picks either the protect screen
 * or the onboarding screen on start. onCreate inflates the layout and then calls setUpToolBar,
 * which wires the back, help and (in India only) share clicks, sets the title, and commits the
 * first fragment based on the stored member count and the IsUnlocked flag in the MYPREFS
 * preferences. When the protect fragment reports that its unlock animation has ended, it is
 * swapped for onboarding, and back presses are routed to the onboarding fragment's dispatcher.
 * Both permission callbacks only remove the helper fragment tagged RequestPermissionFragment.
 */
package com.quatevio.patients.app.familyFlow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.ABTesting.ABTestHelper;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.familyFlow.fragment.FamilyOnboardFragment;
import com.quatevio.patients.app.familyFlow.fragment.FamilyProtectFragment;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.screens.supportHelp.HelpSupportActivity;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.util.ArrayList;

public class FamilyFlowContainerActivity extends AppCompatActivity implements FamilyProtectFragment.FragmentInteractionListener, FamilyOnboardFragment.FragmentChangeListener, RequestPermissionFragment.PermissionCallBack {
    /**
     * Created once per activity instance, so onUnlockAnimationEnd hides the same object that
     * setUpToolBar placed in the container.
     */
    FamilyProtectFragment protectFragment = FamilyProtectFragment.newInstance();
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Sets up the toolbar actions, the share button and the first fragment.
     */

    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final ImageView helpTextView = (AppCompatImageView) findViewById(R.id.help_text_view);
        ImageView backView = findViewById(R.id.iv_toolbar_back);

        LinearLayout backNavigation = findViewById(R.id.backNavigation);
        // The back arrow area finishes the activity directly instead of going through
        // onBackPressed, so the fragment back stack is not consulted.
        backNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });
        helpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FamilyFlowContainerActivity.this, HelpSupportActivity.class);
                startActivity(intent);
                Analytics.logScreenEvent("FamilyFlowContainerActivity", "SupportClicked", "");
            }
        });
        RelativeLayout earnTagLayout = findViewById(R.id.earn_tag_text);

        // The share/earn tag gets a click listener only for India; elsewhere this code attaches
        // nothing to it.
        if (Utilities.isIndiaCountry()) {
            earnTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event event = new Event("ButtonClick", "FamilyFlowContainerActivity", "shareTop", "Share app on top clicked");
                    Analytics.logScreenEvent("HomeScreen", "ReferralButtonClicked", "");
                    ABTestHelper.reportCandidateType(event);

                    // Picks the destination from two experiment checks, each launch tagged with
                    // source shareTopFamily: in both experiments it opens
                    // CoinsAndRewardsActivityNew, in only the coins experiment
                    // CoinsAndRewardsActivity, and otherwise NewReferralActivity. Any exception is
                    // printed and swallowed.
                    try{
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                            if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")){
                                CoinsAndRewardsActivityNew.launch(FamilyFlowContainerActivity.this, "shareTopFamily");
                            }else {
                                CoinsAndRewardsActivity.start(FamilyFlowContainerActivity.this, "shareTopFamily");
                            }
                        } else {
                            NewReferralActivity.start(FamilyFlowContainerActivity.this, "shareTopFamily");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // Title failures are printed rather than thrown, so a missing title view (a null from
        // findViewById) does not stop the fragment setup below.
        try {
            TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
            toolbarTitle.setText(R.string.family_protect_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * If the family flow is unlocked or family members already exist, skip the protect screen
         * and go directly to the onboarding flow.
         * */

        preferences = getSharedPreferences("MYPREFS", MODE_PRIVATE);
        editor = preferences.edit();
        boolean isUnlocked = preferences.getBoolean("IsUnlocked", false);

        // The protect screen is shown only when there are no stored family members and IsUnlocked
        // is false. For example, 0 members with no flag shows the protect screen, while 2 stored
        // members or IsUnlocked=true go straight to onboarding. The protect screen is not added to
        // the back stack, but the onboarding screen is.
        if(FamilyMemberManager.getInstance().getAllFamilyMem().size()==0 && !isUnlocked){
            getSupportFragmentManager().beginTransaction().replace(R.id.container, protectFragment).commit();
        }else {
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.container, FamilyOnboardFragment.newInstance()).addToBackStack(null).commit();
        }
    }


    @Override
    public void onUnlockAnimationEnd() {
        // Hiding the protect fragment and replacing the container happen in one transaction;
        // adding it to the back stack means a pop can reverse this swap.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(this.protectFragment);
        transaction.replace(R.id.container, FamilyOnboardFragment.newInstance()).addToBackStack(null).commit();

    }

    @Override
    public void setCurrentScreen(String screenName) {


    }


    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int requestCode) {
        // Once the permission outcome arrives, the helper fragment is removed if it is still
        // attached; lookup or removal errors are logged, not rethrown.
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
    public void onBackPressed() {
        // super.onBackPressed() is never called, so this method never pops the back stack itself.
        // The activity finishes only when dispatchBackPressed returns false.
        boolean fragmentPopped = FamilyOnboardFragment.dispatchBackPressed(getSupportFragmentManager());
        if (!fragmentPopped) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_flow_container);
        setUpToolBar();


    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int requestCode) {
        // Mirrors onPermissionsDenied: the helper fragment is removed in both outcomes, and the
        // granted permissions get no further handling here.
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


    private void closeScreen() {
        this.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is read through the application context but applied to the incoming base
        // context before super, so this activity's resources resolve in that locale.
        newBase = LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext));
        super.attachBaseContext(newBase);
    }
}
