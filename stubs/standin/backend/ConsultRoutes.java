// Stand-in for the app's backend (see BackendServer): the consultation paths of Part 5 that
// Routes does not answer: a consultation's rating (ConsultRatingBottomSheet through
// RestAPIUtilsV2.submitRating) and a doctor's reviews (FetchDoctorsRatingsNewJob) and rating data
// (the doctor's profile, Routes), which are made from the ratings that patients have sent (their feedback tags, or a text); the sync of a patient's messages (syncFromSource).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class ConsultRoutes {

    private ConsultRoutes() {
    }

    static void registerAll() {
        BackendServer.route("consultation/rating", ConsultRoutes::rateConsultation);
        BackendServer.route("doctor/doctorReviews", ConsultRoutes::doctorReviews);
        BackendServer.route("content/lastSyncTime", ConsultRoutes::messagesSince);
        // the bad-rating sheet (BadDoctorRatingViewModel): a free consultation's eligibility, and the tags of what went wrong
        BackendServer.route("patient/valid/freeConsultation", ConsultRoutes::freeConsultationEligibility);
        BackendServer.route("consultation/updateTags", ConsultRoutes::updateTags);
    }

    /**
     * Stores the patient's rating of a consultation's doctor; answers {success, csatQuestions,
     * doctorReviews}: for a doctor rating under five, the texts that the doctor's ratings under five,
     * this one among them, hold, once each (the app offers them in its bad-rating sheet); for five, none.
     */
    static Object rateConsultation(Request request) throws HttpError {
        int doctorRating = (int) Routes.parseLong(request.param("doctorRating"));
        if (request.param("consultationId").isEmpty() || doctorRating < 1 || doctorRating > 5) {
            throw new HttpError(400, "consultationId and a doctorRating of 1 to 5 are needed");
        }
        JsonObject rating = request.params.deepCopy();
        rating.addProperty("reviewedTime", Routes.now());
        BackendServer.store().insert("ratings", rating);
        JsonArray doctorReviews = new JsonArray();
        if (doctorRating < 5) {
            for (JsonObject held : BackendServer.store().where("ratings", "doctorId", request.param("doctorId"))) {
                JsonPrimitive review = new JsonPrimitive(reviewText(held));
                if (Routes.parseLong(held.get("doctorRating").getAsString()) < 5 && !review.getAsString().isEmpty()
                        && !doctorReviews.contains(review)) doctorReviews.add(review);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("csatQuestions", new JsonArray());
        answer.add("doctorReviews", doctorReviews);
        return answer;
    }

    /**
     * A free consultation after a bad rating: 200 when the patient's consultation (parentConsultationId)
     * is held and rated under five; else 400.
     */
    static Object freeConsultationEligibility(Request request) throws HttpError {
        String patientId = request.param("patientId");
        String parentId = request.param("parentConsultationId");
        JsonObject consultation = BackendServer.store().latest("consultations", "id", parentId);
        JsonObject rating = patientRating(patientId, parentId);
        if (consultation == null || !consultation.get("patientId").getAsString().equals(patientId) || rating == null
                || Routes.parseLong(rating.get("doctorRating").getAsString()) >= 5) {
            throw new HttpError(400, "No free consultation for this consultation");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("parentConsultationId", parentId);
        return answer;
    }

    /** Adds the tags of what went wrong (comma-joined, each once) and the patient's text to their rating of the consultation. */
    static Object updateTags(Request request) throws HttpError {
        JsonObject rating = patientRating(request.param("patientId"), request.param("consultationId"));
        if (rating == null) throw new HttpError(404, "No rating of this consultation by this patient");
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : (rating.has("tags") ? rating.get("tags").getAsString() + "," : "").concat(request.param("tags")).split(",")) {
            if (!tag.trim().isEmpty()) tags.add(tag.trim());
        }
        rating.addProperty("tags", String.join(",", tags));
        if (!request.param("othersText").trim().isEmpty()) rating.addProperty("othersText", request.param("othersText").trim());
        return null;
    }

    /** The patient's last rating of the consultation, or null. */
    private static JsonObject patientRating(String patientId, String consultationId) {
        JsonObject found = null;
        for (JsonObject rating : BackendServer.store().where("ratings", "consultationId", consultationId)) {
            if (rating.get("patientId").getAsString().equals(patientId)) found = rating;
        }
        return found;
    }

    /**
     * The doctor's reviews from the stored ratings: {count, rating (mean), reviews, ratingTags (each
     * tag that ratings ticked, with the mean rating of those), success}.
     */
    static Object doctorReviews(Request request) {
        List<JsonObject> ratings = BackendServer.store().where("ratings", "doctorId", request.param("doctorId"));
        JsonArray reviews = new JsonArray();
        Map<String, double[]> tagRatings = new LinkedHashMap<>();
        for (JsonObject rating : ratings) {
            int stars = (int) Routes.parseLong(rating.get("doctorRating").getAsString());
            for (String tag : (rating.has("tags") ? rating.get("tags").getAsString() : "").split(",")) {
                if (tag.trim().isEmpty()) continue;
                double[] tagSum = tagRatings.computeIfAbsent(tag.trim(), key -> new double[2]);
                tagSum[0] += stars;
                tagSum[1]++;
            }
            JsonObject patient = BackendServer.store().latest("patients", "id", rating.get("patientId").getAsString());
            JsonObject review = new JsonObject();
            review.addProperty("patientName", patient != null && patient.has("name") ? patient.get("name").getAsString() : "");
            review.addProperty("rating", stars);
            review.addProperty("subtopicText", "");
            review.addProperty("review", reviewText(rating));
            review.addProperty("helpfulCount", 0);
            review.addProperty("reviewedTime", rating.get("reviewedTime").getAsString());
            reviews.add(review);
        }
        JsonObject answer = ratingData(ratings);
        answer.add("reviews", reviews);
        JsonArray ratingTags = new JsonArray();
        for (Map.Entry<String, double[]> tag : tagRatings.entrySet()) {
            JsonObject ratingTag = new JsonObject();
            ratingTag.addProperty("tag", tag.getKey());
            ratingTag.addProperty("rating", tag.getValue()[0] / tag.getValue()[1]);
            ratingTags.add(ratingTag);
        }
        answer.add("ratingTags", ratingTags);
        answer.addProperty("success", 1);
        return answer;
    }

    /** A doctor's ratings (the store's "ratings" of the doctor) as {count, rating (their mean)}, both as text. */
    static JsonObject ratingData(List<JsonObject> ratings) {
        double sum = 0;
        for (JsonObject rating : ratings) sum += Routes.parseLong(rating.get("doctorRating").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(ratings.size()));
        data.addProperty("rating", ratings.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / ratings.size()));
        return data;
    }

    /** What a rating says: the text the patient wrote, else the feedback tags ticked ("tags", comma-joined). */
    private static String reviewText(JsonObject rating) {
        String written = rating.has("othersText") ? rating.get("othersText").getAsString().trim() : "";
        if (!written.isEmpty() || !rating.has("tags")) return written;
        return String.join(", ", rating.get("tags").getAsString().split(","));
    }

    /**
     * The sync (RestAPIUtilsV2.syncFromSource): the messages of the patient (userId) stored after
     * lastSyncTime (ms), the doctor's side's with them, and the consultations that they belong to
     * (handleSyncPayload stores those before the messages), as {questions, consults, lastSyncTime}.
     */
    static Object messagesSince(Request request) {
        long since = Routes.parseLong(request.param("lastSyncTime"));
        JsonArray questions = new JsonArray();
        JsonArray consults = new JsonArray();
        for (JsonObject message : BackendServer.store().where("messages", "patientId", request.param("userId"))) {
            if (Routes.parseLong(message.get("syncedAt").getAsString()) <= since) continue;
            questions.add(message);
            JsonObject consultation = BackendServer.store().latest("consultations", "id", message.get("consultationId").getAsString());
            if (consultation != null && !consults.contains(consultation)) consults.add(consultation);
        }
        JsonObject answer = new JsonObject();
        answer.add("questions", questions);
        answer.add("consults", consults);
        answer.addProperty("lastSyncTime", System.currentTimeMillis());
        return answer;
    }
}
