// Stand-in for the app's backend (see BackendServer): the paths that the jobs of the rest part call
// (language and profile, home, family, parents' package, medical records, OPD), answering in the
// shapes their callers parse, from what the app sent before and the seed data.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class HomeRoutes {
    private static JsonObject seed;

    private HomeRoutes() {
    }

    static void registerAll() {
        // profile and language (RestAPIUtilsV2.updateProfile from LanguageSelector and UserProfileActivity)
        BackendServer.route("patient/profile", HomeRoutes::updateProfile);
        // family members (the family flow's FamilyApi: register a member, or change one by its id)
        BackendServer.route("family/add", HomeRoutes::addFamilyMember);
        // the patient's blood group (AddBloodGroupBottomSheet through DARetrofitService)
        BackendServer.route("blood-doner/update/blood-group", HomeRoutes::updateBloodGroup);
        // a parent's number for the parents' health package (ParentDetailsActivity)
        BackendServer.route("member/addmember", HomeRoutes::addMember);
        // medical records (MedicalRecords, MedicalRecordsList, UploadMedicalRecordJob)
        BackendServer.route("medrecord/types", HomeRoutes::medicalRecordTypes);
        BackendServer.route("medrecord/list", HomeRoutes::medicalRecordList);
        BackendServer.route("medrecord/capture", HomeRoutes::captureMedicalRecord);
        // the file store that S3Utilities puts to and gets from: files/<owner>/<name>
        BackendServer.route("files/*/*", HomeRoutes::file);
    }

    /** Stores the fields sent on the patient named by the id sent (else by the session); an unknown patient is refused. */
    static Object updateProfile(Request request) {
        JsonObject patient = patientNamed(request);
        if (patient == null) return failure("No such patient");
        for (Map.Entry<String, JsonElement> field : request.params.entrySet()) {
            if (!field.getKey().equals("id") && !field.getKey().equals("patientId")) patient.add(field.getKey(), field.getValue());
        }
        return Routes.success(patient.deepCopy());
    }

    /** Adds the member sent (id 0) or changes the patient's member of that id; answers it with its numeric id. */
    static Object addFamilyMember(Request request) {
        String patientId = request.param("patientId");
        if (BackendServer.store().latest("patients", "id", patientId) == null) return failure("No such patient");
        JsonObject member = null;
        String id = request.param("id");
        if (!id.isEmpty() && !id.equals("0")) member = BackendServer.store().latest("familyMembers", "id", id);
        if (member == null) member = BackendServer.store().insert("familyMembers", new JsonObject());
        for (Map.Entry<String, JsonElement> field : request.params.entrySet()) {
            if (!field.getKey().equals("id")) member.add(field.getKey(), field.getValue());
        }
        JsonObject data = member.deepCopy();
        data.addProperty("id", Integer.parseInt(member.get("id").getAsString()));
        return Routes.success(data);
    }

    /** Keeps the group sent as the blood group of the patient of patient_id; an unknown patient is refused. */
    static Object updateBloodGroup(Request request) throws HttpError {
        JsonObject patient = BackendServer.store().latest("patients", "id", request.param("patient_id"));
        if (patient == null) throw new HttpError(404, "No such patient");
        patient.addProperty("bloodGroup", request.param("group"));
        return null;
    }

    /** Files a parent of the patient (relation and phone number) for the health package. */
    static Object addMember(Request request) {
        if (patientNamed(request) == null) return failure("No such patient");
        JsonObject member = new JsonObject();
        for (String field : new String[]{"patientId", "relation", "phonenumber", "age", "gender"}) {
            member.addProperty(field, request.param(field));
        }
        return Routes.success(BackendServer.store().insert("members", member).deepCopy());
    }

    /** The record types (seed data) with the number of the patient's records of each. */
    static Object medicalRecordTypes(Request request) {
        List<JsonObject> records = BackendServer.store().where("medicalRecords", "patientId", request.param("patientId"));
        JsonArray types = new JsonArray();
        for (JsonElement seeded : seed("medicalRecordTypes")) {
            JsonObject type = seeded.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonObject record : records) {
                if (record.get("type").getAsString().equals(type.get("type").getAsString())) count++;
            }
            type.addProperty("count", count);
            types.add(type);
        }
        return Routes.success(types);
    }

    /** The patient's records of the type sent, newest first, and the address their paths hang under. */
    static Object medicalRecordList(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject record : BackendServer.store().where("medicalRecords", "patientId", request.param("patientId"))) {
            if (request.param("type").isEmpty() || record.get("type").getAsString().equals(request.param("type"))) list.add(record.deepCopy());
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("url", BackendServer.baseUrl().replaceAll("/$", ""));
        data.add("list", newestFirst);
        return Routes.success(data);
    }

    /** Files a record of an uploaded file; the file must be in the file store. */
    static Object captureMedicalRecord(Request request) {
        String path = request.param("path");
        if (BackendServer.store().latest("files", "path", path) == null) return failure("No file at " + path);
        JsonObject record = new JsonObject();
        record.addProperty("patientId", request.param("userId"));
        for (String field : new String[]{"type", "label", "for", "billDate", "source", "path"}) {
            record.addProperty(field, request.param(field));
        }
        record.addProperty("createdAt", Routes.now());
        record.addProperty("updatedAt", Routes.now());
        return Routes.success(BackendServer.store().insert("medicalRecords", record).deepCopy());
    }

    /** PUT keeps a file under its path; GET answers what was kept there. */
    static Object file(Request request) throws HttpError {
        String path = "/" + request.path;
        if (request.method.equals("PUT")) {
            JsonObject file = new JsonObject();
            file.addProperty("path", path);
            file.addProperty("owner", request.pathParams.get(0));
            file.addProperty("content", request.body);
            BackendServer.store().insert("files", file);
            return null;
        }
        JsonObject file = BackendServer.store().latest("files", "path", path);
        if (file == null) throw new HttpError(404, "No file at " + path);
        return file.get("content").getAsString();
    }

    /** The patient whose id the request sends as patientId, else the patient of its session. */
    static JsonObject patientNamed(Request request) {
        String id = request.param("patientId");
        return id.isEmpty() ? Routes.patientOf(request) : BackendServer.store().latest("patients", "id", id);
    }

    /** The seed data of one kind from home-seed.json beside this file. */
    static synchronized JsonArray seed(String kind) {
        if (seed == null) {
            File file = new File(System.getProperty("basedir", System.getProperty("user.dir")) + "/stubs/standin/backend/home-seed.json");
            try {
                seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Bad home seed " + file, e);
            }
        }
        return seed.has(kind) ? seed.getAsJsonArray(kind) : new JsonArray();
    }

    static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 0);
        answer.addProperty("error", error);
        return answer;
    }
}
