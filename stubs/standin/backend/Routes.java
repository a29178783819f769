// Stand-in for the app's backend (see BackendServer): one handler per path that the app's jobs
// call, answering in the shape that the caller parses. Add a path with one more route(...) line.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class Routes {
    private static final SecureRandom random = new SecureRandom();

    private Routes() {
    }

    static void registerAll() {
        // payments, wallet, coupons and rewards
        PayRoutes.registerAll();
        // blogs, self-help results and reported issues
        ContentRoutes.registerAll();
        // medicines, labs, gold and addresses
        StoreRoutes.registerAll();
        // language, profile, home, family, medical records, OPD
        HomeRoutes.registerAll();
        // the event log of the background sync
        DataRoutes.registerAll();
        // ratings and doctor reviews
        ConsultRoutes.registerAll();
        // a doctor's call: its push acknowledgement, the call screen's logs, a decline
        VoipRoutes.registerAll();
        // sign-in (UserVerificationActivity, OtpVerifyActivity, RefreshSessionJob)
        BackendServer.route("patient/v2/login/otp", Routes::sendOtp);
        BackendServer.route("patient/v2/login/verify", Routes::verifyOtp);
        BackendServer.route("patient/v2/login/eligible", Routes::loginEligible);
        BackendServer.route("patient/v2/login/refresh", Routes::refreshSession);
        BackendServer.route("patient/v2/login/premier", Routes::loginPremier);
        // events and acknowledgements that are only recorded (PostEventJob, PostDataToUrlJob)
        for (String path : new String[]{"patient/event", "patient/read", "patient/delivered", "patient/notified",
                "forward/ackgcm", "patient/gcm/capture", "patient/appsFlyer/capture"}) {
            BackendServer.route(path, request -> record("events", request));
        }
        // consultations: a question or reply (AskQueryJob, PostReplyJob), and their restore after an install
        // (in a self test's consultation the server answers with its next question or result, SelfTestRoutes)
        BackendServer.route("content/question", SelfTestRoutes::postMessage);
        BackendServer.route("content/reply", SelfTestRoutes::postMessage);
        BackendServer.route("content/lastSyncTimeAtInstallForConsult", Routes::restoreMessages);
        BackendServer.route("content/lastSyncTimeAtInstallForNonConsult", Routes::contentSince);
        // a message or consultation archived (RestAPIUtilsV2.archiveMessage, archiveConsultation): kept as asked
        BackendServer.route("patient/archive", request -> record("archives", request));
        // doctors (RestAPIUtilsV2.fetchDoctorProfile)
        BackendServer.route("doctor/fetchProfile", Routes::doctorProfile);
    }

    // ---- sign-in

    /** Sends (records) a 4-digit OTP for the phone number; the "sms" collection is the outbox. */
    static Object sendOtp(Request request) throws HttpError {
        String phone = request.param("phonenumber");
        if (phone.isEmpty()) throw new HttpError(400, "phonenumber is missing");
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phonenumber", phone);
        sms.addProperty("otp", otp);
        sms.addProperty("text", "Your verification code: " + otp); // the code after the colon, as the app's SMS readers take it
        BackendServer.store().insert("sms", sms);
        return success("OTP sent to " + phone);
    }

    /** Checks the OTP last sent to the number; signs the patient in (created on first sign-in). */
    static Object verifyOtp(Request request) {
        String phone = request.param("phonenumber");
        JsonObject sms = BackendServer.store().latest("sms", "phonenumber", phone);
        if (sms == null || !sms.get("otp").getAsString().equals(request.param("otp"))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", 0);
            answer.addProperty("error", "The OTP is not correct");
            return answer;
        }
        sms.addProperty("used", true);
        JsonObject patient = BackendServer.store().latest("patients", "phonenumber", phone);
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("phonenumber", phone);
            patient.addProperty("age", "");
            patient.addProperty("gender", "");
            patient.addProperty("typeOfUser", "new");
            patient.addProperty("wallet", "0.0");
            patient.add("experimentData", new JsonObject());
            BackendServer.store().insert("patients", patient);
        }
        for (String field : new String[]{"name", "email", "countryCode", "countryId"}) {
            if (!request.param(field).isEmpty()) patient.addProperty(field, request.param(field));
        }
        String token = newToken();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("patientId", patient.get("id").getAsString());
        BackendServer.store().insert("sessions", session);
        request.setCookie("session", token);
        JsonObject data = patient.deepCopy();
        data.addProperty("token", token);
        return success(data);
    }

    /** Whether the number may go on unverified for now: only a number that has signed in before. */
    static Object loginEligible(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", BackendServer.store().latest("patients", "phonenumber", request.param("phonenumber")) != null ? 1 : 0);
        return answer;
    }

    /**
     * The app's sign-in at start (RestAPIUtilsV2.loginUser): the patient of the session, of the
     * patient id or of the device sent, else a new unverified patient for that device; a new session.
     */
    static Object loginPremier(Request request) {
        JsonObject patient = patientOf(request);
        String device = request.param("deviceId");
        if (patient == null && !device.isEmpty()) patient = BackendServer.store().latest("patients", "deviceId", device);
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("deviceId", device);
            patient.addProperty("typeOfUser", "new");
            patient.addProperty("wallet", "0.0");
            BackendServer.store().insert("patients", patient);
        }
        String token = newToken();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("patientId", patient.get("id").getAsString());
        BackendServer.store().insert("sessions", session);
        request.setCookie("session", token);
        JsonObject data = patient.deepCopy();
        data.addProperty("patient_id", patient.get("id").getAsInt());
        data.addProperty("token", token);
        JsonObject answer = success(data);
        answer.addProperty("patientId", patient.get("id").getAsString());
        return answer;
    }

    /** Renews the session of a known patient (by the session cookie or the patient id sent). */
    static Object refreshSession(Request request) {
        JsonObject answer = new JsonObject();
        JsonObject patient = patientOf(request);
        if (patient == null) {
            answer.addProperty("success", 0);
            return answer;
        }
        String token = newToken();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("patientId", patient.get("id").getAsString());
        BackendServer.store().insert("sessions", session);
        request.setCookie("session", token);
        answer.addProperty("success", 1);
        answer.addProperty("token", token);
        return answer;
    }

    /** The patient of the request: by its session cookie, else by the patient id it sends. */
    static JsonObject patientOf(Request request) {
        if (request.session != null) {
            JsonObject session = BackendServer.store().latest("sessions", "token", request.session);
            if (session != null) {
                return BackendServer.store().latest("patients", "id", session.get("patientId").getAsString());
            }
        }
        String id = request.param("patientId", "patient_id", "id", "user");
        return id.isEmpty() ? null : BackendServer.store().latest("patients", "id", id);
    }

    // ---- events

    static Object record(String collection, Request request) {
        JsonObject item = request.params.deepCopy();
        item.addProperty("path", request.path);
        BackendServer.store().insert(collection, item);
        return null;
    }

    // ---- consultations and messages

    /**
     * Stores a patient's message. The first message of a query (no consultationId) opens a
     * consultation for its topic. Answers the stored message: what was sent, plus its id,
     * consultationId, createdAt and its sender (messageFrom, from the domain).
     */
    static Object postMessage(Request request) throws HttpError {
        String patientId = request.param("patientId", "user");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        String consultationId = request.param("consultationId");
        if (consultationId.isEmpty() || BackendServer.store().latest("consultations", "id", consultationId) == null) {
            JsonObject consultation = new JsonObject();
            consultation.addProperty("patientId", patientId);
            consultation.addProperty("topic", request.param("topic"));
            consultation.addProperty("forwhom", request.param("forwhom"));
            consultation.addProperty("status", "open");
            consultation.addProperty("createdAt", now());
            consultationId = BackendServer.store().insert("consultations", consultation).get("id").getAsString();
        }
        JsonObject message = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : request.params.entrySet()) message.add(entry.getKey(), entry.getValue());
        message.remove("id");
        message.addProperty("consultationId", consultationId);
        message.addProperty("messageFrom", request.param("domain").toUpperCase(Locale.ROOT));
        message.addProperty("createdAt", now());
        message.addProperty("syncedAt", System.currentTimeMillis());
        return BackendServer.store().insert("messages", message).deepCopy();
    }

    /**
     * The restore after an install (RestAPIUtilsV2.fetchMessagePage): the patient's messages held up to
     * lastSyncTime (ms), page pageNo of size: {data: {result_code, lastSyncTime, messages, pageNo}}. The
     * answer's pageNo is the next page while more remain, else the page asked; its lastSyncTime is the time
     * asked, which the app sends for the next page, so that each page is cut from the same messages.
     */
    static Object restoreMessages(Request request) {
        String patientId = request.param("id", "patientId");
        long upTo = parseLong(request.param("lastSyncTime"));
        int size = Math.max(1, (int) parseLong(request.param("size")));
        int pageNo = Math.max(1, (int) parseLong(request.param("pageNo")));
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject message : BackendServer.store().where("messages", "patientId", patientId)) {
            if (parseLong(message.get("syncedAt").getAsString()) <= upTo) held.add(message);
        }
        JsonArray messages = new JsonArray();
        for (JsonObject message : held.subList(Math.min(held.size(), (pageNo - 1) * size), Math.min(held.size(), pageNo * size))) {
            messages.add(message);
        }
        JsonObject data = new JsonObject();
        data.addProperty("result_code", "success");
        data.addProperty("lastSyncTime", upTo);
        data.add("messages", messages);
        data.addProperty("pageNo", pageNo * size < held.size() ? pageNo + 1 : pageNo);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** The non-consultation content since the last sync: there is none, so no more pages. */
    static Object contentSince(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("result_code", "success");
        data.addProperty("lastSyncTime", System.currentTimeMillis());
        data.add("messages", new JsonArray());
        data.addProperty("hasMoreData", false);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    // ---- doctors

    /** The profile of the doctor whose id is sent, as the profile object itself, with the ratingData that the doctor's ratings make. */
    static Object doctorProfile(Request request) throws HttpError {
        JsonObject doctor = BackendServer.store().latest("doctors", "id", request.param("id"));
        if (doctor == null) throw new HttpError(404, "No doctor " + request.param("id"));
        JsonObject profile = doctor.deepCopy();
        profile.add("ratingData", ConsultRoutes.ratingData(BackendServer.store().where("ratings", "doctorId", request.param("id"))));
        return profile;
    }

    // ---- helpers

    static JsonObject success(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        if (data instanceof JsonElement) answer.add("data", (JsonElement) data);
        else if (data != null) answer.addProperty("data", String.valueOf(data));
        return answer;
    }

    static String now() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date());
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }
}
