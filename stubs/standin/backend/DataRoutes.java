// Stand-in for the app's backend (see BackendServer): the paths of the background sync (Part 4).
// The event log records each event; its answer carries the success flag both where PostEventJob
// reads it (top level) and where PostDataToUrlJob reads it (under "body").
package standin.backend;

import com.google.gson.JsonObject;

public final class DataRoutes {

    private DataRoutes() {
    }

    public static void registerAll() {
        // the event log (RestAPIUtilsV2.getEventLogUrl: PostEventJob, PostDataToUrlJob)
        BackendServer.route("event", request -> {
            Routes.record("events", request);
            JsonObject body = new JsonObject();
            body.addProperty("success", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", 1);
            answer.add("body", body);
            return answer;
        });
        // the patient's details sent again after an app update (RestAPIUtilsV2.postPatientInfo)
        BackendServer.route("patient/info", HomeRoutes::updateProfile);
    }
}
