// Stand-in for the app's backend (see BackendServer): the consultation paths of Part 5 that
// Routes does not answer: a consultation's rating (ConsultRatingBottomSheet through
// RestAPIUtilsV2.submitRating) and a doctor's reviews (FetchDoctorsRatingsNewJob), which are
// made from the ratings that patients have sent; the sync of a patient's messages (syncFromSource).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class ConsultRoutes {

    private ConsultRoutes() {
    }

    static void registerAll() {
        BackendServer.route("consultation/rating", ConsultRoutes::rateConsultation);
        BackendServer.route("doctor/doctorReviews", ConsultRoutes::doctorReviews);
        BackendServer.route("content/lastSyncTime", ConsultRoutes::messagesSince);
    }

    /**
     * Stores the patient's rating of a consultation's doctor; answers {success, csatQuestions,
     * doctorReviews}: the texts that the doctor's ratings, this one among them, hold.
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
        for (JsonObject held : BackendServer.store().where("ratings", "doctorId", request.param("doctorId"))) {
            if (held.has("othersText") && !held.get("othersText").getAsString().trim().isEmpty()) doctorReviews.add(held.get("othersText").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("csatQuestions", new JsonArray());
        answer.add("doctorReviews", doctorReviews);
        return answer;
    }

    /** The doctor's reviews from the stored ratings: {count, rating (mean), reviews, ratingTags, success}. */
    static Object doctorReviews(Request request) {
        List<JsonObject> ratings = BackendServer.store().where("ratings", "doctorId", request.param("doctorId"));
        JsonArray reviews = new JsonArray();
        double sum = 0;
        for (JsonObject rating : ratings) {
            int stars = (int) Routes.parseLong(rating.get("doctorRating").getAsString());
            sum += stars;
            JsonObject patient = BackendServer.store().latest("patients", "id", rating.get("patientId").getAsString());
            JsonObject review = new JsonObject();
            review.addProperty("patientName", patient != null && patient.has("name") ? patient.get("name").getAsString() : "");
            review.addProperty("rating", stars);
            review.addProperty("subtopicText", "");
            review.addProperty("review", rating.has("othersText") ? rating.get("othersText").getAsString() : "");
            review.addProperty("helpfulCount", 0);
            review.addProperty("reviewedTime", rating.get("reviewedTime").getAsString());
            reviews.add(review);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", String.valueOf(ratings.size()));
        answer.addProperty("rating", ratings.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / ratings.size()));
        answer.add("reviews", reviews);
        answer.add("ratingTags", new JsonArray());
        answer.addProperty("success", 1);
        return answer;
    }

    /**
     * The sync (RestAPIUtilsV2.syncFromSource): the messages of the patient (userId) stored after
     * lastSyncTime (ms), the doctor's side's with them, as {questions, lastSyncTime}.
     */
    static Object messagesSince(Request request) {
        long since = Routes.parseLong(request.param("lastSyncTime"));
        JsonArray questions = new JsonArray();
        for (JsonObject message : BackendServer.store().where("messages", "patientId", request.param("userId"))) {
            if (Routes.parseLong(message.get("syncedAt").getAsString()) > since) questions.add(message);
        }
        JsonObject answer = new JsonObject();
        answer.add("questions", questions);
        answer.addProperty("lastSyncTime", System.currentTimeMillis());
        return answer;
    }
}
