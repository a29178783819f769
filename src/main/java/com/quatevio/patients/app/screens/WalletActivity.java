/*
 * Shows the patient's wallet balance and transaction history, and links to the screen where more
 * can be earned. onCreate reports a push-notification open if flagged, sets up the toolbar, and
 * calls initViews. initViews shows the cached balance, wires the click targets and asks
 * RestAPIUtilsV2 for fresh data. The offer popup is shown if requested, then the transactions
 * adapter is attached. The fresh data comes back as WalletEvent posts on the app event bus;
 * onEvent, registered only between onStart and onStop, updates the balance text, the cached
 * patient wallet and the adapter.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.WalletOfferDialogBox;
import com.quatevio.patients.app.adapter.WalletTransactionsAdapter;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.WalletTransaction;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends AppCompatActivity {
    /**
     * These public static strings serve two purposes: the screen label in reported events, and the
     * intent extra keys that callers use to request the offer popup or mark a launch from a push
     * notification.
     */
    public static String screenClassName = "com.quatevio.patients.app.screens.WalletActivity";
    public static String popupOffersExtraKey = "EXTRA_POPUP_OFFERS";
    public static String viaGcmExtraKey = "EXTRA_VIA_GCM";

    Context context;
    Activity activity;
    WalletOfferDialogBox offerDialog;


    /**
     * Set from the popup-offers extra; it stays false when the extra is absent or when reading it
     * throws.
     */
    boolean offersShown = false;
    CustomSexyTextView walletBalanceText;
    RecyclerView walletRecycler;
    /**
     * initViews replaces this with an empty list, and a GOT_WALLET_TRANSACTIONS event later
     * replaces it with the delivered list.
     */
    ArrayList<WalletTransaction> transactions;
    WalletTransactionsAdapter transactionsAdapter;
    CardView mainCard;
    CustomSexyTextView startEarningText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity);
        this.activity = this;
        this.context = this;
        try {
            // hasExtra is checked first, so getExtras is not null when the boolean is read; the
            // open event is reported only when the flag is true.
            if (getIntent().hasExtra(viaGcmExtraKey) && getIntent().getExtras().getBoolean(viaGcmExtraKey, false)) {
                EventReporterUtilities.reportEvent("notificationLinkWalletOpenEvent", "ClinicCash", "GCM", WalletActivity.screenClassName);
            }
        } catch ( Exception ex) {
            ex.printStackTrace();
        }
        setUpToolBar();

        // initViews must run before the adapter is built below, because it is what assigns the
        // transactions list the adapter starts with.
        initViews();
        offerDialog = new WalletOfferDialogBox(this.activity, context);
        try {
            // If the intent has no extras, getExtras returns null and the resulting exception is
            // caught below, leaving offersShown false and the dialog hidden.
            if (getIntent().getExtras().containsKey(WalletActivity.popupOffersExtraKey)) {
                offersShown = getIntent().getExtras().getBoolean(WalletActivity.popupOffersExtraKey);
                if (offersShown) {
                    offerDialog.show();
                }
            }
        } catch (Exception e) {
            offersShown = false;
        }
        transactionsAdapter = new WalletTransactionsAdapter(context, transactions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        walletRecycler.setLayoutManager(layoutManager);
        walletRecycler.setAdapter(transactionsAdapter);
        try {
            // Any failure here, for example no current patient, is only logged and does not stop
            // the screen from opening.
            RestAPIUtilsV2.saveEventForSync(new Event("ActivityOpen", WalletActivity.screenClassName, "onCreate", ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void setUpToolBar() {
        TextView title = (TextView) findViewById(R.id.tv_title_toolbar);
        LinearLayout backLL = findViewById(R.id.ll_backview_toolbar);
        title.setText(R.string.nav_home_item_1);
        backLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    WalletTransaction.WalletTransactionInterface transactionInterface = new WalletTransaction.WalletTransactionInterface() {
    };

    /**
     * Also called from onResume, so each return to the screen re-reads the cached balance,
     * re-binds both click listeners and requests fresh data again.
     */
    public void initViews() {
        walletRecycler = (RecyclerView) findViewById(R.id.recyclerview_wallet);
        walletBalanceText = (CustomSexyTextView) findViewById(R.id.tv_wallet_balance);
        startEarningText = (CustomSexyTextView) findViewById(R.id.tv_start_earning_more);

        // Shows the cached balance immediately; a wallet of 250 renders as the rupee icon string,
        // a space, then 250. A GOT_WALLET_BALANCE event overwrites it once the refresh returns.
        walletBalanceText.setText(getString(R.string.icon_rupee) + " " + ApplicationValues.currentPatient.getWallet());
        mainCard = (CardView) findViewById(R.id.crd_main);
        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Routing: a member of both the coins-and-rewards experiment and
                    // REFER_EARN_TO_FRIENDS goes to CoinsAndRewardsActivityNew. A member of only
                    // the first goes to CoinsAndRewardsActivity; everyone else goes to
                    // NewReferralActivity. All three get the same source label.
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                        if(GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                            CoinsAndRewardsActivityNew.launch(WalletActivity.this, "WalletActivity_getMore");
                        }
                        else {
                            CoinsAndRewardsActivity.start(WalletActivity.this, "WalletActivity_getMore");
                        }
                    }
                    else {
                        NewReferralActivity.start(WalletActivity.this, "WalletActivity_getMore");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Uses the same routing as the card click, so tapping either view leads to the same
        // screen.
        startEarningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                        if(GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                            CoinsAndRewardsActivityNew.launch(WalletActivity.this, "WalletActivity_getMore");
                        }
                        else {
                            CoinsAndRewardsActivity.start(WalletActivity.this, "WalletActivity_getMore");
                        }
                    }
                    else {

                        NewReferralActivity.start(WalletActivity.this, "WalletActivity_getMore");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        // The adapter keeps whatever list it was given until setTransactions is called in onEvent,
        // so reassigning this field alone does not change the rows shown.
        transactions = new ArrayList<>();
        // Results arrive asynchronously as WalletEvent posts handled by onEvent, which is only
        // called while this activity is registered on the bus.
        RestAPIUtilsV2.refreshWalletBalance(true, 5);
        // Transaction history is requested only when Utilities reports the India country;
        // otherwise no transactions are fetched and the list stays empty.
        if (Utilities.isIndiaCountry())
            RestAPIUtilsV2.fetchWalletTransactions();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the offer dialog is showing it is dismissed; otherwise the home screen is started
        // and this activity is finished.
        if (offerDialog.isShowing()) {
            offerDialog.dismiss();
        } else {
            startActivity(new Intent(this, HomeScreenNewActivity.class));
            this.finish();
        }


    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be updated directly
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent event) {
        switch (event.getEvent()) {
            case GOT_WALLET_BALANCE: {

                walletBalanceText.setText(getString(R.string.icon_rupee) + " " + event.getBalance());
                // Writing the balance back to the cached patient means the next initViews run
                // starts from this latest value.
                ApplicationValues.currentPatient.setWallet(event.getBalance());
                break;
            }
            case GOT_WALLET_TRANSACTIONS: {
                ArrayList<WalletTransaction> list = event.getTransactions();
                // A null list is ignored, so the rows already on screen stay as they are.
                if (list != null) {
                    transactions = list;
                    transactionsAdapter.setTransactions(transactions);
                    transactionsAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clears the stored flag under showHamburgerNotifKey each time the screen comes to the
            // foreground.
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.showHamburgerNotifKey, false);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context so that resources and strings resolve in the locale chosen by
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(context));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop bound the window in which onEvent can be
        // called.
        App.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        App.getEventBus().unregister(this);
        super.onStop();
    }
}
