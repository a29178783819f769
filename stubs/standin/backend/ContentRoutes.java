// Stand-in for the app's backend (see BackendServer): the content paths that the jobs of "the rest"
// call: health blogs (RestAPIUtilsV2.fetchArticle, fetchBlogs), the result of a self-help risk test
// (GetTestResultJob) and an issue that a patient reports (RestAPIUtilsV2.reportIssue), answered from
// the articles and self tests of the seed data and stored in the "issues" collection.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

public final class ContentRoutes {

    private ContentRoutes() {
    }

    public static void registerAll() {
        // one article with its content (BlogArticleViewer through BlogController)
        BackendServer.route("articles/getContentWithArticleId", ContentRoutes::article);
        // the article list (home blog cards, BlogFragment)
        BackendServer.route("articles/getArticles", request -> {
            JsonArray articles = new JsonArray();
            for (JsonObject article : BackendServer.store().all("articles")) articles.add(article.deepCopy());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", 1);
            answer.add("articles", articles);
            return answer;
        });
        // a patient's view, read, like or share of an article (RestAPIUtilsV2.postArticleImpression)
        BackendServer.route("articles/impression", ContentRoutes::articleImpression);
        // the text for a test's score band (SelfTestResultActivity through GetTestResultJob)
        BackendServer.route("selfTest/getContent", ContentRoutes::selfTestContent);
        // an issue reported from the help screens (HelpSupportAnswerIssueActivity)
        BackendServer.route("patient/reportIssue", request -> Routes.record("issues", request));
    }

    /** The article whose id is sent, with its content: {success, articleId, content, title, url, ...}. */
    static Object article(Request request) throws HttpError {
        JsonObject article = BackendServer.store().latest("articles", "id", request.param("articleId"));
        if (article == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", 0);
            answer.addProperty("error", "No article " + request.param("articleId"));
            return answer;
        }
        JsonObject answer = article.deepCopy();
        answer.addProperty("success", 1);
        answer.addProperty("articleId", article.get("id").getAsString());
        return answer;
    }

    /** Keeps the impression of a known article; a share adds to its shareCount: {success}. */
    static Object articleImpression(Request request) {
        JsonObject article = BackendServer.store().latest("articles", "id", request.param("articleId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", article == null ? 0 : 1);
        if (article == null) {
            answer.addProperty("error", "No article " + request.param("articleId"));
            return answer;
        }
        Routes.record("articleImpressions", request);
        if (request.param("shared").equals("1")) {
            article.addProperty("shareCount", String.valueOf(Routes.parseLong(article.has("shareCount") ? article.get("shareCount").getAsString() : "0") + 1));
        }
        return answer;
    }

    /** The self test's text for the band that holds the score: {content, info, description, testimonials}. */
    static Object selfTestContent(Request request) throws HttpError {
        int score;
        try {
            score = Integer.parseInt(request.param("score"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "score is not a number");
        }
        for (JsonObject band : BackendServer.store().where("selfTests", "topic", request.param("topic"))) {
            if (score >= band.get("minScore").getAsInt() && score <= band.get("maxScore").getAsInt()) {
                JsonObject answer = new JsonObject();
                for (String field : new String[]{"content", "info", "description"}) answer.add(field, band.get(field));
                answer.addProperty("testimonials", band.get("testimonials").toString());
                return answer;
            }
        }
        throw new HttpError(404, "No content for " + request.param("topic") + " at score " + score);
    }
}
