// Stand-in for the app's backend (see BackendServer): the paths that the jobs of the rest part call
// (language and profile, home, family, parents' package, medical records, OPD), answering in the
// shapes their callers parse, from what the app sent before and the seed data.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class HomeRoutes {
    private static final DateTimeFormatter SLOT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static JsonObject seed;

    private HomeRoutes() {
    }

    static void registerAll() {
        // profile and language (RestAPIUtilsV2.updateProfile from LanguageSelector and UserProfileActivity)
        BackendServer.route("patient/profile", HomeRoutes::updateProfile);
        // family members (the family flow's FamilyApi: register a member, or change one by its id)
        BackendServer.route("family/add", HomeRoutes::addFamilyMember);
        BackendServer.route("family/list", HomeRoutes::familyMembers);
        BackendServer.route("family/diagnostics", HomeRoutes::familyDiagnostics);
        BackendServer.route("family/unlock", HomeRoutes::unlockFamily);
        // the patient's blood group (AddBloodGroupBottomSheet through DARetrofitService)
        BackendServer.route("blood-doner/update/blood-group", HomeRoutes::updateBloodGroup);
        // a parent's number for the parents' health package (ParentDetailsActivity)
        BackendServer.route("member/addmember", HomeRoutes::addMember);
        // medical records (MedicalRecords, MedicalRecordsList, UploadMedicalRecordJob)
        BackendServer.route("medrecord/types", HomeRoutes::medicalRecordTypes);
        BackendServer.route("medrecord/list", HomeRoutes::medicalRecordList);
        BackendServer.route("medrecord/capture", HomeRoutes::captureMedicalRecord);
        // in-clinic visits (the OPD module's ApiInterfaceOPD): doctors, their slots, the patient's bookings
        BackendServer.route("api/v1/doctors", HomeRoutes::opdDoctors);
        BackendServer.route("api/v1/doctors/*/slots", HomeRoutes::opdSlots);
        BackendServer.route("api/v1/patients/*/appointments", HomeRoutes::opdAppointments);
        BackendServer.route("api/v1/patients/*/updateAppointment", HomeRoutes::updateOpdAppointment);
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

    /**
     * The patient's members as RestAPIUtilsV2.storeFamilyMembers reads them: {success, data: [{id,
     * name, relation, age, gender, mobile, email, address, isActive, isMarried (0/1), FamilyDiagnoses}]}.
     */
    static Object familyMembers(Request request) {
        String patientId = request.param("patientId");
        if (BackendServer.store().latest("patients", "id", patientId) == null) return failure("No such patient");
        JsonArray members = new JsonArray();
        for (JsonObject stored : BackendServer.store().where("familyMembers", "patientId", patientId)) {
            JsonObject member = new JsonObject();
            member.addProperty("id", Integer.parseInt(stored.get("id").getAsString()));
            for (String field : new String[]{"name", "relation", "age", "gender", "mobile", "email", "address"}) {
                member.addProperty(field, stored.has(field) && !stored.get(field).isJsonNull() ? stored.get(field).getAsString() : "");
            }
            member.addProperty("isActive", true);
            member.addProperty("isMarried", stored.has("isMarried") && stored.get("isMarried").getAsBoolean() ? 1 : 0);
            JsonArray conditions = new JsonArray();
            for (JsonElement diagnosis : stored.has("diagnostics") ? stored.getAsJsonArray("diagnostics") : new JsonArray()) {
                JsonObject condition = new JsonObject();
                condition.add("condition", diagnosis);
                condition.addProperty("isActive", true);
                conditions.add(condition);
            }
            member.add("FamilyDiagnoses", conditions);
            members.add(member);
        }
        return Routes.success(members);
    }

    /** Keeps the health conditions sent (diagnostics) as those of the patient's member familyId, in place of the earlier ones. */
    static Object familyDiagnostics(Request request) {
        JsonObject member = BackendServer.store().latest("familyMembers", "id", request.param("familyId"));
        if (member == null || !member.has("patientId") || !member.get("patientId").getAsString().equals(request.param("patientId"))) {
            return failure("No such family member");
        }
        JsonElement diagnostics = request.params.get("diagnostics");
        member.add("diagnostics", diagnostics != null && diagnostics.isJsonArray() ? diagnostics : new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("familyId", Integer.parseInt(member.get("id").getAsString()));
        data.add("diagnostics", member.get("diagnostics"));
        return Routes.success(data);
    }

    /** Records that the patient sent (patientId) unlocked the family flow, with the app version sent; answers the record. */
    static Object unlockFamily(Request request) {
        JsonObject patient = patientNamed(request);
        if (patient == null) return failure("No such patient");
        JsonObject unlock = new JsonObject();
        unlock.addProperty("patientId", patient.get("id").getAsString());
        unlock.addProperty("appversion", request.param("appversion"));
        BackendServer.store().insert("familyUnlocks", unlock);
        return Routes.success(unlock.deepCopy());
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

    // ---- in-clinic visits

    /**
     * The seed's OPD doctors of the speciality in the city, those within 15 km of lat/long when a
     * point is sent, 10 a page: {doctors, totalPages, nextPage (-1 after the last)}; a 400 {slug,
     * message} for an unknown speciality, a city without doctors, or none near the point.
     */
    static Object opdDoctors(Request request) throws HttpError {
        List<JsonObject> found = new ArrayList<>();
        boolean knownSpeciality = false, servedCity = false;
        for (JsonElement seeded : seed("opdDoctors")) {
            JsonObject doctor = seeded.getAsJsonObject();
            boolean inCity = doctor.get("city").getAsString().equalsIgnoreCase(request.param("city"));
            boolean ofSpeciality = doctor.get("speciality").getAsString().equalsIgnoreCase(request.param("specialization"));
            knownSpeciality |= ofSpeciality;
            servedCity |= inCity;
            if (inCity && ofSpeciality && (request.param("lat").isEmpty() || kilometres(doctor, request) <= 15)) found.add(doctor);
        }
        if (!knownSpeciality) throw opdError("Specialization doesnt exist", "No doctors of " + request.param("specialization"));
        if (!servedCity) throw opdError("City not serviceable", "We are not in " + request.param("city") + " yet");
        if (found.isEmpty()) throw opdError("No doctors available", "No doctors near " + request.param("location"));
        int page = Math.max(1, (int) Routes.parseLong(request.param("page")));
        int totalPages = (found.size() + 9) / 10;
        JsonArray doctors = new JsonArray();
        for (JsonObject doctor : found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10))) {
            JsonObject listed = doctor.deepCopy();
            for (String field : new String[]{"city", "latitude", "longitude", "hours"}) listed.remove(field);
            doctors.add(listed);
        }
        JsonObject answer = new JsonObject();
        answer.add("doctors", doctors);
        answer.addProperty("totalPages", totalPages);
        answer.addProperty("nextPage", page < totalPages ? page + 1 : -1);
        return answer;
    }

    /**
     * The doctor's slots for the 7 days from the date sent, on the weekdays the doctor sees
     * patients (availableOn, 0 = Sunday), at the seed's hours: {timeslots: [{date, slots {morning,
     * afternoon, evening: [{id, timestamp, available}]}}]}; a slot booked or past is not available.
     */
    static Object opdSlots(Request request) throws HttpError {
        JsonObject doctor = opdDoctor(request.pathParams.get(0));
        LocalDate from;
        try {
            from = LocalDate.parse(request.param("date"));
        } catch (DateTimeParseException e) {
            throw opdError("Invalid date", "The date is not yyyy-MM-dd: " + request.param("date"));
        }
        JsonArray timeslots = new JsonArray();
        for (LocalDate day = from; day.isBefore(from.plusDays(7)); day = day.plusDays(1)) {
            if (!doctor.getAsJsonArray("availableOn").contains(new JsonPrimitive(day.getDayOfWeek().getValue() % 7))) continue;
            JsonObject slots = new JsonObject();
            for (String part : new String[]{"morning", "afternoon", "evening"}) slots.add(part, new JsonArray());
            for (JsonElement hour : doctor.getAsJsonArray("hours")) {
                LocalDateTime time = day.atTime(LocalTime.parse(hour.getAsString()));
                JsonObject slot = new JsonObject();
                slot.addProperty("id", doctor.get("id").getAsString() + "@" + time.format(SLOT_TIME));
                slot.addProperty("timestamp", time.format(SLOT_TIME));
                slot.addProperty("available", free(doctor, time));
                slots.getAsJsonArray(time.getHour() < 12 ? "morning" : time.getHour() < 17 ? "afternoon" : "evening").add(slot);
            }
            JsonObject date = new JsonObject();
            date.addProperty("date", day.toString());
            date.add("slots", slots);
            timeslots.add(date);
        }
        JsonObject answer = new JsonObject();
        answer.add("timeslots", timeslots);
        return answer;
    }

    /**
     * POST books the slot (slotId: its timestamp) of the doctor for the patient, to be confirmed by
     * updateAppointment: {id}; a 400 {slug, message} for a slot that is taken or not the doctor's.
     * GET: {freeAppointmentsLeft}: the OPD visits of the patient's active gold memberships less
     * those booked.
     */
    static Object opdAppointments(Request request) throws HttpError {
        String patientId = request.pathParams.get(0);
        if (request.method.equals("GET")) {
            int free = 0;
            for (JsonObject membership : BackendServer.store().where("memberships", "patientId", patientId)) {
                if ("true".equalsIgnoreCase(membership.get("active").getAsString()) && membership.has("opdVisits")) free += membership.get("opdVisits").getAsInt();
            }
            for (JsonObject appointment : BackendServer.store().where("opdAppointments", "patientId", patientId)) {
                if (appointment.get("status").getAsString().equals("booked")) free--;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("freeAppointmentsLeft", Math.max(0, free));
            return answer;
        }
        JsonObject doctor = opdDoctor(request.param("doctorId"));
        LocalDateTime time;
        try {
            time = LocalDateTime.parse(request.param("slotId"), SLOT_TIME);
        } catch (DateTimeParseException e) {
            throw opdError("Slot not available", "No slot at " + request.param("slotId"));
        }
        if (!doctor.getAsJsonArray("availableOn").contains(new JsonPrimitive(time.getDayOfWeek().getValue() % 7))
                || !doctor.getAsJsonArray("hours").contains(new JsonPrimitive(time.toLocalTime().toString())) || !free(doctor, time)) {
            throw opdError("Slot not available", "The slot at " + request.param("slotId") + " is not free");
        }
        JsonObject appointment = request.params.deepCopy();
        appointment.addProperty("patientId", patientId);
        appointment.addProperty("status", "initiated");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", BackendServer.store().insert("opdAppointments", appointment).get("id").getAsString());
        return answer;
    }

    /** Confirms (status) the patient's appointment with the patient's details: {success: "1"}. */
    static Object updateOpdAppointment(Request request) throws HttpError {
        JsonObject appointment = BackendServer.store().latest("opdAppointments", "id", request.param("appointmentId"));
        if (appointment == null || !appointment.get("patientId").getAsString().equals(request.pathParams.get(0))) {
            throw opdError("Appointment not found", "No appointment " + request.param("appointmentId"));
        }
        for (String field : new String[]{"name", "email", "phone", "age", "gender", "status"}) appointment.addProperty(field, request.param(field));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        return answer;
    }

    private static JsonObject opdDoctor(String id) throws HttpError {
        for (JsonElement doctor : seed("opdDoctors")) {
            if (doctor.getAsJsonObject().get("id").getAsString().equals(id)) return doctor.getAsJsonObject();
        }
        throw opdError("Doctor not found", "No doctor " + id);
    }

    /** Whether the doctor's slot at that time is still to come and nobody has booked it. */
    private static boolean free(JsonObject doctor, LocalDateTime time) {
        for (JsonObject appointment : BackendServer.store().where("opdAppointments", "doctorId", doctor.get("id").getAsString())) {
            if (appointment.get("slotId").getAsString().equals(time.format(SLOT_TIME))) return false;
        }
        return time.isAfter(LocalDateTime.now());
    }

    /** The distance from the doctor's clinic to the request's lat/long, on a sphere of the Earth's radius. */
    private static double kilometres(JsonObject doctor, Request request) {
        double lat1 = Math.toRadians(doctor.get("latitude").getAsDouble()), lat2 = Math.toRadians(Double.parseDouble(request.param("lat")));
        double dLng = Math.toRadians(Double.parseDouble(request.param("long")) - doctor.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The OPD API's refusal: 400 with {slug, message} (ErrorModel). */
    private static HttpError opdError(String slug, String message) {
        HttpError error = new HttpError(400, message);
        error.body.remove("success");
        error.body.remove("error");
        error.body.addProperty("slug", slug);
        error.body.addProperty("message", message);
        return error;
    }

    /** PUT keeps a file under its path; GET answers what was kept there, else the bytes of the seed's file at that path (home-seed.json "files"). */
    static Object file(Request request) throws Exception {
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
        if (file != null) return file.get("content").getAsString();
        for (JsonElement seeded : seed("files")) {
            if (seeded.getAsJsonObject().get("path").getAsString().equals(path)) return Files.readAllBytes(seedFile(seeded.getAsJsonObject().get("file").getAsString()).toPath());
        }
        throw new HttpError(404, "No file at " + path);
    }

    /** The patient whose id the request sends as patientId, else the patient of its session. */
    static JsonObject patientNamed(Request request) {
        String id = request.param("patientId");
        return id.isEmpty() ? Routes.patientOf(request) : BackendServer.store().latest("patients", "id", id);
    }

    /** The seed data of one kind from home-seed.json beside this file. */
    static synchronized JsonArray seed(String kind) {
        if (seed == null) {
            File file = seedFile("home-seed.json");
            try {
                seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Bad home seed " + file, e);
            }
        }
        return seed.has(kind) ? seed.getAsJsonArray(kind) : new JsonArray();
    }

    /** A file beside this one: the seeds and the files they name. */
    private static File seedFile(String name) {
        return new File(System.getProperty("basedir", System.getProperty("user.dir")) + "/stubs/standin/backend/" + name);
    }

    static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 0);
        answer.addProperty("error", error);
        return answer;
    }
}
