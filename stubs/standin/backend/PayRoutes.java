// Stand-in for the app's backend (see BackendServer): the payment and rewards paths that the jobs of
// Part 6 call (wallet balance, rewards, coupons and their use, payment results), answering in the
// shapes their callers parse, from the patients, coupons and rewards that the store holds.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

public final class PayRoutes {

    private PayRoutes() {
    }

    public static void registerAll() {
        // wallet (GetWalletBalanceJob)
        BackendServer.route("patient/getWalletBalance", PayRoutes::walletBalance);
        // rewards that coins buy (CoinsRewardsDataController.fetchRewardList): language, patient
        BackendServer.route("rewardSystem/rewards/list/*/*", request -> {
            JsonObject answer = new JsonObject();
            answer.add("rewards", list("rewards", null, null));
            return answer;
        });
        // the patient's scratch coins (CoinsRewardsDataController.fetchCoinList): page, patient
        BackendServer.route("rewardSystem/coins/list/*/*", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("currentDate", Routes.now());
            answer.add("coinsList", list("coins", "patientId", request.pathParams.get(1)));
            return answer;
        });
        // the patient's coupons (MyCouponsController.getAllCouponLists) and their use (ApplyCouponJob,
        // applyCoupon3); the coupons screen reaches them under the reward service's rewardSystem/ path
        for (String base : new String[]{"", "rewardSystem/"}) {
            BackendServer.route(base + "coupon/list/*", request -> {
                JsonObject answer = new JsonObject();
                answer.add("myCoupons", list("coupons", "patientId", request.pathParams.get(0)));
                return answer;
            });
            BackendServer.route(base + "coupon/apply", PayRoutes::applyCoupon);
        }
        // the patient's referral link for one share app (ReferRestAPI.requestBranchLink): campaign, patientId
        BackendServer.route("rewardSystem/referral/branch/link", PayRoutes::referralLink);
        // pay later (PayLaterViaLazyHelpScreenBottomSheet): a LazyPay record for an eligibility of the patient
        BackendServer.route("lazypay/checkEligibility", PayRoutes::checkLazyPayEligibility);
        BackendServer.route("lazypay/initiate", PayRoutes::initiateLazyPay);
        // the PayU hash of a card or netbanking payment (CardPaymentPayUJob)
        BackendServer.route("generatepayuHash", PayRoutes::payuHash);
        // the PayU hash of a web-service command, such as the saved cards of a user (PayOptionsFragment)
        BackendServer.route("getPayuHashForCommand", PayRoutes::payuCommandHash);
        // a payment's result (PostPaymentEventJob)
        BackendServer.route("consult/paymentReceived", request -> Routes.record("payments", request));
    }

    /** The patient's wallet balance: the "wallet" that the store holds for them, 0 when none. */
    static Object walletBalance(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        if (patient == null) throw new HttpError(404, "No such patient");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("wallet", patient.has("wallet") ? patient.get("wallet").getAsDouble() : 0.0);
        return answer;
    }

    /**
     * Applies a coupon code ("coupon" from the coupons screen, "code" from the payment screen) that
     * the store holds for this patient, or for everyone; an unknown code is refused.
     */
    static Object applyCoupon(Request request) throws HttpError {
        String code = request.param("coupon", "code");
        String patientId = request.param("patientId");
        for (JsonObject coupon : BackendServer.store().all("coupons")) {
            boolean forPatient = !coupon.has("patientId") || coupon.get("patientId").getAsString().equals(patientId);
            if (forPatient && coupon.has("code") && coupon.get("code").getAsString().equalsIgnoreCase(code)) {
                JsonObject use = new JsonObject();
                use.addProperty("code", code);
                use.addProperty("patientId", patientId);
                BackendServer.store().insert("couponUses", use);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", 1);
                answer.addProperty("message", "Coupon " + code + " applied");
                if (coupon.has("discount")) answer.add("discount", coupon.get("discount"));
                if (coupon.has("maximum")) answer.add("maximum", coupon.get("maximum"));
                return answer;
            }
        }
        throw new HttpError(400, "Coupon not applicable");
    }

    /** The patient's referral code (made on first use), as a link on this server that names the campaign. */
    static Object referralLink(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonObject referral = BackendServer.store().latest("referrals", "patientId", patientId);
        if (referral == null) {
            referral = new JsonObject();
            referral.addProperty("patientId", patientId);
            referral.addProperty("code", "R" + BackendServer.store().newId());
            BackendServer.store().insert("referrals", referral);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("link", BackendServer.baseUrl() + "r/" + referral.get("code").getAsString()
                + "?campaign=" + request.param("campaign"));
        return answer;
    }

    /**
     * A patient may pay later for an amount up to the pay-later limit ("payLaterLimit") that the
     * store holds for them; the eligibility is kept for the OTP step.
     */
    static Object checkLazyPayEligibility(Request request) {
        JsonObject patient = BackendServer.store().latest("patients", "id", request.param("patientId"));
        double amount = Routes.parseLong(request.param("amount"));
        JsonObject answer = new JsonObject();
        if (patient == null || !patient.has("payLaterLimit") || amount <= 0 || amount > patient.get("payLaterLimit").getAsDouble()) {
            answer.addProperty("success", 0);
            answer.addProperty("message", "Pay later is not available for this consultation");
            return answer;
        }
        JsonObject eligibility = new JsonObject();
        eligibility.addProperty("patientId", request.param("patientId"));
        eligibility.addProperty("consultationId", request.param("consultationId"));
        eligibility.addProperty("amount", amount);
        BackendServer.store().insert("lazypayEligibility", eligibility);
        answer.addProperty("success", 1);
        answer.addProperty("eligibilityId", eligibility.get("id").getAsString());
        answer.addProperty("message", "Eligible for pay later");
        return answer;
    }

    /** Opens a LazyPay record (the OTP step follows) for an eligibility that the store holds for the patient. */
    static Object initiateLazyPay(Request request) throws HttpError {
        String patientId = request.param("patientId");
        JsonObject eligibility = BackendServer.store().latest("lazypayEligibility", "id", request.param("eligibilityId"));
        if (eligibility == null || !eligibility.get("patientId").getAsString().equals(patientId)) {
            throw new HttpError(400, "Not eligible for pay later");
        }
        JsonObject record = new JsonObject();
        record.addProperty("eligibilityId", eligibility.get("id").getAsString());
        record.addProperty("patientId", patientId);
        record.addProperty("status", "OTP_SENT");
        BackendServer.store().insert("lazypayRecords", record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("lazyPayRecordId", record.get("id").getAsString());
        answer.addProperty("message", "OTP sent");
        return answer;
    }

    /**
     * The server signs a PayU payment with its merchant salt: SHA-512 of the merchant key and the
     * payment's fields (the gateway's order), kept with the transaction id for the gateway's callback.
     */
    static Object payuHash(Request request) throws Exception {
        String txnid = request.param("txnid");
        if (txnid.isEmpty() || request.param("amount").isEmpty()) throw new HttpError(400, "txnid and amount are needed");
        StringBuilder fields = new StringBuilder(PAYU_MERCHANT_KEY);
        for (String name : new String[]{"txnid", "amount", "productinfo", "firstname", "email", "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            fields.append('|').append(request.param(name));
        }
        fields.append("||||||").append(PAYU_MERCHANT_SALT);
        String hash = sha512(fields.toString());
        JsonObject order = request.params.deepCopy();
        order.addProperty("hash", hash);
        BackendServer.store().insert("payuOrders", order);
        JsonObject answer = new JsonObject();
        answer.addProperty("hashvalue", hash);
        return answer;
    }

    /** A web-service command is signed over the merchant key, the command, its first value and the salt. */
    static Object payuCommandHash(Request request) throws Exception {
        if (request.param("command").isEmpty()) throw new HttpError(400, "command is needed");
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", sha512(PAYU_MERCHANT_KEY + "|" + request.param("command") + "|" + request.param("var1") + "|" + PAYU_MERCHANT_SALT));
        return answer;
    }

    private static String sha512(String text) throws Exception {
        StringBuilder hash = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hash.append(String.format("%02x", b));
        }
        return hash.toString();
    }

    /** The merchant account at the gateway: the key that the app sends (MyPayUutils.merchantKey) and this server's salt. */
    private static final String PAYU_MERCHANT_KEY = "YOUR_PAYU_MERCHANT_KEY";
    private static final String PAYU_MERCHANT_SALT = "standin-salt";

    private static JsonArray list(String collection, String field, String value) {
        JsonArray items = new JsonArray();
        for (JsonObject item : BackendServer.store().all(collection)) {
            if (field == null || (item.has(field) && item.get(field).getAsString().equals(value))) items.add(item);
        }
        return items;
    }
}
