/*
 * Drives the gold membership screen, which shows the member's card, savings history, benefits
 * list, trial or renewal panel and a family prompt. onCreate binds the views, builds the shared
 * fade animations and the card and history holders, then starts several asynchronous loads. These
 * are subscription details, which refresh the card, history and trial panel; membership benefits;
 * referral data; and the lab package price. The price arrives through dataFetched and fills
 * labPrice, which the price and renewal texts use. Which texts and panels appear depends on flags
 * read from SharedPrefApp. Back navigation always reopens the home screen.
 */
package com.quatevio.patients.app.gold.store.goldmembership;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.store.goldmembership.view.GoldCardViewHolder;
import com.quatevio.patients.app.gold.store.goldmembership.view.GoldHistoryViewHolder;
import com.quatevio.patients.app.gold.store.goldmembership.view.GoldReferralViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldReferralController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldMembershipModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldReferralModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.BenefitsViewHolder;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.quatevio.patients.app.gold.view.GoldPincodeBottomSheetDialog;

/**
 * Implements GoldInterface so that GoldDataSourceController can hand the lab package response back
 * through dataFetched and onError.
 */
public class GoldMembershipActivity extends AppCompatActivity implements RequestPermissionFragment.PermissionCallBack, GoldCallbacks.GoldInterface {
    private static final String TAG = GoldMembershipActivity.class.getSimpleName();

