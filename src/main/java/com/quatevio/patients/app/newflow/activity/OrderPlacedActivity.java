/*
 * Shows the confirmation screen after a medicine order is placed. onCreate reads the cart, an
 * optional reward coin, a message id and a self_generated flag from the launching intent; the cart
 * decides which notice and savings line appear, and a coin is saved to shared preferences and
 * scheduled to pop up after five seconds. Back presses, the toolbar back and the support button
 * all go through handleBackOrContinue, which shows the coin dialog once before letting the user
 * leave. After that, the support button opens order details or the buy-medicines chat depending on
 * an experiment and on stock.
 */
package com.quatevio.patients.app.newflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.coinsAndRewards.view.CoinScratchPopupDialog;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newflow.customview.CustomFontButton;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OrderPlacedActivity extends BaseCompatActivity {

    /**
     * Parsed from the coin extra; non-null means a reward dialog is owed to the user.
     */
    Coin coin;
    /**
     * Set once the coin dialog has been shown so later back presses leave the screen instead of
     * showing it again.
     */
    boolean coinShown;
    private CartModel cart;
    private CustomFontButton supportButton;
    private LinearLayout orderInfoLayout;
    private TextView contentText;
    /**
     * Read from the self_generated extra; when true the info panel shows the remote-config search
     * message and the details screen receives the message id.
     */
    private Boolean selfGenerated = false;
    private String messageId;
    /**
     * Created only by startTimer, which runs only when a coin arrives.
     */
    private Handler handler;
    /**
     * Delay before the coin dialog pops up on its own: 5000 ms, five seconds.
     */
    private int timerDelayMs = 5000;
    /**
     * Sends a coinSent analytics event only for a coin whose id is not yet stored and whose usage
     * status is 1, then rewrites the stored list as every coin already in the map plus this one.
     * The new coin is appended even when its id is already a key, and a null map stores just this
     * coin.
     */
    private void saveCoin(Coin coin) {
        HashMap<Integer, Coin> coinsMap = SharedPrefApp.getCoinsMap();
        CoinsListData data = new CoinsListData();
        ArrayList<Coin> coinArrayList = new ArrayList<>();
        if (coinsMap != null && coin != null && !coinsMap.containsKey(coin.getCoinId()) && coin.getCoinUsageStatus() == 1) {
            HashMap<String, Object> metaData = new HashMap<>();
            metaData.put("PatientId", ApplicationValues.currentPatient.getId());
            metaData.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            metaData.put("Version", ApplicationValues.getAppVersion());
            metaData.put("OS", ApplicationValues.platform);
            metaData.put("coinSent", true);
            metaData.put("purpose", coin.getPurpose());
            metaData.put("coinValue", coin.getCoinValue());
            metaData.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            EventReporterUtilities.trackCleverTapEvent(coin.getPurpose(), metaData);
        }
        if (coinsMap != null && coinsMap.entrySet() != null)
            for (Map.Entry<Integer, Coin> value : coinsMap.entrySet()) {
                coinArrayList.add(value.getValue());
            }
        coinArrayList.add(coin);
        data.setCoins(coinArrayList);
        SharedPrefApp.saveCoinsDetails(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_placed_activty);
        setUpToolBar();
        orderInfoLayout = findViewById(R.id.partial_order_information_layout);
        supportButton = findViewById(R.id.support_btn);
        contentText = findViewById(R.id.partial_order_content_txt);
        if (cart != null && cart.isGoldInCart()) findViewById(R.id.order_placed_message_gold).setVisibility(View.VISIBLE);

        Button buttonReturnHome = findViewById(R.id.support_btn_back);
        if (buttonReturnHome != null) buttonReturnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so with an unseen coin this tap shows the dialog
                // instead of leaving; the click is reported either way.
                onBackPressed();
                reportClick("meds_backToRX_orderconfirmation");
            }

        });

        if (getIntent() != null) {
            // Both extras are optional; hasExtra keeps the defaults (false and null) when the
            // launcher used createIntent.
            if (getIntent().hasExtra("self_generated")) {
                selfGenerated = getIntent().getBooleanExtra("self_generated", false);
            }
            if (getIntent().hasExtra("message_id")) {
                messageId = getIntent().getStringExtra("message_id");
            }
            // A coin is saved and the auto-show timer started only when the coin extra is present.
            if (getIntent().getStringExtra("coin") != null) {
                String coinString = getIntent().getStringExtra("coin");
                Gson gson = new Gson();
                coin = gson.fromJson(coinString, Coin.class);
                saveCoin(coin);
                startTimer();
            }

            // A missing cart extra makes Gson return null, which skips every cart-dependent view
            // below.
            String data = getIntent().getStringExtra("cart");
            Gson gson = new Gson();
            cart = gson.fromJson(data, CartModel.class);
            if( cart != null) {
                updateAvailability(cart);
                if (cart.isGoldInCart()) findViewById(R.id.order_placed_message_gold).setVisibility(View.VISIBLE);

                if (cart.getDiscount() > 0) {
                    // Formatted to two decimals in the device locale, e.g. 12.5 becomes "12.50",
                    // or "12,50" in locales using a decimal comma.
                    String sDiscount = String.format(Locale.getDefault(), "%.2f", cart.getDiscount());
                    CustomSexyTextView totalSavings = findViewById(R.id.total_savings_a);
                    if (cart.isGoldInCart())
                        totalSavings.setText(getString(R.string.total_savings_display, sDiscount));
                    else
                        totalSavings.setText(getString(R.string.total_savings_display, sDiscount));

                } else findViewById(R.id.total_savings_a).setVisibility(View.GONE);
            }
        }
        supportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While a coin is still unseen, the first tap only shows the dialog; the user must
                // tap again to move on.
                if (coin != null && !coinShown) {
                    handleBackOrContinue();
                } else {
                    // With everything in stock, the experiment chooses the details page (with the
                    // message id for self-generated orders) over the chat; otherwise the chat is
                    // opened.
                    if (cart != null && cart.isAllAvailable()) {
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_DETAILS_PAGE_V2_4_18)) {
                            if (selfGenerated) {
                                startActivity(OrderDetailsActivity.createCartMessageIntent(OrderPlacedActivity.this, cart, messageId, selfGenerated));
                            } else {
                                startActivity(OrderDetailsActivity.createCartIntent(OrderPlacedActivity.this, cart));
                            }
                        } else {
                            if (ConsultationController.getInstance() != null) {
                                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                                ChatScreen.openChatScreen(OrderPlacedActivity.this, consultation, false);
                            }
                        }

                    } else {
                        if (ConsultationController.getInstance() != null) {
                            Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                            ChatScreen.openChatScreen(OrderPlacedActivity.this, consultation, false);
                        }
                    }
                    // Reported and finished on every routed tap, whichever screen was opened.
                    reportClick("meds_showorderdetails_orderconfirmation");
                    finish();
                }
            }
        });
    }

    /**
     * Shared by the system back, the toolbar back and the support button. It calls
     * super.onBackPressed directly because onBackPressed is overridden to call this method, and
     * going through the override would loop. cancelTimer is reached only with a non-null coin,
     * which means startTimer already created the handler.
     */
    private void handleBackOrContinue() {
        if (coin != null && !coinShown) {
            coinShown = true;
            showCoinDialog();
            cancelTimer();
        } else super.onBackPressed();
    }

    /**
     * Falls back to an empty string when there is no cart or id, so events always carry the key.
     */
    private String getConsultationId() {
        return cart != null && !TextUtils.isEmpty(cart.getConsultationId()) ? cart.getConsultationId() : "";
    }

    /**
     * Can still return null when the message has no server id; buildContentJson then omits
     * content_id.
     */
    private String getMessageId() {
        return cart != null && cart.getMessage() != null ? cart.getMessage().getServerMessageId() : "";
    }

    private String buildContentJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("consultation_id", getConsultationId());
            jsonObject.put("content_id", getMessageId());
            return jsonObject.toString();
        } catch (Exception e) {
            Lg.logException(e);
        }
        return "";
    }

    private HashMap<String, Object> buildContentMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("consultation_id", getConsultationId());
        map.put("content_id", getMessageId());
        return map;
    }

    /**
     * Clicks carry no message text.
     */
    private void reportClick(final String eventId) {
        reportEvent(eventId, null);
    }

    /**
     * Reporting runs on the disk IO executor; the content JSON and map are built there from the
     * current cart.
     */
    private void reportEvent(final String eventId, final String message) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    EventReporterUtilities.reportEvent(eventId, buildContentJson(), message == null ? "" : message,
                            "OrderPlacedActivity");
                    CleverTapEvents.getInstance().logActionWithSource(eventId, "OrderPlacedActivity", "", message,
                            buildContentMap());
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Self-generated orders always show the remote-config message. Otherwise the info panel shows
     * when some items are unavailable, or when all are available but the out-of-stock list is
     * non-empty, in which case the text says the team will check them separately; it is hidden
     * only when everything is available with no out-of-stock meds.
     */
    private void updateAvailability(CartModel cart) {
        if (!selfGenerated) {
            if (cart.isAllAvailable()) {
                if (cart.getOutOfStockMeds() != null && cart.getOutOfStockMeds().size() > 0) {
                    contentText.setText(R.string.our_team_will_separately_check);
                    orderInfoLayout.setVisibility(View.VISIBLE);
                } else orderInfoLayout.setVisibility(View.GONE);
            } else orderInfoLayout.setVisibility(View.VISIBLE);
        } else {
            contentText.setText(getSearchPlacedMessage());
            orderInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackOrContinue();
    }

    @Override
    protected void onDestroy() {
        // handler is null when no coin arrived, and cancelTimer would dereference it.
        if (handler != null) {
            cancelTimer();
        }
        super.onDestroy();
    }

    private void showCoinDialog() {
        // Set here as well so the timer path also marks the dialog as shown.
        coinShown = true;
        CoinScratchPopupDialog.showDialog(this, OrderPlacedActivity.this, coin);
    }

    private void setUpToolBar() {
        CustomSexyTextView toolbarHeadingTextView = (CustomSexyTextView) findViewById(R.id.toolbar_heading);
        LinearLayout layout_toolbar_back = (LinearLayout) findViewById(R.id.layout_toolbar_back);
        toolbarHeadingTextView.setText(R.string.order_placed);
        RelativeLayout layout_toolbar_help = (RelativeLayout) findViewById(R.id.layout_toolbar_help);
        layout_toolbar_help.setVisibility(View.VISIBLE);

        layout_toolbar_help.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Chat opens before the sync event is saved; a failure saving the event is only
                // logged.
                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                ChatScreen.openChatScreen(OrderPlacedActivity.this, consultation, false);
                try {
                    RestAPIUtilsV2.saveEventForSync(new Event("meds_clickHelp_order_placed",
                            "OrderPlacedActivity", "", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        });

        layout_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back follows the same coin-first rule as the system back.
                handleBackOrContinue();
            }
        });
    }

    /**
     * Posted by startTimer; skipped once the activity is finishing so no dialog is shown over a
     * closing screen.
     */
    Runnable dismissTimerTask = new Runnable() {

        @Override
        public void run() {
            if (!isFinishing()) {
                showCoinDialog();
            }
        }
    };

    private void cancelTimer() {
        handler.removeCallbacks(dismissTimerTask);
    }

    /**
     * Each call posts another run; the handler binds to the looper of the thread that creates it,
     * here the main thread from onCreate.
     */
    private void startTimer() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(dismissTimerTask, timerDelayMs);
    }

    /**
     * Launches without message id or self_generated, so onCreate keeps their defaults.
     */
    public static Intent createIntent(Context context, String cartModel, String coinObject) {
        Intent intent = new Intent(context, OrderPlacedActivity.class);
        intent.putExtra("cart", cartModel);
        intent.putExtra("coin", coinObject);
        return intent;
    }

    /**
     * Variant for when the details page needs the message id and the self-generated flag.
     */
    public static Intent createIntentWithMessage(Context context, String cartModel, String coinObject, String messageId, Boolean selfGenerated) {
        Intent intent = new Intent(context, OrderPlacedActivity.class);
        intent.putExtra("cart", cartModel);
        intent.putExtra("coin", coinObject);
        intent.putExtra("message_id", messageId);
        intent.putExtra("self_generated", selfGenerated);
        return intent;
    }

    /**
     * Reads a JSON object from remote config keyed by language code, picking "hi" for Hindi and
     * "en" otherwise. A missing key or a config value that is not valid JSON falls back to the
     * bundled string resource.
     */
    public String getSearchPlacedMessage() {
        try {
            JSONObject messageObj = new JSONObject(ApplicationValues.remoteConfig.getString("MEDS_SEARCH_ORDER_PLACED_MESSAGE"));
            return messageObj.optString(LocaleHelper.isHindi(this) ? "hi" : "en", getString(R.string.meds_search_order_placed_message));
        } catch (Exception e) {
            Lg.logException(e);
            return getString(R.string.meds_search_order_placed_message);
        }
    }
}
