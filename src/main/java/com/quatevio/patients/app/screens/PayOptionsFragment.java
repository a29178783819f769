/*
 * Shows a tabbed payment screen for an order and starts the payment the user picks. Card and bank
 * taps build a fresh PaymentParams through buildPaymentParams and run the inner CardPaymentPayU
 * task. That task posts the order details to the server for a hash on a worker thread, then, back
 * on the main thread, opens the PayU PaymentsActivity through the host activity. Wallet taps hand
 * off to IpayyUtils or PaytmActivity and then finish the host activity. Amount, order id, consult
 * id, topic, the loading bar and the in-progress flag are static fields on PaymentActivity that
 * this fragment reads and writes, and the enabled state of PaymentNBNowButton decides whether bank
 * tile taps are accepted.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.PayuHashObject;
import com.quatevio.patients.app.simpl.SimplHelpers;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.HTTPUtilities;
import com.quatevio.patients.common.IpayyUtils;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;
import com.facebook.appevents.AppEventsLogger;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.payuui.PayUNetBankingAdapter;
import com.payu.payuui.PaymentsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link PayOptionsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PayOptionsFragment extends Fragment implements View.OnClickListener {

    /**
     * The six bank tiles. Each one registers this fragment as its click listener, and onClick
     * tells them apart only by view id, so a tile added to the layout does nothing until onClick
     * gets a matching case.
     */
    private LinearLayout li_hdfc_bank, li_pnb_bank, li_sbi_bank, li_kotak_bank, li_canara_bank, li_axis_bank;
    /**
     * Filled in onCreateView at slots 0 to 5. highlightBank picks each slot's icon by the same
     * position, and the code list in onItemSelected maps bank codes to these slots too, so the
     * three orders must change together.
     */
    private ImageView[] iv_bank_images;
    /**
     * Slot 0 is img_mobile_payment and slot 1 is img_paytm_wallet, the same order highlightWallet
     * uses for its two icons.
     */
    ImageView[] iv_mobile_wallet;
    private TextView txt_netpayable;
    /**
     * The adapter actually attached to spinnerBank. It is built from the same netBanks list that
     * fills bankName.
     */
    PayUNetBankingAdapter netBankingAdapter;


    /**
     * The ids only label the tab specs. The tab index that later code relies on comes from the
     * order of the addPayTab calls, not from these names.
     */
    private final String TAB1_ID = "First Tab", TAB2_ID = "Second Tab", TAB3_ID = "Third Tab";


    /**
     * A wallet tap sets this and puts it back to "" before the same tap returns, in both wallet
     * cases and in both branches of the first one.
     */
    String paymentMode = "";
    private OnFragmentInteractionListener listener;
    String tag = "PayOptionsFragment";
    EditText edit_text_name_on_card, edit_text_card_number, edit_text_card_cvv, edit_text_expiry_year, edit_text_expiry_month;
    /**
     * selectedBank holds the code from the last spinner choice or tile tap. Only a tile tap copies
     * it into paymentParams through w() before starting a task; a spinner choice alone starts
     * nothing.
     */
    String merchantId, selectedBank = "",
            userCredentials, pendingPaymentMode, txnId;
    private String emptyText = "";
    Button PaymentNBNowButton, pay_later_btn;
    /**
     * Bundle keys. newInstance writes all four, and onCreate and onCreateView read the title,
     * consult id and topic back.
     */
    private static final String ARG_PARAM2 = "orderId", ARG_PARAM3 = "titleText", ARG_PARAM4 = "consultId",
            ARG_PARAM5 = "pay_topic";
    int selectedTab = 0;

    String intentOrderId, titleText, consultId, payTopic;

    /**
     * Decided once per onCreate from the signed-in user's phone number. While it is false, tab 3
     * stays hidden and the pay-later click handler returns at once.
     */
    boolean simplEnabled = false;

    /**
     * Written only by card and bank taps through buildPaymentParams. The wallet paths never read
     * it.
     */
    PaymentParams paymentParams;
    /**
     * Created once in onCreate and handed to every CardPaymentPayU. Each task writes post data
     * into it in onPostExecute before sending it to PaymentsActivity, so all tasks of this
     * fragment share and overwrite one config object.
     */
    PayuConfig payuConfig;
    PayuUtils payuUtils;


    /**
     * Cached in onCreateView. Some bank failure branches in onClick null-check this reference
     * before finishing the host activity.
     */
    Activity activity;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PayOptionsFragment.
     */
    public static PayOptionsFragment newInstance(String param1, String orderId, String text, String consultId, String payTopic) {
        // The framework re-creates the fragment through its empty constructor and keeps only the
        // Bundle. That is why the order, title, consult and topic values go into arguments rather
        // than fields.
        PayOptionsFragment fragment = new PayOptionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, orderId);
        args.putString(ARG_PARAM3, text);
        args.putString(ARG_PARAM4, consultId);
        args.putString(ARG_PARAM5, payTopic);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressWarnings("deprecation")
    private Drawable getCardIcon(String cardId) {
        Drawable res = null;
        int cardType = -1;
        // Both branches map names the same way and differ only in the getDrawable overload. The
        // form that takes a theme exists from LOLLIPOP on. The one-argument form is deprecated,
        // and that is what the @SuppressWarnings covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A card name maps first to an index and then to a drawable. A name not listed leaves
            // cardType at -1 and the method returns null. A null cardId throws from the String switch.
            switch (cardId) {
                case "VISA":
                    cardType = 0;
                    break;
                case "LASER":
                    cardType = 1;
                    break;
                case "RUPAY":
                    cardType = 9;
                    break;
                case "DISCOVER":
                    cardType = 2;
                    break;
                case "MAES":
                    cardType = 3;
                    break;
                case "MAST":
                    cardType = 4;
                    break;
                case "AMEX":
                    cardType = 5;
                    break;
                case "DINR":
                    cardType = 6;
                    break;
                case "JCB":
                    cardType = 7;
                    break;
                case "SMAE":
                    cardType = 8;
                    break;
            }
            // The index picks the drawable. For example "MAST" gives 4 and R.drawable.master.
            // "MAES" gives 3 and "SMAE" gives 8, and both land on R.drawable.maestro.
            switch (cardType) {
                case 0:
                    res = getResources().getDrawable(R.drawable.visa, null);
                    break;
                case 1:
                    res = getResources().getDrawable(R.drawable.laser, null);
                    break;
                case 2:
                    res = getResources().getDrawable(R.drawable.discover, null);
                    break;
                case 3:
                    res = getResources().getDrawable(R.drawable.maestro, null);
                    break;
                case 4:
                    res = getResources().getDrawable(R.drawable.master, null);
                    break;
                case 5:
                    res = getResources().getDrawable(R.drawable.amex, null);
                    break;
                case 6:
                    res = getResources().getDrawable(R.drawable.diner, null);
                    break;
                case 7:
                    res = getResources().getDrawable(R.drawable.jcb, null);
                    break;
                case 8:
                    res = getResources().getDrawable(R.drawable.maestro, null);
                    break;
                case 9:
                    res = getResources().getDrawable(R.drawable.rupay, null);
                    break;


            }


        } else {
            // Same name-to-index table as the LOLLIPOP branch. A change to one table has to be
            // made in the other as well.
            switch (cardId) {
                case "VISA":
                    cardType = 0;
                    break;
                case "LASER":
                    cardType = 1;
                    break;
                case "RUPAY":
                    cardType = 9;
                    break;
                case "DISCOVER":
                    cardType = 2;
                    break;
                case "MAES":
                    cardType = 3;
                    break;
                case "MAST":
                    cardType = 4;
                    break;
                case "AMEX":
                    cardType = 5;
                    break;
                case "DINR":
                    cardType = 6;
                    break;
                case "JCB":
                    cardType = 7;
                    break;
                case "SMAE":
                    cardType = 8;
                    break;
            }
            switch (cardType) {
                case 0:
                    res = getResources().getDrawable(R.drawable.visa);
                    break;
                case 1:
                    res = getResources().getDrawable(R.drawable.laser);
                    break;
                case 2:
                    res = getResources().getDrawable(R.drawable.discover);
                    break;
                case 3:
                    res = getResources().getDrawable(R.drawable.maestro);
                    break;
                case 4:
                    res = getResources().getDrawable(R.drawable.master);
                    break;
                case 5:
                    res = getResources().getDrawable(R.drawable.amex);
                    break;
                case 6:
                    res = getResources().getDrawable(R.drawable.diner);
                    break;
                case 7:
                    res = getResources().getDrawable(R.drawable.jcb);
                    break;
                case 8:
                    res = getResources().getDrawable(R.drawable.maestro);
                    break;
                case 9:
                    res = getResources().getDrawable(R.drawable.rupay);
                    break;
            }

        }

        // Null for any name outside the table, on either API path, so a caller has to handle a
        // card with no icon.
        return res;
    }

    public PayOptionsFragment() {
        // Required empty public constructor
    }


    Spinner spinnerBank;
    ArrayAdapter<String> spinnerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance. The title,
        // consult and topic fields then stay null.
        if (getArguments() != null) {
            titleText = getArguments().getString(ARG_PARAM3);
            consultId = getArguments().getString(ARG_PARAM4);
            payTopic = getArguments().getString(ARG_PARAM5);
        }
        // ApplicationValues.user must be set before this fragment is created, since its phone
        // number is read here without a null check.
        simplEnabled = SimplHelpers.isAllowed(ApplicationValues.user.getPhonenumber());


        // The config exists before any view or task is built. Every payment task created later
        // receives this same instance.
        payuConfig = new PayuConfig();
        payuConfig.a(0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_options, container, false);
        // Cleared every time the view is built, before any payment option is shown.
        ApplicationValues.paymentScreenFlag = false;


        // The same three arguments are read again here. Any exception is only printed and leaves
        // the values read in onCreate in place.
        try {
            if (getArguments() != null) {
                titleText = getArguments().getString(ARG_PARAM3);
                consultId = getArguments().getString(ARG_PARAM4);
                payTopic = getArguments().getString(ARG_PARAM5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sized for the six bank icons and two wallet icons looked up below. highlightBank loops
        // over 0 to 5 and highlightWallet over 0 to 1, so the sizes must match those loops.
        iv_bank_images = new ImageView[6];
        iv_mobile_wallet = new ImageView[2];

        txt_netpayable = (TextView) view.findViewById(R.id.txt_netpayable);
        // Two decimals from the static amount. For example, an amount of 499.5 shows as "Rs.
        // 499.50". String.format without a Locale uses the device's default locale for the decimal
        // mark.
        txt_netpayable.setText("Rs. " + String.format("%.2f", PaymentActivity.amount));

        try {
            activity = getActivity();
        } catch (Exception e) {
            Lg.logException(e);
        }

        // setup() must run before addTab when the TabHost is found with findViewById rather than
        // hosted by a TabActivity, or adding a tab throws.
        final TabHost tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        tabHost.setup();

        // The call order sets the tab indexes: 0 card, 1 net banking, 2 wallet, 3 pay later. The
        // hide below and setCurrentTab(0) rely on these positions.
        addPayTab(getActivity(), tabHost, TAB3_ID, R.string.textTabTitle3, R.id.CARD);
        addPayTab(getActivity(), tabHost, TAB2_ID, R.string.textTabTitle2, R.id.NETBANKING);
        addPayTab(getActivity(), tabHost, TAB1_ID, R.string.textTabTitle1, R.id.Wallet);
        addPayTab(getActivity(), tabHost, "Fourth Tab", R.string.textTabTitle4, R.id.PAYOPTIONSPAYLATERLAYOUT);

        // With the pay-later option off, only tab 3's indicator is hidden. The tab still exists,
        // so the indexes of the other three do not move.
        if(simplEnabled) {
            EventReporterUtilities.reportSimpleEvent("SimplTabShown", ApplicationValues.user.getPhonenumber()+"", "",tag);
            Utilities.onSimplTabShown();
        }else {
            tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.GONE);
        }



        pay_later_btn = (Button) view.findViewById(R.id.btn_payoptions_pay_later);
        pay_later_btn.setText(SimplHelpers.getButtonText());
        pay_later_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while the pay-later option is off for this user.
                if(!simplEnabled) return;
                boolean isBuyFlow = false;
                String errorTxt;

                // A free session picks the buy-session text and sets isBuyFlow to true. Otherwise
                // the pay-and-talk text is used, the flow event is reported, and isBuyFlow stays
                // false.
                if (PaymentActivity.isFreeSession) {
                    isBuyFlow = true;
                    errorTxt = "You will talk to the same doctor next";
                    EventReporterUtilities.reportFlowEvent("BuySession");
                }
                else if (isBuyFlow) {
                    errorTxt = "You will talk to the same doctor next";
                }
                else { //normal pay and talk flow
                    errorTxt = "You will need to pay through Paytm or relevant NB!";
                    EventReporterUtilities.reportSimpleEvent("PayTalkFlow", "PayTalkFlow", "", "PaymentActivity");
                }

                try {
                    // The chosen text, consult id, topic and flag go to
                    // MyPayUutils.payLateronClickDialog. Any exception is logged and the click
                    // simply ends.
                    MyPayUutils.payLateronClickDialog(getActivity(), errorTxt, consultId, payTopic, isBuyFlow);

                } catch (Exception e) {
                    Lg.logException(e);
                }

            }
        });

        // Adding the first tab already makes tab 0 current, so this call does not fire the change
        // listener. The green text for the card tab is therefore set by hand just below.
        tabHost.setCurrentTab(0);

        //setting color on first tab
        TextView txtTab = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(R.id.textView);
        txtTab.setTextColor(getResources().getColor(R.color.v2_green_solid));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            public void onTabChanged(String tabId) {
                // Every indicator is first reset to grey text, and only the current one then turns
                // green, so exactly one tab shows as selected after each change.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.paymentmode_btn_background);
                    TextView txtTab = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView);
                    txtTab.setTextColor(getResources().getColor(R.color.gray));
                }

                tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.paymentmode_btn_background);
                TextView txtTab = (TextView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).findViewById(R.id.textView);
                txtTab.setTextColor(getResources().getColor(R.color.v2_green_solid));

            }
        });

        // Slot order here must match highlightBank's switch and the code list in onItemSelected: 0
        // hdfc, 1 pnb, 2 axis, 3 canara, 4 sbi, 5 kotak.
        iv_bank_images[0] = (ImageView) view.findViewById(R.id.img_hdfc);
        iv_bank_images[1] = (ImageView) view.findViewById(R.id.img_pnb);
        iv_bank_images[2] = (ImageView) view.findViewById(R.id.img_axis);
        iv_bank_images[3] = (ImageView) view.findViewById(R.id.img_canara);
        iv_bank_images[4] = (ImageView) view.findViewById(R.id.img_sbi);
        iv_bank_images[5] = (ImageView) view.findViewById(R.id.img_kotak);

        iv_mobile_wallet[0] = (ImageView) view.findViewById(R.id.img_mobile_payment);
        iv_mobile_wallet[1] = (ImageView) view.findViewById(R.id.img_paytm_wallet);

        li_axis_bank = (LinearLayout) view.findViewById(R.id.li_axis_bank);
        li_canara_bank = (LinearLayout) view.findViewById(R.id.li_canara_bank);
        li_hdfc_bank = (LinearLayout) view.findViewById(R.id.li_hdfc_bank);
        li_pnb_bank = (LinearLayout) view.findViewById(R.id.li_pnb_bank);
        li_kotak_bank = (LinearLayout) view.findViewById(R.id.li_kotak_bank);
        li_sbi_bank = (LinearLayout) view.findViewById(R.id.li_sbi_bank);

        spinnerBank = (Spinner) view.findViewById(R.id.payment_NB_spinner);

        // Bank entries come from the netbanks.json asset through loadNetBanksJson and
        // MyPayUutils.parseNetBanks. The list is final because the selection listener below reads
        // it by position.
        final ArrayList<PaymentDetails> netBanks = MyPayUutils.parseNetBanks(loadNetBanksJson()).getNetBanks();

        ArrayList<String> bankName = new ArrayList<>();

        // bankName is filled in netBanks order, so a position that spinnerAdapter.getPosition
        // finds is also the matching index into netBanks.
        for (int pos = 0; pos < netBanks.size(); pos++) {
            bankName.add(netBanks.get(pos).a());
        }


        spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, bankName);
        netBankingAdapter = new PayUNetBankingAdapter(this.getContext(), netBanks, ApplicationValues.listTypeface);
        spinnerBank.setAdapter(netBankingAdapter);


        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // A spinner choice only records the value and highlights a tile; it does not start
                // a payment. indexOf maps the value to a tile slot, for example "AXIB" gives 2. A
                // value that is not among the six gives -1, which leaves every tile plain.
                String bankCode = netBanks.get(pos).a();
                selectedBank = bankCode;
                highlightBank(Arrays.asList("HDFB", "PNBB", "AXIB", "CABB", "SBIB", "162B").indexOf(bankCode));
                spinnerBank.setSelection(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the spinner falls back to its first entry.
                spinnerBank.setSelection(0);


            }
        });

        // All six tiles and both wallet icons go to onClick(View), which separates them by view
        // id.
        li_axis_bank.setOnClickListener(this);
        li_kotak_bank.setOnClickListener(this);
        li_sbi_bank.setOnClickListener(this);
        li_kotak_bank.setOnClickListener(this);
        li_pnb_bank.setOnClickListener(this);
        li_hdfc_bank.setOnClickListener(this);
        li_canara_bank.setOnClickListener(this);
        iv_mobile_wallet[0].setOnClickListener(this);
        iv_mobile_wallet[1].setOnClickListener(this);
        payuUtils = new PayuUtils();



        edit_text_name_on_card = (EditText) view.findViewById(R.id.edit_text_name_on_card);
        edit_text_name_on_card.setHint("Name on " + "Card");
        edit_text_card_number = (EditText) view.findViewById(R.id.edit_text_card_number);
        edit_text_card_cvv = (EditText) view.findViewById(R.id.edit_text_card_cvv);
        edit_text_expiry_month = (EditText) view.findViewById(R.id.edit_text_expiry_month);
        edit_text_expiry_year = (EditText) view.findViewById(R.id.edit_text_expiry_year);


        try {
            // Each tracking call has its own try, so a failing reporter cannot stop the view from
            // being built.
            RestAPIUtils.trackEvent(new Event("FragmentOpen", tag, "OnCreateView",
                    ApplicationValues.user.getId()));
        } catch (Exception ex) {
            Lg.logException(ex);
        }

        try {
            PaymentEvents.trackPaymentOptionsShown(PaymentActivity.consultId,
                    PaymentActivity.topic, PaymentActivity.amount + "", "NA");
        } catch (Exception ex) {
            Lg.logException(ex);
        }

        edit_text_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Spaces are removed before the first six digits are taken. For example "1234
                // 5678" becomes "12345678" and the checked prefix is "123456".
                String bin = cs.toString().replace(" ", "").trim();
                if (bin.length() >= 6) {
                    bin = bin.substring(0, 6);
                    // The warning is only a toast; it does not clear the field. It needs the
                    // prefix to be in MyPayUutils.isInternational and the raw text, spaces
                    // included, to trim to exactly 16 characters. The loading bar is hidden first
                    // if it is showing.
                    if (MyPayUutils.isInternational.contains(bin) && edit_text_card_number.getText().toString().trim().length() == 16) {
                        if (PaymentActivity.loadingBar != null && PaymentActivity.loadingBar.getVisibility() == View.VISIBLE) {
                            PaymentActivity.loadingBar.setVisibility(View.GONE);
                        }

                        Toast.makeText(PayOptionsFragment.this.getActivity(), "CREDIT/DEBIT CARDS on INTERNATIONAL BIN ARE NOT ACCEPTED ", Toast.LENGTH_SHORT).show();

                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_text_expiry_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                //move focus to the year once the month is complete
                if (edit_text_expiry_month.length() == 2) {
                    edit_text_expiry_year.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        edit_text_expiry_year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable cs) {
                // Setting text here re-enters this watcher. For example, typing "0" becomes "00".
                // The two-character branch then sees 0 < 17 and, if month is filled, rewrites it
                // to "17". That pass finally moves focus to the CVV, so the loop ends.
                if (!cs.equals("")) {
                    if (cs.toString().length() == 1) {
                        if (Integer.parseInt(cs.toString()) == 0) {
                            edit_text_expiry_year.setText("0" + cs.toString());
                            edit_text_expiry_year.setSelection(edit_text_expiry_year.length());
                        }
                    } else if (cs.length() == 2) {
                        // A two-character year of 17 or more moves focus to the CVV. While the
                        // month is still empty, even a year below 17 goes to the CVV unchanged,
                        // for example "16" stays "16", and the pay button's check rejects it
                        // later.
                        if (Integer.parseInt(cs.toString()) < 17 && !edit_text_expiry_year.getText().toString().equals("")
                                && !edit_text_expiry_month.getText().toString().equals("")) {
                            edit_text_expiry_year.setText("17");
                            edit_text_expiry_year.setSelection(edit_text_expiry_year.length());
                        } else {
                            edit_text_card_cvv.requestFocus();
                        }
                    }
                }
            }

        });

        final Button pay_debit_credit_now = (Button) view.findViewById(R.id.btn_paymentCardNow);
        pay_debit_credit_now.setTypeface(ApplicationValues.buttonTypeface);

        PaymentNBNowButton = (Button) view.findViewById(R.id.btn_paymentNBNow);
        PaymentNBNowButton.setTypeface(ApplicationValues.buttonTypeface);

        Button pay_now_wallet = (Button) view.findViewById(R.id.btn_paymentWalletNow);
        pay_now_wallet.setTypeface(ApplicationValues.buttonTypeface);


        edit_text_card_cvv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL is what a hardware Enter key sends, so Enter on the CVV acts as a tap
                // on the card pay button. Returning true for every action also consumes the
                // keyboard's own handling of the other actions.
                if (actionId == EditorInfo.IME_NULL) {
                    pay_debit_credit_now.performClick();
                }
                return true;
            }
        });


        /*******credit/debit card payment******/
        pay_debit_credit_now.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The checks run top to bottom and stop at the first
                                                        // failure, marking that field with an error and
                                                        // focusing it. The name needs at least four
                                                        // characters after trimming, so "Al  " trims to two
                                                        // and is rejected.
                                                        if (edit_text_name_on_card.getText().toString() == null || edit_text_name_on_card.getText().toString().trim().length() < 4) {
                                                            edit_text_name_on_card.setError("Invalid input");
                                                            edit_text_name_on_card.requestFocus();
                                                            edit_text_name_on_card.setCursorVisible(true);
                                                            return;
                                                        }

                                                        //check card number

                                                        if (edit_text_card_number.getText().toString() == null || (edit_text_card_number.length()) != 16) {
                                                            edit_text_card_number.setError("Invalid input");
                                                            edit_text_card_number.requestFocus();
                                                            edit_text_card_number.setCursorVisible(true);
                                                            return;
                                                        }


                                                        // The domestic flag and the blocked check both come
                                                        // before the expiry and CVV checks. A blocked card
                                                        // state therefore shows its toast even while those
                                                        // fields are still empty.
                                                        final boolean isDomestic = MyPayUutils.isDomesticBin(edit_text_card_number.getText().toString().replace(" ", "").substring(0, 6));
                                                        if (MyPayUutils.isCardPaymentBlocked()) {
                                                            Toast.makeText(PayOptionsFragment.this.getActivity(), "CREDIT/DEBIT CARDS other VISA types are not accepted at the moment", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }

                                                        // Only the length of the month is checked, so any
                                                        // two characters pass here, for example "13".
                                                        if (edit_text_expiry_month.getText().toString() == null ||
                                                                edit_text_expiry_month.getText().toString().length() != 2) {
                                                            edit_text_expiry_month.setError(getString(R.string.error_invalid_month));
                                                            edit_text_expiry_month.requestFocus();
                                                            edit_text_expiry_month.setCursorVisible(true);
                                                            return;
                                                        }


                                                        // Because || short-circuits, parseInt only sees a
                                                        // two-character year. "5" fails on length and "16"
                                                        // fails on value.
                                                        if (edit_text_expiry_year.getText().toString() == null ||
                                                                edit_text_expiry_year.getText().toString().length() != 2 ||
                                                                Integer.parseInt(edit_text_expiry_year.getText().toString()) < 17) {
                                                            edit_text_expiry_year.setError(getString(R.string.error_invalid_year));
                                                            edit_text_expiry_year.requestFocus();
                                                            edit_text_expiry_year.setCursorVisible(true);
                                                            return;
                                                        }

                                                        //check CVV
                                                        if (edit_text_card_cvv.getText().toString() == null ||
                                                                edit_text_card_cvv.length() != 3) {
                                                            // The CVV must be exactly three characters, so a
                                                            // four-character code is rejected here as well.
                                                            edit_text_card_cvv.setError(getString(R.string.error_invalid_cvv));
                                                            edit_text_card_cvv.setFocusable(true);
                                                            edit_text_card_cvv.requestFocus();
                                                            edit_text_card_cvv.setCursorVisible(true);
                                                            return;
                                                        }


                                                        //do payment here.
                                                        String cardHash = "";

                                                        // Each tap builds fresh params and overwrites the
                                                        // field. A running net-banking task keeps its own
                                                        // params object.
                                                        paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                                                                PaymentActivity.orderId, PaymentActivity.buttonText);

                                                        // buildPaymentParams leaves j, k, l and m empty, and
                                                        // the caller fills them right after. The values come
                                                        // from the same PaymentActivity statics that
                                                        // doInBackground later posts as udf1 to udf4.
                                                        paymentParams.j(PaymentActivity.consultId);
                                                        paymentParams.l(PaymentActivity.getAmountJson());
                                                        paymentParams.m(PaymentActivity.getDiscountJson());
                                                        try {
                                                            // The one-argument URLEncoder.encode uses the
                                                            // platform default charset, so "skin care" becomes
                                                            // "skin+care". If encoding throws, k keeps the empty
                                                            // string set by buildPaymentParams.
                                                            paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }


                                                        PostData postData;

                                                        // Post data is built here only for a non-domestic
                                                        // card. A domestic card leaves postData null and
                                                        // gets its hash from the server inside the task.
                                                        if (isDomestic) {
                                                            postData = null;
                                                        } else {
                                                            postData = new PaymentPostParams(paymentParams, "CC").a();
                                                        }

                                                        if (postData != null) {
                                                            // The code treats b() == 0 as the go-ahead. Any
                                                            // other value shows a() in a toast and ends the tap
                                                            // before any task is built.
                                                            if (postData.b() == 0) {
                                                                cardHash = postData.a();
                                                            } else {
                                                                Toast.makeText(getActivity(), postData.a(), Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                        }

                                                        CardPaymentPayU paymentTask = null;
                                                        if (isDomestic) {
                                                            if (PaymentActivity.loadingBar != null) {
                                                                PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                                                            }
                                                            // The button stays disabled while the task runs. It
                                                            // is re-enabled when the task finishes or cannot be built.
                                                            pay_debit_credit_now.setEnabled(false);

                                                            // Set to the card value before the task starts. Each
                                                            // bank tap sets the same static to
                                                            // "PAYU_NET_BANKING".
                                                            PaymentActivity.payuDebitCreditCardMode = "CREDITCARD";

                                                            try {
                                                                // With isCardPayment true, onPostExecute builds "CC"
                                                                // post data. If construction throws, the catch
                                                                // re-enables the button and hides the loading bar,
                                                                // and the null check below does the same.
                                                                paymentTask = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, true,
                                                                        new CardPaymentPayUInterface() {
                                                                            @Override
                                                                            public void onPaymentResult() {
                                                                                pay_debit_credit_now.setEnabled(true);

                                                                            }
                                                                        });
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                pay_debit_credit_now.setEnabled(true);
                                                                if (PaymentActivity.loadingBar != null) {
                                                                    PaymentActivity.loadingBar.setVisibility((View.GONE));
                                                                }

                                                            }


                                                            if (paymentTask != null) {
                                                                try {
                                                                    // The argument given to execute is the same object
                                                                    // the constructor got. The hash that doInBackground
                                                                    // stores on the task's field therefore lands in this
                                                                    // paymentParams too.
                                                                    paymentTask.execute(paymentParams);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            } else {
                                                                pay_debit_credit_now.setEnabled(true);
                                                                if (PaymentActivity.loadingBar != null) {
                                                                    PaymentActivity.loadingBar.setVisibility((View.GONE));
                                                                }

                                                            }


                                                        } else {
                                                            // international cards are not handled here
                                                            Toast.makeText(getActivity(), "Only domestic CREDIT/DEBIT CARDS are accepted at the moment", Toast.LENGTH_SHORT).show();
                                                        }


                                                    }


                                                }

        );



        /******Net Banking Payment************/

        PaymentNBNowButton.setOnClickListener(new View.OnClickListener()

                                              {

                                                  @Override
                                                  public void onClick(View v) {

                                                  }
                                              }

        );

        /********Wallet pay now******/

        pay_now_wallet.setOnClickListener(new View.OnClickListener()

                                          {
                                              @Override
                                              public void onClick(View v) {


                                              }
                                          }

        );


        Log.e(tag,
                "amount="+ PaymentActivity.amount + ";orderId=" + PaymentActivity.orderId + ";titleText:" +
                        titleText
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the in-progress flag and wipes the card fields. Clearing the year
        // runs its watcher with empty text, which matches neither length branch and so changes
        // nothing.
        PaymentActivity.paymentInProgress = false;
        try {
            edit_text_name_on_card.setText("");
            edit_text_name_on_card.setText("");
            edit_text_card_number.setText("");
            edit_text_card_cvv.setText("");
            edit_text_expiry_month.setText("");
            edit_text_expiry_year.setText("");
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    private void addPayTab(Context context, TabHost tabHost, String tabId, int payOption, int contentId) {
        // The tab id names the spec. The indicator view is inflated with the TabHost's own
        // context, and the content is an existing child view found by contentId.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId);
        tabSpec.setIndicator(createTabIndicator(tabHost.getContext(), payOption));
        tabSpec.setContent(contentId);
        tabHost.addTab(tabSpec);
    }

    private View createTabIndicator(Context context, int payOption) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tab_layout, null);

        TextView tv = (TextView) view.findViewById(R.id.textView);
        // payOption is a string resource id, so setText(int) loads the localized tab title.
        tv.setText(payOption);
        return view;
    }


    public String loadNetBanksJson() {
        String json = null;
        try {
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            // An IOException returns null, which onCreateView passes on to
            // MyPayUutils.parseNetBanks as is.
            InputStream is = getContext().getAssets().open("netbanks.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        listener = null;
    }

    /**
     * Only the slot equal to index gets the tinted circle. An index outside 0 and 1, such as -1,
     * leaves both icons plain. Every call decodes both icons afresh, and toCircle may recycle the
     * tinted bitmap it is given.
     */
    public void highlightWallet(int index) {
        for (int i = 0; i < 2; i++) {
            int iconResId = 0;
            switch (i) {
                case 0:
                    iconResId = R.drawable.ipayy_icon;
                    break;
                case 1:
                    iconResId = R.drawable.paytm_icon;
                    break;
                default:
                    iconResId = R.drawable.ipayy_icon;
                    break;
            }

            if (index == i) {
                iv_mobile_wallet[i].setImageBitmap(toCircle(applyTint(BitmapFactory.decodeResource(getActivity().getResources(), iconResId))));
            } else {
                iv_mobile_wallet[i].setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), iconResId));
            }

        }
    }

    /**
     * Works like highlightWallet over six slots. For example, highlightBank(4) redraws slot 4 as a
     * tinted, circled, bordered icon and the other five plain, while -1 from indexOf redraws all
     * six plain.
     */
    public void highlightBank(int index) {

        int iconResId = 0;
        for (int i = 0; i <= 5; i++) {
            switch (i) {
                case 0:
                    iconResId = R.drawable.bank_hdfc_icon;
                    break;
                case 1:
                    iconResId = R.drawable.bank_pnb_icon;
                    break;
                case 2:
                    iconResId = R.drawable.bank_axis_icon;
                    break;
                case 3:
                    iconResId = R.drawable.bank_canara_icon;
                    break;
                case 4:
                    iconResId = R.drawable.bank_sbi_icon;
                    break;
                case 5:
                    iconResId = R.drawable.bank_kotak_icon;
                    break;
            }

            if (index == i) {
                iv_bank_images[i].setImageBitmap(toCircle(applyTint(BitmapFactory.decodeResource(getActivity().getResources(), iconResId))));
            } else {
                iv_bank_images[i].setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), iconResId));
            }

        }
    }


    private Bitmap applyTint(Bitmap bitmap) {
        // The source is cut one pixel short on the right and bottom, so 100 by 100 becomes 99 by
        // 99. The copy is a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable
        // bitmap.
        Bitmap wrappedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1).copy(Bitmap.Config.ARGB_8888, true);

        Paint paint = new Paint();

        // LightingColorFilter multiplies each RGB channel by the matching channel of the first
        // value and then adds the second. Alpha is left unchanged.
        paint.setColorFilter(new LightingColorFilter(0xD1D2D4, 1));

        Canvas c = new Canvas(wrappedBitmap);
        c.drawBitmap(wrappedBitmap, 0, 0, paint);
        return wrappedBitmap;

    }

    /**
     * The caller hands over its bitmap. The input is recycled whenever the crop is a new bitmap,
     * so it must not be used after this call.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        final int width = Math.min(bitmap.getWidth(),
                bitmap.getHeight());

        // The square side is the shorter edge and the crop is centred. For example, 120 by 80
        // gives width 80, xStart 20 and yStart 0.
        final int xStart = (bitmap.getWidth() - width) / 2;
        final int yStart = (bitmap.getHeight() - width) / 2;

        Bitmap cropped = Bitmap.createBitmap(bitmap, xStart, yStart,
                width, width);
        // createBitmap can return the source itself when the crop covers all of an immutable
        // bitmap. The source is therefore recycled only when a separate copy was made.
        if (cropped != bitmap) {
            bitmap.recycle();
        }

        Bitmap result = Bitmap.createBitmap(width, width,
                cropped.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float r = width / 2f;
        // The shader paints the cropped pixels inside a circle of radius r, for example r = 40 for
        // width 80. The corners outside the circle are not drawn.
        canvas.drawCircle(r, r, r, paint);
        //draw stroke border
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF05C187);
        paint.setStrokeWidth(4f);
        // A 4-pixel stroke is centred on its path, so radius r - 2 puts the outer edge exactly at
        // r. For width 80 the border spans 36 to 40 and stays inside the bitmap.
        canvas.drawCircle(r, r, r - 2f, paint);
        // cropped is no longer needed once it has been drawn into result, because the shader reads
        // it only during drawCircle.
        cropped.recycle();
        return result;
    }


    @Override
    public void onClick(View view) {
        // Each bank tap disables PaymentNBNowButton until its task ends, and while it is disabled
        // further bank tile taps are ignored. The two wallet icons pass either way.
        if (view.getId() != R.id.img_mobile_payment && view.getId() != R.id.img_paytm_wallet
                && !PaymentNBNowButton.isEnabled()) {
            return;
        }
        switch (view.getId()) {
            // Each bank case follows the same order. It highlights the tile, moves the spinner,
            // shows the loading bar, disables taps, records the code and builds fresh params. It
            // then adds the PaymentActivity values and the bank code, sets the net-banking mode
            // and runs a task with isCardPayment false.
            case R.id.li_hdfc_bank:
                highlightBank(0);
                // spinnerAdapter is never attached to the spinner; it only holds the bank codes from
                // netBanks. getPosition returns -1 when the code string is not among them.
                int pos = spinnerAdapter.getPosition("HDFB");
                spinnerBank.setSelection(pos);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                PaymentNBNowButton.setEnabled(false);
                selectedBank = "HDFB";
                Log.d(tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);

                paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                        PaymentActivity.orderId, PaymentActivity.buttonText);
                // These are the same extra values as on the card path, so the hash request and the
                // post data see one consult id, amount JSON, discount JSON and topic.
                paymentParams.j(PaymentActivity.consultId);
                paymentParams.l(PaymentActivity.getAmountJson());
                paymentParams.m(PaymentActivity.getDiscountJson());
                try {
                    paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // w receives the bank code after the shared values. The task's onPostExecute then
                // builds "NB" post data from this object.
                paymentParams.w(selectedBank);

                new PostData();
                PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
                // Nothing needs the callback here, because onPostExecute re-enables
                // PaymentNBNowButton itself whatever the result.
                CardPaymentPayU paymentTask = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, false,
                        new CardPaymentPayUInterface() {
                            @Override
                            public void onPaymentResult() {

                            }
                        });

                try {
                    paymentTask.execute(paymentParams);
                } catch (Exception e) {
                    // If execute throws, taps are re-enabled, the error goes to Crashlytics and
                    // the host activity is closed, so the user leaves this screen instead of
                    // retrying on it.
                    PaymentNBNowButton.setEnabled(true);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    if (activity != null) {
                        activity.finish();
                    }
                }


                break;
            case R.id.li_pnb_bank:
                // Same steps as the first tile, with slot 1 and code "PNBB".
                highlightBank(1);
                pos = spinnerAdapter.getPosition("PNBB");
                spinnerBank.setSelection(pos);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                PaymentNBNowButton.setEnabled(false);
                selectedBank = "PNBB";
                Log.d(tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);

                paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                        PaymentActivity.orderId, PaymentActivity.buttonText);
                paymentParams.j(PaymentActivity.consultId);
                paymentParams.l(PaymentActivity.getAmountJson());
                paymentParams.m(PaymentActivity.getDiscountJson());
                try {
                    paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                paymentParams.w(selectedBank);

                new PostData();
                PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
                CardPaymentPayU paymentTask1 = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, false,
                        new CardPaymentPayUInterface() {
                            @Override
                            public void onPaymentResult() {

                            }
                        });

                try {
                    paymentTask1.execute(paymentParams);
                } catch (Exception e) {
                    PaymentNBNowButton.setEnabled(true);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    getActivity().finish();
                }
                break;
            case R.id.li_axis_bank:
                // Same steps as the first tile, with slot 2 and code "AXIB".
                highlightBank(2);
                pos = spinnerAdapter.getPosition("AXIB");
                spinnerBank.setSelection(pos);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                PaymentNBNowButton.setEnabled(false);
                selectedBank = "AXIB";
                Log.d(tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);

                paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                        PaymentActivity.orderId, PaymentActivity.buttonText);

                paymentParams.j(PaymentActivity.consultId);
                paymentParams.l(PaymentActivity.getAmountJson());
                paymentParams.m(PaymentActivity.getDiscountJson());
                try {
                    paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paymentParams.w(selectedBank);

                new PostData();
                PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
                CardPaymentPayU paymentTask3 = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, false,
                        new CardPaymentPayUInterface() {
                            @Override
                            public void onPaymentResult() {

                            }
                        });


                try {
                    paymentTask3.execute(paymentParams);
                } catch (Exception e) {
                    PaymentNBNowButton.setEnabled(true);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    getActivity().finish();
                }
                break;
            case R.id.li_canara_bank:
                // Slot 3 and code "CABB". This failure branch null-checks the cached activity
                // before finishing it.
                highlightBank(3);
                pos = spinnerAdapter.getPosition("CABB");
                spinnerBank.setSelection(pos);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                PaymentNBNowButton.setEnabled(false);
                selectedBank = "CABB";
                Log.d(tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);
                paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                        PaymentActivity.orderId, PaymentActivity.buttonText);
                paymentParams.j(PaymentActivity.consultId);
                paymentParams.l(PaymentActivity.getAmountJson());
                paymentParams.m(PaymentActivity.getDiscountJson());

                try {
                    paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paymentParams.w(selectedBank);


                new PostData();
                PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
                CardPaymentPayU paymentTask4 = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, false,
                        new CardPaymentPayUInterface() {
                            @Override
                            public void onPaymentResult() {

                            }
                        });


                try {
                    paymentTask4.execute(paymentParams);
                } catch (Exception e) {
                    PaymentNBNowButton.setEnabled(true);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            case R.id.li_sbi_bank:
                // Same steps as the first tile, with slot 4 and code "SBIB".
                highlightBank(4);
                pos = spinnerAdapter.getPosition("SBIB");
                spinnerBank.setSelection(pos);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                PaymentNBNowButton.setEnabled(false);
                selectedBank = "SBIB";
                Log.d(tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);

                paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                        PaymentActivity.orderId, PaymentActivity.buttonText);

                paymentParams.j(PaymentActivity.consultId);
                paymentParams.l(PaymentActivity.getAmountJson());
                paymentParams.m(PaymentActivity.getDiscountJson());
                try {
                    paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paymentParams.w(selectedBank);

                new PostData();
                PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
                CardPaymentPayU paymentTask2 = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, false,
                        new CardPaymentPayUInterface() {
                            @Override
                            public void onPaymentResult() {

                            }
                        });

                try {
                    paymentTask2.execute(paymentParams);
                } catch (Exception e) {
                    PaymentNBNowButton.setEnabled(true);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    getActivity().finish();
                }
                break;

            case R.id.li_kotak_bank:
                // Slot 5 uses code "162B", the sixth entry in the list in onItemSelected.
                highlightBank(5);
                pos = spinnerAdapter.getPosition("162B");
                spinnerBank.setSelection(pos);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                PaymentNBNowButton.setEnabled(false);
                selectedBank = "162B";
                Log.d(tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);

                paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentActivity.amount),
                        PaymentActivity.orderId, PaymentActivity.buttonText);
                paymentParams.j(PaymentActivity.consultId);
                paymentParams.l(PaymentActivity.getAmountJson());
                paymentParams.m(PaymentActivity.getDiscountJson());
                try {
                    paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paymentParams.w(selectedBank);

                new PostData();
                PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
                CardPaymentPayU paymentTask5 = new CardPaymentPayU(getActivity(), paymentParams, payuConfig, false,
                        new CardPaymentPayUInterface() {
                            @Override
                            public void onPaymentResult() {

                            }
                        });


                try {
                    paymentTask5.execute(paymentParams);
                } catch (Exception e) {
                    PaymentNBNowButton.setEnabled(true);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    getActivity().finish();
                }
                break;
            case R.id.img_mobile_payment:
                // Wallet taps do not run CardPaymentPayU, the only place in this class that sets
                // the flag to true. They set it to false before handing off.
                PaymentActivity.paymentInProgress = false;
                paymentMode = "mobile_wallet";
                highlightWallet(0);

                // The amount goes through a string and back. For example, 500.0 is not above 500
                // and continues, while 500.01 shows the toast and closes the host activity without
                // starting the wallet.
                String amount = String.valueOf(PaymentActivity.amount);
                if (Double.parseDouble(amount) > 500) {
                    Toast.makeText(getContext(), "This mode not available for amount more than Rs.500", Toast.LENGTH_SHORT).show();
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    if (PaymentActivity.loadingBar != null) {
                        PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                    }

                    // String.valueOf(Math.floor(...)) keeps a double, so 349.75 is passed as
                    // "349.0". The host activity is finished right after the wallet screen starts.
                    Intent intentHost = IpayyUtils.startIpayyPayment(getActivity(), PaymentActivity.topic, String.valueOf(Math.floor(PaymentActivity.amount)));
                    startActivityForResult(intentHost, PaymentActivity.resultRequestCode);
                    getActivity().finish();
                }
                paymentMode = "";

                // Tracking runs after either branch, so an over-limit tap is still reported as a
                // payment attempt.
                trackPayEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentActivity.consultId);
                try {
                    PaymentEvents.trackPaymentAttempt(PaymentActivity.consultId, PaymentActivity.topic, PaymentActivity.amount + "", "IPAYY_WALLET");
                } catch (Exception ex) {
                    Lg.logException(ex);
                }
                break;
            case R.id.img_paytm_wallet:
                PaymentActivity.paymentInProgress = false;
                paymentMode = "paytm_wallet";
                highlightWallet(1);
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                }
                // PaytmActivity receives the consult id, the amount as a string such as "249.0",
                // and the topic. It is started with paytmRequestCode before the host activity
                // finishes.
                Intent intent = new Intent(getActivity(), PaytmActivity.class);
                intent.putExtra("consultId", PaymentActivity.consultId);
                intent.putExtra("amount", String.valueOf(PaymentActivity.amount));
                intent.putExtra("topic", PaymentActivity.topic);
                startActivityForResult(intent, PaymentActivity.paytmRequestCode);
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paymentMode = "";
                trackPayEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentActivity.consultId);
                try {
                    PaymentEvents.trackPaymentAttempt(PaymentActivity.consultId, PaymentActivity.topic, PaymentActivity.amount + "", "PAYTM_WALLET");
                } catch (Exception ex) {
                    Lg.logException(ex);
                }
                break;

        }

    }



    public PaymentParams buildPaymentParams(Activity activity, String amount,
                                            String orderId, String buttonText) {
        // The params depend only on the arguments, the signed-in user in ApplicationValues, the
        // merchant key in MyPayUutils and the success and failure URLs in RestAPIUtils.
        Log.e(tag, "AMOUNT=" + amount + " " + orderId + " " + buttonText);
        PaymentParams mPaymentParams = new PaymentParams();
        mPaymentParams.a(MyPayUutils.merchantKey);
        mPaymentParams.c(amount);
        mPaymentParams.d(buttonText);
        mPaymentParams.e(ApplicationValues.user.getName());
        mPaymentParams.f(ApplicationValues.user.getEmail());
        mPaymentParams.b(orderId);
        mPaymentParams.g(RestAPIUtils.payuSuccessUrl);
        mPaymentParams.h(RestAPIUtils.payuFailUrl);

        // j to n start as empty strings and o as "default". Card and bank callers overwrite j, k,
        // l and m straight after.
        mPaymentParams.j("");
        mPaymentParams.k("");
        mPaymentParams.l("");
        mPaymentParams.m("");
        mPaymentParams.n("");
        mPaymentParams.o("default");

        return mPaymentParams;
    }


    /*
     * Reports a payment event to the event reporter, Facebook and AppsFlyer.
     */
    final void trackPayEvent(String buttonName, String buttonValue, String offer) {
        // EventReporterUtilities.reportEvent sits outside any try, so an exception there reaches
        // the caller. The two SDK loggers below each have their own try, so a failure in one
        // cannot stop the other.
        Event event = new Event();
        event.setElement(offer);
        event.setEventType(buttonName);
        event.setInfo(buttonValue);
        event.setScreen(tag);
        EventReporterUtilities.reportEvent(event);
        //Facebook
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            // Both SDK events use buttonName as the event name and carry the same four values as
            // the Event object.
            Bundle params = new Bundle();
            params.putString("element", offer);
            params.putString("eventType", buttonName);
            params.putString("info", buttonValue);
            params.putString("screen", tag);
            logger.logEvent(buttonName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("element", offer);
            eventValue.put("eventType", buttonName);
            eventValue.put("info", buttonValue);
            eventValue.put("screen", tag);
            AppsFlyerLib.a(ApplicationValues.appContext, buttonName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showOnUiThread(final String msg) {
        try {
            // A detached fragment makes getActivity() null here, and the resulting exception is
            // caught and logged to Crashlytics. The Runnable calls getActivity() again when it
            // runs on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.i("---", "Exception in thread");
        }
    }

    /**
     * Called from CardPaymentPayU.onPostExecute on the main thread once the task ends, whether or
     * not the payment screen opened.
     */
    interface CardPaymentPayUInterface {
        void onPaymentResult();
    }

    /**
     * This task fetches the hash from the server in the background, then builds "CC" or "NB" post
     * data and opens the PayU payment screen. As an inner class it holds the fragment.
     */
    public class CardPaymentPayU extends AsyncTask<Object, String, Boolean> {

        /**
         * This tag shadows the fragment's own tag inside the task, so the task's log lines and its
         * call to HTTPUtilities.postRequest carry the task's name.
         */
        String tag = "cardpaymentpayuAsync";
        PayuConfig payuConfig;
        PaymentParams paymentParams;
        Activity activity;
        CardPaymentPayUInterface callback;
        /**
         * Chosen by the caller: true builds "CC" post data and false builds "NB".
         */
        Boolean isCardPayment = true;

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The loading bar is hidden here and again in the try at the end, so it is gone
            // whichever branch runs.
            if (PaymentActivity.loadingBar != null) {
                PaymentActivity.loadingBar.setVisibility(View.GONE);
            }
            // The net-banking tiles accept taps again once this task has finished.
            PaymentNBNowButton.setEnabled(true);
            // result is true only when doInBackground parsed a reply and stored a hash. On false,
            // nothing is launched and a message is shown. The loading bar is hidden and the
            // callback fires.
            if (result) {
                PostData postData = null;
                if (isCardPayment) {
                    postData = new PaymentPostParams(paymentParams, "CC").a();
                } else {
                    // Net banking reads the task's own paymentParams, which holds the hash set in
                    // doInBackground and the bank chosen for this task.
                    postData = new PaymentPostParams(paymentParams, "NB").a();
                }

                // postData is non-null here since both branches assign it. As in the card click
                // handler, b() == 0 is taken as the go-ahead.
                if (postData.b() == 0) {
                    // payuConfig is the fragment's single config object, so each launch writes
                    // into the object that every task shares before it goes into the intent.
                    payuConfig.a(postData.a());
                    Intent intent = new Intent(activity, PaymentsActivity.class);

                    intent.putExtra("payuConfig", payuConfig);

                    // Started through the activity, not the fragment, so the result with request
                    // code 100 is delivered to the host activity's onActivityResult.
                    activity.startActivityForResult(intent, 100);

                } else {
                    // A non-zero b() shows a() as a long toast. The user stays on this screen and
                    // can tap again, since taps were re-enabled above.
                    Toast.makeText(activity, postData.a(), Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(activity, "Could not start the payment. Please try again.", Toast.LENGTH_LONG).show();
            }
            try {
                if (PaymentActivity.loadingBar != null) {
                    PaymentActivity.loadingBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback runs on both success and failure; the card caller re-enables its pay
            // button there.
            if (callback != null) {
                callback.onPaymentResult();
            }

        }

        /**
         * The constructor only stores its arguments; nothing runs until execute is called. An
         * AsyncTask can be executed only once, so every tap here builds a new task.
         */
        public CardPaymentPayU(Activity activity, PaymentParams paymentParams, PayuConfig payuConfig, Boolean isCardPayment, CardPaymentPayUInterface cardPaymentPayUinterface) {
            this.paymentParams = paymentParams;
            this.activity = activity;
            this.payuConfig = payuConfig;
            this.isCardPayment = isCardPayment;
            this.callback = cardPaymentPayUinterface;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and touches no views. It only sets the static flag, posts the
         * request and writes the hash.
         */
        @Override
        protected Boolean doInBackground(Object... inObj) {

            PaymentParams paymentParams;
            // The flag turns true on the worker thread as soon as the task starts, before the
            // argument check. onResume and the wallet taps set it back to false.
            PaymentActivity.paymentInProgress = true;
            Boolean hashReceived = false;

            if (inObj.length > 0) {
                paymentParams = (PaymentParams) inObj[0];
            } else {
                // With no argument, the task ends with false and onPostExecute shows the error
                // toast.
                return false;
            }

            // The client comes from SessionCookieManager and is cast to DefaultHttpClient. The
            // cast throws if another client type is returned.
            DefaultHttpClient mHttpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Each PayuHashObject key is paired with a value read back from the params, so the
            // posted order fields are the ones buildPaymentParams stored for this tap.
            nameValuePairs.add(new BasicNameValuePair(PayuHashObject.amountKey, paymentParams.c()));
            nameValuePairs.add(new BasicNameValuePair(PayuHashObject.firstNameKey, paymentParams.e()));
            nameValuePairs.add(new BasicNameValuePair(PayuHashObject.emailKey, paymentParams.f()));
            nameValuePairs.add(new BasicNameValuePair(PayuHashObject.productInfoKey, paymentParams.d()));
            nameValuePairs.add(new BasicNameValuePair(PayuHashObject.txnIdKey, paymentParams.b()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParam, "v2.2.51"));
            // The app version, device id and auth token use the parameter names from Utilities and
            // the values from ApplicationValues.
            nameValuePairs.add(new BasicNameValuePair(Utilities.deviceIdParam, ApplicationValues.deviceId));
            nameValuePairs.add(new BasicNameValuePair(Utilities.authTokenParam, ApplicationValues.authToken));

            Log.d(tag, "PAYMENT --> POSTING -->" + PaymentActivity.consultId);
            // udf1 to udf4 are read from PaymentActivity statics when the request is posted, not
            // from the params, so they reflect those statics at the time the worker runs.
            nameValuePairs.add(new BasicNameValuePair("udf1", PaymentActivity.consultId));
            nameValuePairs.add(new BasicNameValuePair("udf2", PaymentActivity.topic));
            nameValuePairs.add(new BasicNameValuePair("udf3", PaymentActivity.getAmountJson()));
            nameValuePairs.add(new BasicNameValuePair("udf4", PaymentActivity.getDiscountJson()));
            // postRequest blocks this worker thread, and its reply decides the flag returned to
            // onPostExecute.
            String result = HTTPUtilities.postRequest(tag, mHttpClient, RestAPIUtils.payuHashUrl, nameValuePairs);
            Log.d(tag, "GET PayU Hash response received");
            // A null or empty reply from postRequest leaves hashReceived false. The task ends without a
            // hash, and onPostExecute shows the error.
            if (result != null && !result.equalsIgnoreCase("")) {

                // Any non-empty reply of 10 characters or fewer is treated as a bad response
                // without being parsed. hashReceived stays false, so onPostExecute skips the payment
                // screen.
                if (result.length() > 10) {
                    try {
                        // A reply such as {"hashvalue":"abc"} is 19 characters, so it passes the
                        // length test and is parsed here.
                        JSONObject jsonObject = new JSONObject(result);
                        String hashValue = jsonObject.optString("hashvalue");
                        // The hash goes onto the task's own paymentParams field, not the local
                        // read from inObj. In every call from this fragment both are the same
                        // object.
                        this.paymentParams.i(hashValue);
                        hashReceived = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(tag, "probably bad JSON in post a reply : " + result);
                    }
                } else {
                    Log.e(tag, "probably bad response in post a reply : " + result);

                }
            }

            // True only after a JSON reply was parsed and a hash stored. Every other path returns
            // false.
            return hashReceived;

        }


    }


    /**
     * Declares no methods. The listener field has this type and is only cleared in onDetach.
     */
    public interface OnFragmentInteractionListener {

    }


}
