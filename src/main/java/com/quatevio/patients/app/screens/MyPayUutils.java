/*
 * Maps card brand codes to bundled card images and turns the JSON body of the
 * "payment_related_details_for_mobile_sdk" command into a PayuResponse. GetNetBanksList is the
 * network side. On a background thread it posts the hash, the merchant key and the command name to
 * a URL, then passes the raw body to parseResponse. The parsing rules below therefore decide what
 * the task returns: a filled response, an error-coded response, or null. The public string fields
 * are shared, mutable statics, and merchantKey is read at the moment the task posts.
 */
package com.quatevio.patients.app.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.SessionCookieManager;
import com.payu.india.Model.Emi;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPayUutils {

    /**
     * Sent as the "key" form field by GetNetBanksList. Because it is a mutable static, whatever it
     * holds when doInBackground runs is what the server receives.
     */
    public static String merchantKey = "YOUR_PAYU_MERCHANT_KEY";
    private static PayuConfig payuConfig = new PayuConfig();
    public static String hashBroadcastMessage = "payuhash_broadcast_message";
    public static String responseSuccess = "response_success";
    public static String hashValue = "hashValue";
    public static String paymentDetailsHashKey = "payment_related_details_for_mobile_sdk_hash";
    private static String logTag = MyPayUutils.class.getSimpleName();
    public static String testPaymentUrl = "https://test.payu.in/_payment";
    public static String securePaymentUrl = "https://secure.payu.in/_payment";
    /**
     * Holds the same URL as testPaymentUrl, not securePaymentUrl.
     */
    public static String defaultPaymentUrl = "https://test.payu.in/_payment";

    /**
     * Returns the bundled image for a card brand code, or null for any code not listed. Matching
     * is exact and case-sensitive, so "visa" gives null. Several codes share an image:
     * "MASTERCARD" and "MAST" both give master, and "SMAE" and "MAES" both give maestro. A null
     * cardName throws NullPointerException, as any string switch does. The suppression covers the
     * one-argument getDrawable used on older devices.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getCardDrawable(String cardName, Context context) {
        Drawable drawable;

        // Resources.getDrawable(int, Theme) exists only from API 21, so older devices take the
        // one-argument form. Both switches must list the same codes, or older and newer devices
        // will show different images for one card.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            switch (cardName) {
                case "VISA":
                    drawable = context.getResources().getDrawable(R.drawable.visa);
                    break;
                case "MASTERCARD":
                    drawable = context.getResources().getDrawable(R.drawable.master);
                    break;
                case "LASER":
                    drawable = context.getResources().getDrawable(R.drawable.laser);
                    break;
                case "SMAE":
                    drawable = context.getResources().getDrawable(R.drawable.maestro);
                    break;
                case "MAES":
                    drawable = context.getResources().getDrawable(R.drawable.maestro);
                    break;
                case "JCB":
                    drawable = context.getResources().getDrawable(R.drawable.jcb);
                    break;
                case "AMEX":
                    drawable = context.getResources().getDrawable(R.drawable.amex);
                    break;
                case "DISCOVER":
                    drawable = context.getResources().getDrawable(R.drawable.discover);
                    break;
                case "DINR":
                    drawable = context.getResources().getDrawable(R.drawable.diner);
                    break;
                case "MAST":
                    drawable = context.getResources().getDrawable(R.drawable.master);
                    break;
                case "RUPAY":
                    drawable = context.getResources().getDrawable(R.drawable.rupay);
                    break;
                default:
                    drawable = null;
                    break;
            }
        } else {


            // A null theme loads each drawable without theme attributes, like the older call
            // above.
            switch (cardName) {
                case "VISA":
                    drawable = context.getResources().getDrawable(R.drawable.visa, null);
                    break;
                case "MASTERCARD":
                    drawable = context.getResources().getDrawable(R.drawable.master, null);
                    break;
                case "LASER":
                    drawable = context.getResources().getDrawable(R.drawable.laser, null);
                    break;
                case "SMAE":
                    drawable = context.getResources().getDrawable(R.drawable.maestro, null);
                    break;
                case "MAES":
                    drawable = context.getResources().getDrawable(R.drawable.maestro, null);
                    break;
                case "JCB":
                    drawable = context.getResources().getDrawable(R.drawable.jcb, null);
                    break;
                case "AMEX":
                    drawable = context.getResources().getDrawable(R.drawable.amex, null);
                    break;
                case "DISCOVER":
                    drawable = context.getResources().getDrawable(R.drawable.discover, null);
                    break;
                case "DINR":
                    drawable = context.getResources().getDrawable(R.drawable.diner, null);
                    break;
                case "MAST":
                    drawable = context.getResources().getDrawable(R.drawable.master, null);
                    break;
                case "RUPAY":
                    drawable = context.getResources().getDrawable(R.drawable.rupay, null);
                    break;
                default:
                    drawable = null;
                    break;
            }
        }
        return drawable;
    }

    /**
     * Builds a PayuResponse from raw JSON text. Input of ten characters or fewer returns null
     * instead of a response, so "{}" gives null while any longer text is parsed. A JSONException
     * anywhere, including one entry missing a required field, jumps to the outer catch, which
     * codes the result 5014 with the exception message. Lists already passed to payuResponse
     * before the failure stay with it. A null argument throws NullPointerException at the length
     * check.
     */
    public static PayuResponse parseResponse(String responseInString) {

        PayuResponse payuResponse = new PayuResponse();
        // Declared outside the try so the outer catch can fill it and it is attached to the result
        // on every path that reaches the end.
        PostData response = new PostData();

        if (responseInString.length() > 10) {
            JSONObject prop;

            try {
                prop = new JSONObject(responseInString);

                /**
                 *  Parse ibibo codes object
                 *  Parse creditcards
                 */
                if (prop.has("ibiboCodes")) {
                    // Each section under ibiboCodes is optional and tested with has(). For an
                    // absent section, no list is passed to payuResponse at all, rather than an
                    // empty one.
                    JSONObject bibboCodesObject = prop.getJSONObject("ibiboCodes");
                    if (bibboCodesObject.has("creditcard")) {
                        JSONObject ccObject = bibboCodesObject.getJSONObject("creditcard");
                        ArrayList<PaymentDetails> creditCards = new ArrayList<PaymentDetails>();
                        // Each key of the section object becomes one PaymentDetails, given the key
                        // and then the entry's bank_id, title and pgId strings, in that order.
                        for (Iterator<String> iterator = ccObject.keys(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            // getJSONObject and getString throw if the entry is not an object or
                            // lacks a field. That aborts the whole parse, not just this entry.
                            JSONObject bankObject = ccObject.getJSONObject(key);
                            PaymentDetails paymentDetails = new PaymentDetails();
                            paymentDetails.d(key);
                            paymentDetails.f(bankObject.getString("bank_id"));
                            paymentDetails.g(bankObject.getString("title"));
                            paymentDetails.i(bankObject.getString("pgId"));
                            creditCards.add(paymentDetails);
                        }
                        payuResponse.f(creditCards);
                    }

                    // debitcard, netbanking, cashcard, ivr, ivrdc and paisawallet repeat the
                    // creditcard pattern. Only the source key and the PayuResponse member that
                    // receives the list differ, so a new field must be added to every copy.
                    if (bibboCodesObject.has("debitcard")) {
                        JSONObject ccObject = bibboCodesObject.getJSONObject("debitcard");
                        ArrayList<PaymentDetails> debitCards = new ArrayList<PaymentDetails>();
                        for (Iterator<String> iterator = ccObject.keys(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            PaymentDetails paymentDetails = new PaymentDetails();
                            JSONObject bankObject = ccObject.getJSONObject(key);
                            paymentDetails.d(key);
                            paymentDetails.f(bankObject.getString("bank_id"));
                            paymentDetails.g(bankObject.getString("title"));
                            paymentDetails.i(bankObject.getString("pgId"));
                            debitCards.add(paymentDetails);
                        }
                        payuResponse.g(debitCards);
                    }

                    if (bibboCodesObject.has("netbanking")) {
                        JSONObject nbObject = bibboCodesObject.getJSONObject("netbanking");
                        Iterator<String> iterator = nbObject.keys();
                        ArrayList<PaymentDetails> netBanksPaymentOptions = new ArrayList<PaymentDetails>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject bankObject = nbObject.getJSONObject(key);
                            PaymentDetails paymentDetails = new PaymentDetails();
                            paymentDetails.d(key);
                            paymentDetails.f(bankObject.getString("bank_id"));
                            paymentDetails.g(bankObject.getString("title"));
                            paymentDetails.i(bankObject.getString("pgId"));
                            netBanksPaymentOptions.add(paymentDetails);
                        }
                        payuResponse.r(netBanksPaymentOptions);
                    }

                    if (bibboCodesObject.has("cashcard")) {
                        JSONObject cashcardObject = bibboCodesObject.getJSONObject("cashcard");
                        Iterator<String> iterator = cashcardObject.keys();
                        ArrayList<PaymentDetails> cashcards = new ArrayList<PaymentDetails>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject bankObject = cashcardObject.getJSONObject(key);
                            PaymentDetails paymentDetails = new PaymentDetails();
                            paymentDetails.d(key);
                            paymentDetails.f(bankObject.getString("bank_id"));
                            paymentDetails.g(bankObject.getString("title"));
                            paymentDetails.i(bankObject.getString("pgId"));
                            cashcards.add(paymentDetails);
                        }
                        payuResponse.e(cashcards);
                    }

                    if (bibboCodesObject.has("ivr")) {
                        JSONObject ivrObject = bibboCodesObject.getJSONObject("ivr");
                        Iterator<String> iterator = ivrObject.keys();
                        ArrayList<PaymentDetails> ivr = new ArrayList<PaymentDetails>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject bankObject = ivrObject.getJSONObject(key);
                            PaymentDetails paymentDetails = new PaymentDetails();
                            paymentDetails.d(key);
                            paymentDetails.f(bankObject.getString("bank_id"));
                            paymentDetails.g(bankObject.getString("title"));
                            paymentDetails.i(bankObject.getString("pgId"));
                            ivr.add(paymentDetails);
                        }
                        payuResponse.n(ivr);
                    }

                    if (bibboCodesObject.has("ivrdc")) {
                        JSONObject ivrObject = bibboCodesObject.getJSONObject("ivrdc");
                        Iterator<String> iterator = ivrObject.keys();
                        ArrayList<PaymentDetails> ivr = new ArrayList<PaymentDetails>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject bankObject = ivrObject.getJSONObject(key);
                            PaymentDetails paymentDetails = new PaymentDetails();
                            paymentDetails.d(key);
                            paymentDetails.f(bankObject.getString("bank_id"));
                            paymentDetails.g(bankObject.getString("title"));
                            paymentDetails.i(bankObject.getString("pgId"));
                            ivr.add(paymentDetails);
                        }
                        payuResponse.o(ivr);
                    }

                    if (bibboCodesObject.has("paisawallet")) {
                        JSONObject walletObject = bibboCodesObject.getJSONObject("paisawallet");
                        Iterator<String> iterator = walletObject.keys();
                        ArrayList<PaymentDetails> wallets = new ArrayList<PaymentDetails>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject bank_o = walletObject.getJSONObject(key);
                            PaymentDetails paymentDetails = new PaymentDetails();
                            paymentDetails.d(key);
                            paymentDetails.f(bank_o.getString("bank_id"));
                            paymentDetails.g(bank_o.getString("title"));
                            paymentDetails.i(bank_o.getString("pgId"));
                            wallets.add(paymentDetails);
                        }
                        payuResponse.u(wallets);
                    }

                    // EMI entries differ from the others: the bank comes from the "bank" field
                    // instead of "bank_id", and each entry becomes an Emi, not a PaymentDetails.
                    if (bibboCodesObject.has("emi")) {
                        JSONObject emi_o = bibboCodesObject.getJSONObject("emi");
                        Iterator<String> iterator = emi_o.keys();
                        ArrayList<Emi> emiList = new ArrayList<Emi>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject bank_o = emi_o.getJSONObject(key);
                            Emi emi = new Emi();
                            emi.c(key);
                            emi.e(bank_o.getString("bank"));
                            emi.f(bank_o.getString("title"));
                            emi.i(bank_o.getString("pgId"));
                            emiList.add(emi);
                        }
                        payuResponse.j(emiList);
                    }
                }

                /**
                 * Get the userCards json object
                 */
                if (prop.has("userCards")) {
                    // Stored cards are read only when userCards holds a user_cards object. A
                    // userCards without it adds no card list but can still supply msg further
                    // down.
                    if (prop.getJSONObject("userCards").has("user_cards")) {
                        final JSONObject user_cards_object = prop.getJSONObject("userCards").getJSONObject("user_cards");
                        Iterator<String> iterator = user_cards_object.keys();
                        ArrayList<StoredCard> cardlist = new ArrayList<StoredCard>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            StoredCard storedCard = new StoredCard();
                            JSONObject user_cardObject = user_cards_object.getJSONObject(key);
                            storedCard.t(user_cardObject.getString("name_on_card"));
                            storedCard.j(user_cardObject.getString("card_name"));
                            storedCard.o(user_cardObject.getString("expiry_year"));
                            storedCard.n(user_cardObject.getString("expiry_month"));
                            storedCard.l(user_cardObject.getString("card_type"));
                            storedCard.k(user_cardObject.getString("card_token"));
                            // is_expired is read as an integer, and any non-zero value counts as
                            // expired, so 1 gives true and 0 gives false. A missing field or a
                            // non-numeric value throws and aborts the parse.
                            storedCard.q((user_cardObject.getInt("is_expired") != 0));
                            storedCard.i(user_cardObject.getString("card_mode"));
                            storedCard.s(user_cardObject.getString("card_no"));
                            storedCard.h(user_cardObject.getString("card_brand"));
                            storedCard.g(user_cardObject.getString("card_bin"));
                            // isDomestic is passed on as the raw string, not converted to a
                            // boolean.
                            storedCard.p(user_cardObject.getString("isDomestic"));
                            cardlist.add(storedCard);
                        }
                        payuResponse.F(cardlist);
                    }
                }

                // A status of "0" overrides the data parsed above. The lists stay attached, but
                // the result code becomes 5019 with the server's msg. Any other status, or no
                // status at all, is treated as success.
                if (prop.has("status") && prop.getString("status").contentEquals("0")) { // Server error, or some serious error
                    response = new PostData();
                    try {
                        response.c(5019);
                        response.e("ERROR");
                        response.d(prop.getString("msg"));
                    } catch (JSONException e) {
                        response.c(5014);
                        response.e("ERROR");
                        response.d(e.getMessage());
                    }
                } else {
                    // This branch reads userCards.msg when present. If userCards or its msg is
                    // absent, the stored card status is left empty.
                    try {
                        response.c(0);
                        response.d("Data fetched successfully, Stored card status: " + (prop.has("userCards") ? prop.getJSONObject("userCards").optString("msg") : ""));
                        response.e("SUCCESS");
                    } catch (JSONException e) {
                        response.c(5014);
                        response.e("ERROR");
                        response.d(e.getMessage());
                    }
                }
            } catch (JSONException e) {
                response.c(5014);
                response.e("ERROR");
                response.d(e.getMessage());
            }
            payuResponse.z(response);
            return payuResponse;
        }
        return null;
    }

    /**
     * AsyncTask that fetches payment options and yields the parsed PayuResponse, or null on
     * missing params, an empty body or any exception. Construct it with the hash for the command
     * and execute it with the target URL as the first parameter. An AsyncTask instance can be
     * executed only once, so each request needs a new one.
     */
    public static class GetNetBanksList extends AsyncTask<String, String, PayuResponse> {

        String key;
        String hash;


        public GetNetBanksList(String key, String hash) {
            this.key = key;
            this.hash = hash;
        }

        @Override
        public PayuResponse doInBackground(String... params) {
            // Without a URL there is nothing to post, so the task returns null.
            if (params.length > 0) {
                String url = params[0];
                DefaultHttpClient client = (DefaultHttpClient) SessionCookieManager.getHttpClient();
                // The form carries the stored hash, the merchantKey static as read now, var1 fixed
                // to "default", and the command name.
                List<org.apache.http.NameValuePair> postAPIParamsList = new ArrayList<>();
                postAPIParamsList.add(new BasicNameValuePair("hash", hash));
                postAPIParamsList.add(new BasicNameValuePair("key", MyPayUutils.merchantKey));
                postAPIParamsList.add(new BasicNameValuePair("var1", "default"));
                postAPIParamsList.add(new BasicNameValuePair("command", "payment_related_details_for_mobile_sdk"));
                PayuResponse payuResponse = new PayuResponse();

                try {
                    // postBlocking blocks the calling thread, which is acceptable only because this
                    // runs in doInBackground.
                    String responseString = App.getNetworkClient().postBlocking(url, postAPIParamsList).data;

                    // An empty or missing body yields null, the same as a network failure, so a
                    // null result covers both.
                    if (responseString == null || responseString.equalsIgnoreCase("")) {
                        payuResponse = null;
                    } else {
                        // parseResponse also returns null for bodies of ten characters or fewer,
                        // so short bodies end as null too.
                        payuResponse = parseResponse(responseString);
                    }
                } catch (Exception e) {

                    // Any exception from the network call or from parsing is printed and turned
                    // into a null result instead of being rethrown.
                    e.printStackTrace();
                    payuResponse = null;
                }
                return payuResponse;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(PayuResponse payuResponse) {
            super.onPostExecute(payuResponse);
        }
    }
}
