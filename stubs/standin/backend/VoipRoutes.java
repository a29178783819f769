// Stand-in for the app's voip server (APIClientVoip and APIVoipNotificationClient, which follow the
// quatevio.baseUrl setting like the other fixed hosts): the paths of a doctor's call to the patient
// (J19). A call is kept by its session id: the push's acknowledgement opens it, the call screen's
// event logs are added to it, and the patient's decline ends it; each path answers the call as it
// stands. The permissions that the call screen finds are recorded.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class VoipRoutes {

    private VoipRoutes() {
    }

    static void registerAll() {
        BackendServer.route("call/logNotificationEvents", VoipRoutes::acknowledgeCall);
        BackendServer.route("call/logPermissions", request -> Routes.record("voipPermissions", request));
        BackendServer.route("call/callLog", VoipRoutes::logCallEvent);
        BackendServer.route("agora/callCancelledNotifyToDoctor", VoipRoutes::declineCall);
    }

    /** The call push reached the phone (MyGcmListenerService.sendFcmAck): the call, ringing. */
    static Object acknowledgeCall(Request request) throws HttpError {
        JsonObject call = call(request.param("sessionId"));
        for (String field : new String[]{"doctorId", "doctorName", "patientId", "consultationId", "type"}) {
            if (!request.param(field).isEmpty()) call.addProperty(field, request.param(field));
        }
        call.addProperty("status", "ringing");
        call.addProperty("acknowledgedAt", Routes.now());
        return Routes.success(call.deepCopy());
    }

    /** One event of the call screen (VoipViewModel.postCallLogsApi), added to its call's events. */
    static Object logCallEvent(Request request) throws HttpError {
        if (!request.params.has("events") || !request.params.get("events").isJsonObject()) {
            throw new HttpError(400, "events is missing");
        }
        JsonObject call = call(request.param("sessionId"));
        JsonObject event = request.params.getAsJsonObject("events").deepCopy();
        event.addProperty("domain", request.param("domain"));
        call.getAsJsonArray("events").add(event);
        return Routes.success(call.deepCopy());
    }

    /** The patient declined the call from its notification (CancelVoipCallService): the call ends, declined. */
    static Object declineCall(Request request) throws HttpError {
        JsonObject call = call(request.param("sessionid"));
        call.addProperty("status", request.param("type"));
        call.addProperty("endedAt", Routes.now());
        return Routes.success(call.deepCopy());
    }

    /** The call of this session, opened on its first mention. */
    private static JsonObject call(String sessionId) throws HttpError {
        if (sessionId.isEmpty()) throw new HttpError(400, "sessionId is missing");
        JsonObject call = BackendServer.store().latest("calls", "sessionId", sessionId);
        if (call == null) {
            call = new JsonObject();
            call.addProperty("sessionId", sessionId);
            call.add("events", new JsonArray());
            BackendServer.store().insert("calls", call);
        }
        return call;
    }
}