    private LabsPackageItem labsPackageItem;
    /**
     * Stays null until dataFetched has parsed a package. Any renewal or price text built before
     * then is formatted with null.
     */
    private String labPrice;
    @BindView(R.id.llBenefits)
    View llBenefits;
    @BindView(R.id.cardBackgroundView)
    View cardBackgroundView;
    /**
     * Built in initAnimationsAndViewHolders. If that method throws, this stays null, which is why
     * refreshViewHolders checks it before use.
     */
    GoldCardViewHolder cardViewHolder;
    GoldHistoryViewHolder historyViewHolder;
    BenefitsViewHolder benefitsViewHolder;
    GoldReferralViewHolder referralViewHolder;
    @BindView(R.id.llHistory)
    View llHistory;
    @BindView(R.id.familyprompt)
    View familyprompt;
    @BindView(R.id.leftList)
    LinearLayout benifitsHolder;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tvEndMYFreeTrail)
    CustomSexyTextView tvEndMYFreeTrail;
    @BindView(R.id.tvEndMYFreeTrailWarning)
    CustomSexyTextView tvEndMYFreeTrailWarning;
    @BindView(R.id.btn_cancel_membership)
    CustomSexyTextView btn_cancel_membership;
    @BindView(R.id.cardUnSubscribe)
    CardView cardUnSubscribe;
    @BindView(R.id.linGoldTrail)
    LinearLayout linGoldTrail;
    @BindView(R.id.tvGoldYearlyPrice)
    CustomSexyTextView tvGoldYearlyPrice;
    @BindView(R.id.tvGoldTrailRenewal)
    CustomSexyTextView tvGoldTrailRenewal;


    /**
     * Both animations get a 1000 ms duration in initAnimationsAndViewHolders. The fade-in is
     * shared with the view holders and the family prompt.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    int layoutResId = R.layout.activity_gold_membership;

    /**
     * Read from the launching intent's "showPincode" extra and defaults to false when the extra is
     * absent or cannot be read.
     */
    boolean showPincode = false;

    /**
     * Picks one of three trial-panel states. The free-trial flag is checked first, so it wins when
     * both flags are set. Renewal text is written only when GOLD_DETAILS holds JSON with an
     * "endsAt" key, and it is built from PaymentGoldUpsellController.getEndDate() and labPrice. A
     * parse failure is logged, and the visibility step below still runs.
     */
    private void updateGoldTrailView() {
        String renewalAndDetails;
        if (SharedPrefApp.getDefaultBoolean("FREE_TRAIL_GOLD_SHOW_SUBSCRIPTION", false)) {
            // An empty GOLD_DETAILS string means no details are stored, so parsing is skipped and
            // the renewal text keeps its previous value.
            if (!SharedPrefApp.getDefaultString("GOLD_DETAILS", "").equalsIgnoreCase("")) {
                try {
                    JSONObject goldDetailJson = new JSONObject(SharedPrefApp.getDefaultString("GOLD_DETAILS", ""));
                    if (goldDetailJson.has("endsAt")) {
                        String endsat = goldDetailJson.getString("endsAt");
                        Utilities.formatUtcDateWithPattern(endsat, "dd/MM/yyyy");
                        renewalAndDetails = String.format(getResources().getString(R.string.renewal_and_details), PaymentGoldUpsellController.getEndDate(), labPrice);

                        tvGoldTrailRenewal.setText(renewalAndDetails);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

            }

            // Once the user has clicked cancel on the free trial, the panel stays hidden even
            // though the trial flag is still set.
            if (!SharedPrefApp.getDefaultBoolean("FREE_TRAIL_GOLD_SHOW_CANCLE_SUBSCRIPTION_CLICKED", false)) {
                linGoldTrail.setVisibility(View.VISIBLE);
            } else {
                linGoldTrail.setVisibility(View.GONE);
            }

        } else if (SharedPrefApp.getDefaultBoolean("GOLD_99_SUBSCRIPTION", Boolean.FALSE)) {

            if (!SharedPrefApp.getDefaultString("GOLD_DETAILS", "").equalsIgnoreCase("")) {
                try {
                    JSONObject goldDetailJson = new JSONObject(SharedPrefApp.getDefaultString("GOLD_DETAILS", ""));
                    if (goldDetailJson.has("endsAt")) {
                        String endsat = goldDetailJson.getString("endsAt");
                        Utilities.formatUtcDateWithPattern(endsat, "dd/MM/yyyy");
                        renewalAndDetails = String.format(getResources().getString(R.string.gold_99_renewal_and_details), PaymentGoldUpsellController.getEndDate(), labPrice);
                        tvGoldTrailRenewal.setText(LocaleHelper.getLanguage(ApplicationValues.appContext).equals("hi") ? String.format(getResources().getString(R.string.gold_99_renewal_and_details), PaymentGoldUpsellController.getEndDate(), labPrice) : renewalAndDetails);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }


            }

            // For the GOLD_99 subscription the panel is shown whether or not the renewal text
            // could be built.
            linGoldTrail.setVisibility(View.VISIBLE);

        } else {
            // Neither flag is set, so the panel is hidden.
            linGoldTrail.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the click with the current patient's id and then opens CancelGoldMembership. This
     * activity stays in the back stack.
     */
    private void onCancelMembershipClicked(View v) {
        String tag = GoldMembershipActivity.class.getSimpleName();
        EventReporterUtilities.reportEvent("clickMainCancelButton", "", ApplicationValues.currentPatient.getId(), tag);
        startActivity(new Intent(this, CancelGoldMembership.class));
    }

    /**
     * Chooses the price template by subscription flag and fills in labPrice. It runs from
     * dataFetched, so it always sees the freshly parsed price.
     */
    private void updateYearlyPriceText() {
        if (SharedPrefApp.getDefaultBoolean("GOLD_99_SUBSCRIPTION", false)) {
            tvGoldYearlyPrice.setText(LocaleHelper.getLanguage(ApplicationValues.appContext).equals("hi") ? String.format(getString(R.string.gold_99_package), labPrice) : String.format(getString(R.string.gold_99_package), labPrice));
        } else {
            tvGoldYearlyPrice.setText(String.format(getString(R.string.yearly_package), labPrice));
        }
    }

    /**
     * Launches only when Utilities.isIndiaCountry() is true; otherwise the call does nothing.
     * FLAG_ACTIVITY_CLEAR_TOP means that if an instance already exists in the task, the activities
     * above it are closed.
     */
    public static void start(Activity from, boolean showPincode) {
        if (Utilities.isIndiaCountry()) {
            Intent intent = new Intent(from, GoldMembershipActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("showPincode", showPincode);
            from.startActivity(intent);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void dataFetched(Object mLabsPackageJsonResponse) {
        try {
            JSONObject mLabsPackageHeader;
            mLabsPackageHeader = new JSONObject((String) mLabsPackageJsonResponse);
            labsPackageItem = LabsPackageItem.getToLabItem(mLabsPackageHeader);
            labPrice = labsPackageItem.getLabPrice();
            updateYearlyPriceText();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the card and history from cached values first, then fetches subscription details. On
     * success it refreshes the card, history and trial panel and shows the amount line. Errors
     * leave the cached view as it was.
     */
    void loadGoldStoreData() {
        refreshViewHolders();

        GoldStoreController.fetchSubscriptionDetails(new PaymentGoldUpsellController.FetchCallback() {
            @Override
            public void onPackageInfoFetched() {
                refreshCardAndHistory();
                showHistoryAmount();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Binds the benefits once membership data arrives. Both loads run independently, and a failure
     * in either one leaves the screen unchanged.
     */
    void fetchMembershipData() {

        GoldStoreController.fetchMembershipData(new GoldStoreController.MembershipDataFetchCallback() {
            @Override
            public void onMembershipFetched(final GoldMembershipModel goldMembership) {
                bindBenefitsCard(goldMembership);

            }

            @Override
            public void onError() {

            }
        });

        GoldReferralController.loadGoldReferral(new GoldReferralController.fetchData() {
            @Override
            public void onReferralLoaded(GoldReferralModel goldMembership) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Passes whether the app language is Hindi, plus a flag that is false for a GOLD_99
     * subscription and true otherwise. The result comes back to this activity's dataFetched or
     * onError.
     */
    public void loadGoldDataSource() {
        if (SharedPrefApp.getDefaultBoolean("GOLD_99_SUBSCRIPTION", false)) {
            GoldDataSourceController.fetchGoldPackageLabInfo(this, "hi".equals(LocaleHelper.getLanguage(ApplicationValues.appContext)), false);
        } else {
            GoldDataSourceController.fetchGoldPackageLabInfo(this, "hi".equals(LocaleHelper.getLanguage(ApplicationValues.appContext)), true);

        }

    }

    /**
     * Must run before loadGoldStoreData and fetchMembershipData, because their callbacks use these
     * holders and fadeInAnimation. Any failure is logged and leaves the later fields null.
     */
    void initAnimationsAndViewHolders() {
        try {
            fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            fadeInAnimation.setDuration(1000);

            fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            fadeOutAnimation.setDuration(1000);

            cardViewHolder = new GoldCardViewHolder(this.cardBackgroundView).showCard(this, fadeInAnimation);
            // The history holder starts with two empty lines. The lines are filled in later by
            // refreshViewHolders and the fetch callbacks.
            historyViewHolder = new GoldHistoryViewHolder(this.llHistory).bindHistory(this, new String[]{"", ""}, fadeInAnimation);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Needs ButterKnife.bind to have run, since it touches btn_cancel_membership. The whole
     * toolbar acts as a back button.
     */
    void initToolbar() {
        LinearLayout toolBarView = findViewById(R.id.toolbar);
        final CustomSexyTextView title = findViewById(R.id.tv_toolbar_title);

        title.setText(getResources().getString(R.string.gold_membership));
        toolBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("GoldMembershipToolbar_back", "", "", TAG);
                onBackPressed();
            }
        });


        // The cancel button is visible only to members of the CANCEL_GOLD_MEMBERSHIP experiment.
        // The click listener is attached either way.
        if (DAGoldExperimentController.iBelongToExperiment("CANCEL_GOLD_MEMBERSHIP")) {
            btn_cancel_membership.setVisibility(View.VISIBLE);
        } else {
            btn_cancel_membership.setVisibility(View.GONE);
        }
        btn_cancel_membership.setOnClickListener(v -> onCancelMembershipClicked(v));
    }

    /**
     * GOLD_99 subscribers get the filtered benefit list and everyone else gets the full list. Both
     * lists go into benifitsHolder with the shared fade-in.
     */
    void bindBenefitsCard(final GoldMembershipModel goldMembership) {
        try {
            if (SharedPrefApp.getDefaultBoolean("GOLD_99_SUBSCRIPTION", false)) {
                benefitsViewHolder = new BenefitsViewHolder(llBenefits).bindFilteredBenefits(this, goldMembership.getBenefitsCard(), fadeInAnimation, benifitsHolder, true);
            } else {
                benefitsViewHolder = new BenefitsViewHolder(llBenefits).bindBenefitsList(this, goldMembership.getBenefitsCard(), fadeInAnimation, benifitsHolder);

            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Any exception, including one from a null holder, is swallowed and skips the remaining steps.
     * For example, a null cardViewHolder means updateGoldTrailView is not reached.
     */
    void refreshCardAndHistory() {
        try {
            cardViewHolder.bindValidityText();
            historyViewHolder.setFirstLine();
            updateGoldTrailView();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the amount line only when the saved-amount text is neither "" nor "0" and the history
     * holder exists. For example, "250" gives the amount line, while "" or "0" falls to the empty
     * state.
     */
    void refreshViewHolders() {
        if (cardViewHolder != null) cardViewHolder.bindValidityText();
        if (historyViewHolder != null) historyViewHolder.setFirstLine();
        if (!PaymentGoldUpsellController.getSavedAmountText().equals("")) {
            if (!PaymentGoldUpsellController.getSavedAmountText().equals("0")) {
                if (historyViewHolder != null) {
                    historyViewHolder.setSecondLineWithInfo(getResources().getString(R.string.rupees));
                    // Returning here keeps the empty state from overwriting the amount line just
                    // set.
                    return;
                }
            }
        }
        showHistoryEmptyState();
    }


    /**
     * Removes the permission fragment if it is still attached, then rebinds the referral view and
     * reports the denial. Any failure, such as a null referral holder, is logged rather than
     * thrown.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> permissionRequest, int nextActionAfterSIP) {
        try {
            Fragment prev = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (prev != null) {
                getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
            referralViewHolder.bindReferral();
            String tag = GoldMembershipActivity.class.getSimpleName();
            EventReporterUtilities.reportEvent("contactsPermissionDenied", "success", tag, tag);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Removes the permission fragment and reports the grant. No view is rebound on this path.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissionRequest, int nextActionAfterSIP) {
        try {
            Fragment prev = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (prev != null) {
                getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
            String tag = GoldMembershipActivity.class.getSimpleName();
            EventReporterUtilities.reportEvent("contactsPermissionGranted", "success", tag, tag);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissionStrings, int permissionType, int permissionPrimaryReason) {

    }

    /**
     * super.onBackPressed finishes this screen. Home is then started with CLEAR_TOP, so an
     * existing home instance in the task comes forward with the activities above it closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(GoldMembershipActivity.this, HomeScreenNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The order matters: the layout must be set, views bound and the toolbar initialized before
     * the holders are built, and the holders must exist before the loads whose callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        ButterKnife.bind(this);
        initToolbar();
        try {
            showPincode = getIntent().getBooleanExtra("showPincode", false);
        } catch (Exception e) {
            showPincode = false;
        }
        PaymentGoldUpsellController.fetchLastPaidAmount(null, new PaymentGoldUpsellController.LastPaidFetchCallback() {
            @Override
            public void onLastPaidFetched(String lastPaidAmt) {

            }

            @Override
            public void onError() {

            }
        }, true);
        EventReporterUtilities.reportEvent("GoldMembershipPageOpen", ApplicationValues.currentPatient.getId(), "onCreate", TAG);
        tvTitle.setText(Html.fromHtml(getResources().getString(R.string.benefits_of)));


        // For GOLD_99 subscribers the trial-end label is replaced with fixed text and the warning
        // is shown. Otherwise both keep their layout defaults.
        if (SharedPrefApp.getDefaultBoolean("GOLD_99_SUBSCRIPTION", false)) {
            tvEndMYFreeTrail.setText("Cancel my subscription");
            tvEndMYFreeTrailWarning.setVisibility(View.VISIBLE);
        }

        initAnimationsAndViewHolders();
        loadGoldStoreData();
        fetchMembershipData();
        loadGoldDataSource();
        PaymentGoldUpsellController.updateGoldUpsellPreference();
    }

    /**
     * The back key opens home here and then passes the event to super. super then runs
     * onBackPressed, which starts home again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button event
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(GoldMembershipActivity.this, HomeScreenNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-evaluates the family prompt on each resume. The prompt is hidden when the experiment is
     * off or when three or more products are stored. Otherwise it fades in and becomes clickable.
     * Any exception is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (familyprompt == null) {
                return;
            }
            if (!GoldExperimentController.isPromptAddFamilyEnabled()) {
                familyprompt.setVisibility(View.GONE);
                return;
            }
            // Example: 2 stored products, or no database or product list, shows the prompt, while
            // 3 products hides it. The prompt is never set visible here, so it relies on its
            // layout visibility.
            if (DiagnosisDatabaseManager.getInstance() != null && DiagnosisDatabaseManager.getInstance().getAllProducts() != null && DiagnosisDatabaseManager.getInstance().getAllProducts().size() != 0 && DiagnosisDatabaseManager.getInstance().getAllProducts().size() != 1 && DiagnosisDatabaseManager.getInstance().getAllProducts().size() != 2) {
                familyprompt.setVisibility(View.GONE);
            }
            else {
                EventReporterUtilities.reportEvent("family_in_gold_membership_seen", ApplicationValues.currentPatient.getPatId(), "", TAG);
                familyprompt.startAnimation(fadeInAnimation);
                familyprompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporterUtilities.reportEvent("family_in_gold_membership_clicked", ApplicationValues.currentPatient.getPatId(), "", TAG);
                        // Routes through ParseDeepLinkActivity with isFromApp set, instead of
                        // opening a browser directly.
                        Intent webIntent = new Intent(GoldMembershipActivity.this, ParseDeepLinkActivity.class);
                        webIntent.setData(Uri.parse("http://health.example/family"));
                        webIntent.putExtra("isFromApp", true);
                        GoldMembershipActivity.this.startActivity(webIntent);
                    }
                });
            }
        } catch (Exception e) {}
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so that every resource lookup in this activity, including the
        // "hi" checks' strings, uses the language chosen in LocaleHelper.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }

    /**
     * Fills the history's second line with the amount. A null holder is silently ignored.
     */
    void showHistoryAmount() {
        try {
            historyViewHolder.setSecondLineWithInfo(getResources().getString(R.string.rupees));
        } catch (Exception e) {

        }
    }

    /**
     * The empty state uses setSecondLineWithDetail, whereas the amount case uses
     * setSecondLineWithInfo.
     */
    void showHistoryEmptyState() {
        try {
            historyViewHolder.setSecondLineWithDetail(getResources().getString(R.string.rupees));
        } catch (Exception e) {

        }
    }

    /**
     * Shows the pincode bottom sheet only while gold_pincode_stored is false. The activity field
     * must be set before run is called, and errors are only printed.
     */
    static class PincodeSheetPrompt implements Runnable {
        GoldMembershipActivity activity;

        @Override
        public void run() {
            try {
                if (!SharedPrefApp.getDefaultBoolean("gold_pincode_stored", false)) {
                    GoldPincodeBottomSheetDialog.newInstance().show(activity.getSupportFragmentManager(), GoldPincodeBottomSheetDialog.class.getSimpleName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
