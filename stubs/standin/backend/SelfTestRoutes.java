// Stand-in for the app's backend (see BackendServer): a self-help risk test as the server holds it
// in its chat. The consultation that SelfHelpController opens for a test's topic gets the test's
// first question of the seed ("selfTestQuestions", answered with the topic's "selfTestChoices"): a
// DYNAMICMESSAGE whose contentMeta structure holds the question, a radioButton a choice and a
// submitform button, as ChatDynamicViewHolder draws it. The patient's answer (a reply whose
// forContent is the question and whose contentMeta's "submit" holds the choice under the
// question's tag) scores its choice and brings the next question; after the last, a card with the
// summed score and a view_self_test_result button (SelfTestResultActivity). Each message that the
// server adds goes to the app as a push in the "pushes" outbox, fetchDiff: the app syncs it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

final class SelfTestRoutes {

    private SelfTestRoutes() {
    }

    /** Stores the patient's message (Routes.postMessage); in a self test's consultation, answers it with the next question or the result. */
    static Object postMessage(Request request) throws HttpError {
        JsonObject stored = (JsonObject) Routes.postMessage(request);
        List<JsonObject> questions = BackendServer.store().where("selfTestQuestions", "topic", request.param("topic"));
        if (questions.isEmpty()) return stored;
        String consultationId = stored.get("consultationId").getAsString();
        List<JsonObject> asked = BackendServer.store().where("messages", "consultationId", consultationId);
        asked.removeIf(message -> !message.has("selfTestQuestion"));
        JsonObject question = BackendServer.store().latest("messages", "id", request.param("forContent"));
        int next;
        if (question != null && question.has("selfTestQuestion") && !question.has("score")) {
            JsonObject choice = choice(request, questions.get(question.get("selfTestQuestion").getAsInt()));
            if (choice == null) return stored;
            question.addProperty("score", choice.get("score").getAsInt());
            next = question.get("selfTestQuestion").getAsInt() + 1;
        } else if (asked.isEmpty()) {
            next = 0;
        } else {
            return stored;
        }
        if (next < questions.size()) {
            send(stored, questions.get(next).get("text").getAsString(), questionCard(questions.get(next), request.param("topic"))).addProperty("selfTestQuestion", next);
        } else {
            int score = 0;
            for (JsonObject answered : asked) score += answered.get("score").getAsInt();
            send(stored, "Your score is " + score, resultCard(score));
        }
        return stored;
    }

    /** The topic's choice that the answer to the (seed's) question names: the "submit" of its contentMeta under the question's tag, else its text. */
    private static JsonObject choice(Request request, JsonObject question) {
        String tag = question.get("tag").getAsString();
        String answer = request.param("content").trim();
        try {
            JsonObject submit = JsonParser.parseString(request.param("contentMeta")).getAsJsonObject().getAsJsonObject("submit");
            if (submit != null && submit.has(tag)) answer = submit.get(tag).getAsString().trim();
        } catch (RuntimeException e) {
            // no JSON meta: the text is the answer
        }
        for (JsonObject choice : BackendServer.store().where("selfTestChoices", "topic", question.get("topic").getAsString())) {
            if (choice.get("text").getAsString().equalsIgnoreCase(answer)) return choice;
        }
        return null;
    }

    /** The question, one radio button a choice (tagged with the question's tag) and the submit button. */
    private static JsonArray questionCard(JsonObject question, String topic) {
        JsonArray structure = new JsonArray();
        structure.add(text(question.get("text").getAsString()));
        for (JsonObject choice : BackendServer.store().where("selfTestChoices", "topic", topic)) {
            structure.add(element("radioButton", choice.get("text").getAsString()));
            structure.get(structure.size() - 1).getAsJsonObject().add("tag", question.get("tag"));
        }
        JsonObject submit = element("button", "Submit");
        submit.addProperty("action", "submitform");
        structure.add(submit);
        return structure;
    }

    /** The score and the button that opens its result. */
    private static JsonArray resultCard(int score) {
        JsonArray structure = new JsonArray();
        structure.add(text("Your score is " + score));
        JsonObject view = element("button", "View my result");
        view.addProperty("action", "view_self_test_result");
        view.addProperty("score", String.valueOf(score));
        structure.add(view);
        return structure;
    }

    private static JsonObject text(String content) {
        JsonObject text = element("text", null);
        text.addProperty("content", content);
        JsonObject style = new JsonObject();
        style.addProperty("position", "left");
        text.add("style", style);
        return text;
    }

    private static JsonObject element(String type, String text) {
        JsonObject element = new JsonObject();
        element.addProperty("box", "false");
        element.addProperty("type", type);
        if (text != null) element.addProperty("text", text);
        return element;
    }

    /** Adds the server's message to the patient's consultation, and a push that tells the app to sync it. */
    private static JsonObject send(JsonObject to, String content, JsonArray structure) {
        JsonObject meta = new JsonObject();
        meta.add("structure", structure);
        JsonObject message = new JsonObject();
        for (String field : new String[]{"consultationId", "patientId", "topic"}) message.add(field, to.get(field));
        message.addProperty("domain", "Admin");
        message.addProperty("messageFrom", "ADMIN");
        message.addProperty("type", "DYNAMICMESSAGE");
        message.addProperty("content", content);
        message.addProperty("contentMeta", meta.toString());
        message.addProperty("createdAt", Routes.now());
        message.addProperty("syncedAt", System.currentTimeMillis());
        BackendServer.store().insert("messages", message);
        JsonObject push = new JsonObject();
        push.addProperty("type", "fetchDiff");
        push.addProperty("contentId", message.get("id").getAsString());
        BackendServer.store().insert("pushes", push);
        return message;
    }
}
