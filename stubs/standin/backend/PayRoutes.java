// Stand-in for the app's backend (see BackendServer): the payment and rewards paths that the jobs of
// Part 6 call (wallet balance and transactions, rewards and coins, coupons and their use, gift cards,
// payment results, pay later, and Paytm's accounts, whose host the Paytm jobs take from the base-URL
// setting), answering in the shapes their callers parse, from what the store holds. Nothing is paid.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

public final class PayRoutes {

    private PayRoutes() {
    }

    public static void registerAll() {
        // wallet (GetWalletBalanceJob)
        BackendServer.route("patient/getWalletBalance", PayRoutes::walletBalance);
        // rewards that coins buy, with the times the patient claimed each (CoinsRewardsDataController.fetchRewardList): language, patient
        BackendServer.route("rewardSystem/rewards/list/*/*", request -> {
            JsonArray rewards = new JsonArray();
            for (JsonObject reward : BackendServer.store().all("rewards")) {
                JsonObject item = reward.deepCopy();
                item.addProperty("claimedCount", claimedCount(reward, request.pathParams.get(1)));
                rewards.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("rewards", rewards);
            return answer;
        });
        // the patient's scratch coins (CoinsRewardsDataController.fetchCoinList): page, patient
        BackendServer.route("rewardSystem/coins/list/*/*", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("currentDate", Routes.now().replace('T', ' ').replaceAll("\\..*", ""));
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
        BackendServer.route("consult/paymentReceived", PayRoutes::paymentReceived);
        // a payment's start (PostEventPaymentInitJob) and the exit survey's answer (RestAPIUtilsV2.sendPaymentFeedback)
        BackendServer.route("payment/v1/initiate", request -> Routes.record("paymentInitiations", request));
        BackendServer.route("consult/paymentFeedback", request -> Routes.record("paymentFeedback", request));
        // the UPI app's checksum over the request that the app hands it (PaymentScreenViewModel, PaymentModePresenterImpl)
        BackendServer.route("paymentportal/generateChecksumPhonepe", PayRoutes::phonePeChecksum);
        // pay later's OTP step and its Resend OTP (PayLaterViaLazyOTPScreenBottomSheet)
        BackendServer.route("lazypay/pay", PayRoutes::payLazyPay);
        BackendServer.route("lazypay/resendOtp", PayRoutes::resendLazyPayOtp);
        // Paytm's accounts: sign-in by OTP, its validation, the linked user (PaytmSignInJob, PaytmValidateOtpJob, PaytmConfirmUserJob)
        BackendServer.route("signin/otp", PayRoutes::paytmSignIn);
        BackendServer.route("signin/validate/otp", PayRoutes::paytmValidateOtp);
        BackendServer.route("user/details", PayRoutes::paytmUserDetails);
        // the wallet's "//oltp/HANDLER_INTERNAL/..." reads here as host "oltp" and the path after it
        BackendServer.route("HANDLER_INTERNAL/checkBalance", PayRoutes::paytmBalance);
        // a reward claimed with health cash (CoinsRewardsDataController.claimReward), and those claimed: language, patient
        BackendServer.route("rewardSystem/rewards/activate", PayRoutes::activateReward);
        BackendServer.route("rewardSystem/rewards/claimedRewards/list/*/*", request -> {
            JsonObject answer = new JsonObject();
            answer.add("claimedRewards", list("claimedRewards", "patientId", request.pathParams.get(1)));
            return answer;
        });
        // a scratched coin (CoinsRewardsDataController.activateCoin)
        BackendServer.route("rewardSystem/coins/activate", PayRoutes::activateCoin);
        // the ways to earn coins (fetchEarnCoins): patient
        BackendServer.route("rewardSystem/event/list/*", request -> {
            JsonObject answer = new JsonObject();
            answer.add("events", list("coinEvents", null, null));
            return answer;
        });
        // whether the spinning wheel shows (fetchShowSpinnerDialog): patient, event
        BackendServer.route("rewardSystem/logs/eventTrack/*/*", PayRoutes::trackRewardEvent);
        // the spin tab's wheel, its prize and the prize won (CoinsRewardsDataController.fetchSpinnerInfo, fetchSpinnerPrize, fetchSpinnerCoupon)
        BackendServer.route("rewardSystem/game/info", PayRoutes::spinnerInfo);
        BackendServer.route("rewardSystem/game/prize", PayRoutes::spinnerPrize);
        BackendServer.route("rewardSystem/game/postPrize", PayRoutes::postSpinnerPrize);
        // a Paytm reward claimed and sent to the patient's Paytm number (CoinsRewardsDataController.redeemPaytmReward)
        BackendServer.route("rewardSystem/rewards/paytm/verifyNumberAndTransfer", PayRoutes::paytmRewardTransfer);
        // the wallet's transactions (GetWalletTransactionJob)
        BackendServer.route("patient/walletTransactions", request -> {
            JsonObject patient = Routes.patientOf(request);
            return list("walletTransactions", "patientId", patient == null ? "" : patient.get("id").getAsString());
        });
        // the patient's referral earnings and what of them went to Paytm (NewReferralActivity.loadReferralLimits): patient
        BackendServer.route("paytm/transferInfo/*", PayRoutes::paytmTransferInfo);
        // those earnings sent to a Paytm number (NewReferralActivity.submitTransfer)
        BackendServer.route("paytm/verifyNumber", PayRoutes::paytmTransfer);
        // a gift card's number and pin (GiftCardFragment)
        BackendServer.route("giftcard/redeem", PayRoutes::redeemGiftCard);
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
        throw refusal(400, "Coupon not applicable");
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
        textLazyPayOtp(record);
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

    /** The UPI app's checksum: SHA-256 of the request body, the API end point and this server's salt, then "###" and the salt's index. */
    static Object phonePeChecksum(Request request) throws Exception {
        String body = request.param("base64Body");
        String endPoint = request.param("apiEndPoint");
        if (body.isEmpty() || endPoint.isEmpty()) throw new HttpError(400, "base64Body and apiEndPoint are needed");
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        StringBuilder checksum = new StringBuilder();
        for (byte b : digest.digest((body + endPoint + PHONEPE_SALT).getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            checksum.append(String.format("%02x", b));
        }
        JsonObject order = new JsonObject();
        order.addProperty("transactionId", request.param("transactionId"));
        order.addProperty("base64Body", body);
        BackendServer.store().insert("phonepeOrders", order);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("CHECKSUM", checksum + "###" + PHONEPE_SALT_INDEX);
        return answer;
    }

    /**
     * No LazyPay account can be charged from here: the OTP step of a record the store holds checks the
     * OTP last texted for it, and a valid one answers not paid.
     */
    static Object payLazyPay(Request request) throws HttpError {
        JsonObject record = lazyPayRecord(request);
        if (!record.get("otp").getAsString().equals(request.param("otp"))) throw refusal(400, "Invalid OTP");
        record.addProperty("status", "NOT_PAID");
        throw refusal(402, "LazyPay could not take this payment; nothing was paid");
    }

    /** Resend OTP: a new OTP for the record texted in place of the last; the answer's txnRefNo is the record's reference. */
    static Object resendLazyPayOtp(Request request) throws HttpError {
        JsonObject record = lazyPayRecord(request);
        textLazyPayOtp(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("txnRefNo", "LP" + record.get("id").getAsString());
        return answer;
    }

    /** The LazyPay record that the request names, if it is the patient's. */
    private static JsonObject lazyPayRecord(Request request) throws HttpError {
        JsonObject record = BackendServer.store().latest("lazypayRecords", "id", request.param("lazyPayRecordId"));
        if (record == null || !record.get("patientId").getAsString().equals(request.param("patientId"))) {
            throw refusal(400, "No pay-later request for this consultation");
        }
        return record;
    }

    /** A 4-digit OTP (the OTP sheet's length) kept on the record and texted to the patient's phone (the "sms" outbox). */
    private static void textLazyPayOtp(JsonObject record) {
        String otp = String.format(java.util.Locale.ROOT, "%04d", new java.security.SecureRandom().nextInt(10000));
        record.addProperty("otp", otp);
        JsonObject patient = BackendServer.store().latest("patients", "id", record.get("patientId").getAsString());
        JsonObject sms = new JsonObject();
        sms.addProperty("phonenumber", patient == null ? "" : patient.get("phonenumber").getAsString());
        sms.addProperty("otp", otp);
        sms.addProperty("text", otp + " is your LazyPay verification code");
        BackendServer.store().insert("sms", sms);
    }

    /**
     * Sends a 6-digit OTP to the phone number (the "sms" outbox, as for the app's own sign-in); the
     * state names this sign-in for the validation.
     */
    static Object paytmSignIn(Request request) {
        JsonObject answer = new JsonObject();
        String phone = request.param("phone");
        if (!phone.matches("\\d{10}")) {
            answer.addProperty("status", "FAILURE");
            answer.addProperty("responseCode", "431");
            answer.addProperty("message", "Invalid Mobile Number");
            return answer;
        }
        String otp = String.format(java.util.Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phonenumber", phone);
        sms.addProperty("otp", otp);
        sms.addProperty("text", otp + " is your Paytm verification code");
        sms.addProperty("state", "S" + BackendServer.store().newId());
        BackendServer.store().insert("sms", sms);
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("responseCode", "01");
        answer.addProperty("message", "OTP sent to " + phone);
        answer.addProperty("state", sms.get("state").getAsString());
        return answer;
    }

    /** Accepts the OTP sent for the state, and only that: a session token for the phone number. */
    static Object paytmValidateOtp(Request request) {
        JsonObject sms = BackendServer.store().latest("sms", "state", request.param("state"));
        JsonObject answer = new JsonObject();
        if (sms == null || !sms.get("otp").getAsString().equals(request.param("otp"))) {
            answer.addProperty("status", "FAILURE");
            answer.addProperty("responseCode", "403");
            answer.addProperty("message", "Invalid OTP");
            return answer;
        }
        sms.addProperty("used", true);
        JsonObject session = new JsonObject();
        session.addProperty("token", java.util.UUID.randomUUID().toString());
        session.addProperty("phonenumber", sms.get("phonenumber").getAsString());
        session.addProperty("expires", System.currentTimeMillis() + 3600_000L);
        BackendServer.store().insert("paytmSessions", session);
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("access_token", session.get("token").getAsString());
        return answer;
    }

    /** The user of a session token: the Paytm wallet linked to the phone number (opened with balance 0 on first use). */
    static Object paytmUserDetails(Request request) {
        JsonObject session = BackendServer.store().latest("paytmSessions", "token", request.header("session_token"));
        JsonObject answer = new JsonObject();
        if (session == null || session.get("expires").getAsLong() < System.currentTimeMillis()) {
            answer.addProperty("status", "FAILURE");
            answer.addProperty("responseCode", "530");
            return answer;
        }
        String phone = session.get("phonenumber").getAsString();
        JsonObject wallet = paytmWallet(phone);
        JsonObject patient = BackendServer.store().latest("patients", "phonenumber", phone);
        answer.addProperty("id", wallet.get("id").getAsString());
        answer.addProperty("mobile", phone);
        answer.addProperty("email", patient != null && patient.has("email") ? patient.get("email").getAsString() : "");
        answer.addProperty("expires", session.get("expires").getAsLong());
        answer.addProperty("status", "SUCCESS");
        return answer;
    }

    /** The balance of the wallet linked to the session token sent in the form's JsonData (TOKEN). */
    static Object paytmBalance(Request request) throws HttpError {
        JsonObject session = BackendServer.store().latest("paytmSessions", "token",
                com.google.gson.JsonParser.parseString(request.param("JsonData")).getAsJsonObject().get("TOKEN").getAsString());
        JsonObject wallet = session == null ? null : BackendServer.store().latest("paytmWallets", "mobile", session.get("phonenumber").getAsString());
        if (wallet == null) throw refusal(401, "No wallet for this token");
        JsonObject answer = new JsonObject();
        answer.addProperty("WALLETBALANCE", wallet.get("balance").getAsDouble());
        return answer;
    }

    /** Records a payment's result: a successful one is received, {success 1, paymentId}; any other is not, {success 0}. */
    static Object paymentReceived(Request request) {
        JsonObject payment = request.params.deepCopy();
        BackendServer.store().insert("payments", payment);
        JsonObject answer = new JsonObject();
        if (!request.param("paymentStatus").equals("success")) {
            answer.addProperty("success", 0);
            answer.addProperty("message", "Payment not received");
            return answer;
        }
        answer.addProperty("success", 1);
        answer.addProperty("paymentId", payment.get("id").getAsLong());
        return answer;
    }

    /** Claims an active reward that the store holds, paid from the patient's health cash: the claimed reward with its coupon code. */
    static Object activateReward(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        JsonObject reward = BackendServer.store().latest("rewards", "rewardId", request.param("rewardId"));
        if (patient == null || reward == null || !reward.get("active").getAsBoolean()) throw refusal(404, "No such reward");
        if (reward.has("usageLimit") && claimedCount(reward, patient.get("id").getAsString()) >= reward.get("usageLimit").getAsInt()) {
            throw refusal(409, "This reward is already claimed");
        }
        double price = reward.get("amount").getAsDouble();
        if (balance(patient) < price) throw refusal(400, "Not enough health cash for " + reward.get("title").getAsString());
        changeWallet(patient, -price, reward.get("title").getAsString());
        JsonObject claimed = new JsonObject();
        claimed.addProperty("patientId", patient.get("id").getAsString());
        claimed.add("rewardId", reward.get("rewardId"));
        claimed.add("title", reward.get("title"));
        claimed.add("colourCode", reward.get("colourCode"));
        claimed.add("steps", reward.get("steps"));
        claimed.addProperty("claimedDate", Routes.now());
        claimed.addProperty("couponCode", "RW" + BackendServer.store().newId());
        BackendServer.store().insert("claimedRewards", claimed);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("claimedRewards", claimed);
        return answer;
    }

    /** Scratches one of the patient's coins (status 1 unscratched, 2 scratched): its value goes to the patient's health cash, once. */
    static Object activateCoin(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        JsonObject coin = BackendServer.store().latest("coins", "coinId", request.param("coinId"));
        if (patient == null || coin == null || !patient.get("id").equals(coin.get("patientId"))) {
            throw refusal(404, "No such coin");
        }
        if (coin.has("status") && coin.get("status").getAsInt() != 1) throw refusal(409, "This coin is already scratched or expired");
        coin.addProperty("status", 2);
        coin.addProperty("updatedAt", Routes.now());
        if (coin.has("coinValue")) changeWallet(patient, coin.get("coinValue").getAsDouble(), "Scratch coin");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("data", coin);
        return answer;
    }

    /** Keeps that the patient reached a reward event; the spinning wheel shows once, to a new patient. */
    static Object trackRewardEvent(Request request) {
        String patientId = request.pathParams.get(0);
        String event = request.pathParams.get(1);
        JsonObject patient = BackendServer.store().latest("patients", "id", patientId);
        boolean first = true;
        for (JsonObject track : BackendServer.store().where("rewardEventTracks", "patientId", patientId)) {
            if (track.get("event").getAsString().equals(event)) first = false;
        }
        JsonObject track = new JsonObject();
        track.addProperty("patientId", patientId);
        track.addProperty("event", event);
        BackendServer.store().insert("rewardEventTracks", track);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", first && patient != null && patient.has("typeOfUser") && patient.get("typeOfUser").getAsString().equals("new"));
        return answer;
    }

    /**
     * The wheel: the store's "spinnerOptions" as its slots, open (spinState) while the patient has
     * spun fewer times today than the "spinnerGame" allows (spinsPerDay); closed, its title and text.
     */
    static JsonObject spinnerInfo(Request request) throws HttpError {
        java.util.List<JsonObject> games = BackendServer.store().all("spinnerGame");
        if (games.isEmpty()) throw refusal(404, "No spinner game");
        JsonObject game = games.get(games.size() - 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("spinState", spinsToday(request.param("patientId")) < game.get("spinsPerDay").getAsInt());
        answer.add("options", list("spinnerOptions", null, null));
        answer.add("title", game.get("title"));
        answer.add("spinText", game.get("spinText"));
        return answer;
    }

    /** The slot that the patient's open spin lands on: drawn from the options once, kept until it is won. */
    static Object spinnerPrize(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (!spinnerInfo(request).get("spinState").getAsBoolean()) throw refusal(409, "No spin left today");
        JsonObject spin = openSpin(patientId);
        if (spin == null) {
            java.util.List<JsonObject> options = BackendServer.store().all("spinnerOptions");
            if (options.isEmpty()) throw refusal(404, "No spinner options");
            spin = new JsonObject();
            spin.addProperty("patientId", patientId);
            spin.add("optionId", options.get(new java.security.SecureRandom().nextInt(options.size())).get("id"));
            BackendServer.store().insert("spinnerSpins", spin);
        }
        JsonObject prize = BackendServer.store().latest("spinnerOptions", "id", spin.get("optionId").getAsString());
        if (prize == null) throw refusal(404, "No such spinner option");
        return prize;
    }

    /** The wheel stopped on the drawn slot: the spin is used, and its coupon goes to the patient's coupons. */
    static Object postSpinnerPrize(Request request) throws HttpError {
        String patientId = request.param("patientId");
        JsonObject spin = openSpin(patientId);
        if (spin == null || !spin.get("optionId").getAsString().equals(request.param("optionId"))) {
            throw refusal(409, "This prize was not drawn for the patient");
        }
        spin.addProperty("wonAt", Routes.now());
        JsonObject prize = BackendServer.store().latest("spinnerOptions", "id", spin.get("optionId").getAsString()).deepCopy();
        if (prize.has("coupon")) {
            JsonObject coupon = prize.getAsJsonObject("coupon").deepCopy();
            coupon.addProperty("patientId", patientId);
            coupon.addProperty("createdAt", Routes.now());
            BackendServer.store().insert("coupons", coupon);
        }
        return prize;
    }

    /** The patient's spin drawn and not yet won (spinnerPrize draws one only while none is open), or null. */
    private static JsonObject openSpin(String patientId) {
        JsonObject open = null;
        for (JsonObject spin : BackendServer.store().where("spinnerSpins", "patientId", patientId)) {
            if (!spin.has("wonAt")) open = spin;
        }
        return open;
    }

    /** The patient's spins won today (UTC). */
    private static int spinsToday(String patientId) {
        int count = 0;
        for (JsonObject spin : BackendServer.store().where("spinnerSpins", "patientId", patientId)) {
            if (spin.has("wonAt") && spin.get("wonAt").getAsString().startsWith(Routes.now().substring(0, 10))) count++;
        }
        return count;
    }

    /**
     * A Paytm reward claimed as activateReward claims one (paid from the patient's health cash), its
     * amount sent to the Paytm wallet of the number (opened on first use); {success, message}, as
     * the sheet reads them, a refusal too.
     */
    static Object paytmRewardTransfer(Request request) {
        String phone = request.param("phoneNumber");
        JsonObject answer = new JsonObject();
        try {
            if (!phone.matches("\\d{10}")) throw refusal(400, "Invalid Paytm number");
            JsonObject claimed = ((JsonObject) activateReward(request)).getAsJsonObject("claimedRewards");
            String amount = BackendServer.store().latest("rewards", "rewardId", request.param("rewardId")).get("amount").getAsString();
            JsonObject wallet = paytmWallet(phone);
            wallet.addProperty("balance", wallet.get("balance").getAsDouble() + Double.parseDouble(amount));
            claimed.addProperty("paytmNumber", phone);
            answer.addProperty("success", 1);
            answer.addProperty("message", "₹" + amount + " sent to Paytm " + phone);
        } catch (HttpError e) {
            answer.addProperty("success", 0);
            answer.addProperty("message", e.getMessage());
        }
        return answer;
    }

    /**
     * {message: {maxTransferAmount, pendingTransferAmount, transferredAmount}}: the most that goes
     * to Paytm, the patient's referral earnings ("referralEarnings") not yet transferred, and those
     * transferred ("paytmTransfers"), in whole rupees as text.
     */
    static Object paytmTransferInfo(Request request) throws HttpError {
        String patientId = request.pathParams.get(0);
        if (BackendServer.store().latest("patients", "id", patientId) == null) throw refusal(404, "No such patient");
        long transferred = amounts("paytmTransfers", patientId);
        long earned = amounts("referralEarnings", patientId);
        JsonObject message = new JsonObject();
        message.addProperty("maxTransferAmount", MAX_PAYTM_TRANSFER);
        message.addProperty("pendingTransferAmount", String.valueOf(earned - transferred));
        message.addProperty("transferredAmount", String.valueOf(transferred));
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        return answer;
    }

    /**
     * Sends the patient's referral earnings not yet transferred (the pending amount of
     * paytm/transferInfo) to the Paytm wallet of the number (opened on first use, as user/details
     * does) and keeps the transfer. A refusal is a 406 whose body is the status word that the app
     * compares: invalidNumber, noTransferAmount, or maxAmount past the most that goes to Paytm.
     */
    static Object paytmTransfer(Request request) throws HttpError {
        String patientId = request.param("patientId");
        String phone = request.param("phoneNumber");
        if (BackendServer.store().latest("patients", "id", patientId) == null) throw refusal(400, "No such patient");
        if (!phone.matches("\\d{10}")) throw transferRefusal("invalidNumber");
        long transferred = amounts("paytmTransfers", patientId);
        long pending = amounts("referralEarnings", patientId) - transferred;
        if (pending <= 0) throw transferRefusal("noTransferAmount");
        if (transferred + pending > MAX_PAYTM_TRANSFER) throw transferRefusal("maxAmount");
        JsonObject wallet = paytmWallet(phone);
        wallet.addProperty("balance", wallet.get("balance").getAsDouble() + pending);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("patientId", patientId);
        transfer.addProperty("phoneNumber", phone);
        transfer.addProperty("amount", pending);
        transfer.addProperty("createdAt", Routes.now());
        BackendServer.store().insert("paytmTransfers", transfer);
        return new JsonPrimitive("₹" + pending + " sent to Paytm " + phone); // the app takes the answer as a text
    }

    /** The Paytm wallet of the number, opened with balance 0 on first use. */
    private static JsonObject paytmWallet(String phone) {
        JsonObject wallet = BackendServer.store().latest("paytmWallets", "mobile", phone);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("mobile", phone);
            wallet.addProperty("balance", 0.0);
            BackendServer.store().insert("paytmWallets", wallet);
        }
        return wallet;
    }

    /** The sum of the patient's amounts in the collection (referral earnings, Paytm transfers), in whole rupees. */
    private static long amounts(String collection, String patientId) {
        long sum = 0;
        for (JsonObject item : BackendServer.store().where(collection, "patientId", patientId)) sum += item.get("amount").getAsLong();
        return sum;
    }

    private static HttpError transferRefusal(String status) {
        HttpError error = new HttpError(406, status);
        error.text = status;
        return error;
    }

    /** The most referral earnings, in rupees, that go to a patient's Paytm wallet. */
    private static final int MAX_PAYTM_TRANSFER = 1000;

    /** Redeems a gift card that the store holds, once, with its pin: its amount goes to the patient's health cash. */
    static Object redeemGiftCard(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        JsonObject card = BackendServer.store().latest("giftCards", "number", request.param("number"));
        if (patient == null || card == null || !card.get("pin").getAsString().equals(request.param("pin"))) {
            throw refusal(400, "Invalid gift card details");
        }
        if (card.has("redeemedBy")) throw refusal(409, "This gift card is already redeemed");
        card.addProperty("redeemedBy", patient.get("id").getAsString());
        changeWallet(patient, card.get("amount").getAsDouble(), "Gift card");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("message", "Gift card redeemed: " + card.get("amount").getAsString() + " added to your health cash");
        return answer;
    }

    private static int claimedCount(JsonObject reward, String patientId) {
        int count = 0;
        for (JsonObject claimed : BackendServer.store().where("claimedRewards", "patientId", patientId)) {
            if (claimed.get("rewardId").equals(reward.get("rewardId"))) count++;
        }
        return count;
    }

    private static double balance(JsonObject patient) {
        return patient.has("wallet") ? patient.get("wallet").getAsDouble() : 0.0;
    }

    /** Adds (or, negative, takes) health cash and keeps it as one of the patient's wallet transactions. */
    private static void changeWallet(JsonObject patient, double amount, String topic) {
        patient.addProperty("wallet", String.valueOf(balance(patient) + amount));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("patientId", patient.get("id").getAsString());
        transaction.addProperty("cashInvolved", amount);
        transaction.addProperty("type", amount < 0 ? "debit" : "credit");
        transaction.addProperty("topic", topic);
        transaction.addProperty("orderId", "W" + BackendServer.store().newId());
        transaction.addProperty("createdAt", Routes.now());
        BackendServer.store().insert("walletTransactions", transaction);
    }

    /** A refusal that carries its reason under "message" too, where the app's callers read it. */
    private static HttpError refusal(int status, String message) {
        HttpError error = new HttpError(status, message);
        error.body.addProperty("message", message);
        return error;
    }

    /** The merchant account at the UPI app: this server's salt and its index. */
    private static final String PHONEPE_SALT = "standin-phonepe-salt";
    private static final String PHONEPE_SALT_INDEX = "1";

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
