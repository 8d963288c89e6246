/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the doctor's patient-education library. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The doctor's own education articles (state.eduArticles: type 0 written in the app, type 1 a page
 * imported by its link, whose content is the link) and the articles the doctor submitted as
 * authority articles (state.authArticles, with labels and a review status: 3 in review, 0
 * released, 4 refused). Lists come ten a page with both counts (ArticleModel /
 * AuthorityArticleModel); details as EduArticle (type 0 own, -1 authority; labels a JSON array
 * text); writing, converting one kind into the other, deleting and sending to patients (recorded
 * in state.articleSends). The older patient-centre calls (peducation) work on the own articles:
 * listed as PatientCenterDataList (pictures, kept as "big|small,..." text, as bigImg/smallImg),
 * written, deleted and sent (recorded as kind "peducation").
 */
public class EduRoutes implements Routes {

    /** Articles per page of a list. */
    static final int PAGE_SIZE = 10;

    @Override
    public void addTo(Router router) {
        router.on("/sam/eduarticle/list", (req, state) -> list(req, state, state.eduArticles, false));
        router.on("/sam/autharticle/list", (req, state) -> list(req, state, state.authArticles, true));
        router.on("/sam/eduarticle/detail", (req, state) -> detail(article(state.eduArticles, req), 0));
        router.on("/sam/autharticle/detail", (req, state) -> detail(article(state.authArticles, req), -1));
        router.on("/sam/eduarticle/viewlink", (req, state) -> detail(article(state.eduArticles, req), 0));
        router.on("/sam/autharticle/viewlink", (req, state) -> detail(article(state.authArticles, req), -1));
        router.on("/sam/eduarticle/modify", (req, state) -> {
            JsonObject article = save(req, state, state.eduArticles);
            article.addProperty("type", 0);
            return id(article);
        });
        router.on("/sam/autharticle/modify", (req, state) -> {
            JsonObject article = save(req, state, state.authArticles);
            article.addProperty("labels", req.param("labels", "[]"));
            article.addProperty("status", 3);
            return id(article);
        });
        router.on("/sam/peducation/modify", (req, state) -> {
            JsonObject article = save(req, state, state.eduArticles);
            article.addProperty("type", req.intParam("type", 0));
            article.addProperty("picList", req.param("picList", ""));
            return id(article);
        });
        router.on("/sam/peducation/list", EduRoutes::centre);
        router.on("/sam/peducation/delete", (req, state) -> result(state.eduArticles.remove(article(state.eduArticles, req))));
        router.on("/sam/peducation/send", (req, state) -> send(req, state, "peducation", state.eduArticles));
        router.on("/sam/eduarticle/toautharticle", (req, state) -> {
            JsonObject copy = copy(article(state.eduArticles, req), state);
            copy.addProperty("labels", req.param("labels", "[]"));
            copy.addProperty("status", 3);
            state.authArticles.add(copy);
            return id(copy);
        });
        router.on("/sam/autharticle/toeduarticle", (req, state) -> {
            JsonObject copy = copy(article(state.authArticles, req), state);
            copy.addProperty("type", 0);
            state.eduArticles.add(copy);
            return id(copy);
        });
        router.on("/sam/autharticle/getlabels", (req, state) -> state.articleLabels);
        router.on("/sam/eduarticle/delete", (req, state) -> result(state.eduArticles.remove(article(state.eduArticles, req))));
        router.on("/sam/autharticle/delete", (req, state) -> result(state.authArticles.remove(article(state.authArticles, req))));
        router.on("/sam/eduarticle/send", (req, state) -> send(req, state, "edu", state.eduArticles));
        router.on("/sam/autharticle/send", (req, state) -> send(req, state, "auth", state.authArticles));
    }

    private static JsonObject list(Request req, State state, JsonArray articles, boolean authority) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.newestFirst(articles, "id")) {
            JsonObject article = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", article.get("id"));
            row.add("title", article.get("title"));
            row.addProperty("intro", intro(article));
            String link = link(req, authority ? "autharticle" : "eduarticle", article);
            if (authority) {
                row.addProperty("linkUrlForDoctor", link);
                row.addProperty("linkUrlForPatient", link);
                row.add("status", article.get("status"));
            } else {
                row.addProperty("linkUrl", link);
                row.add("type", article.get("type"));
            }
            rows.add(row);
        }
        int page = Math.max(1, req.intParam("page", 1));
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.addProperty("page", page);
        data.addProperty("pageSize", PAGE_SIZE);
        data.addProperty("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.addProperty("educationArticleNum", state.eduArticles.size());
        data.addProperty("authorityArticleNum", state.authArticles.size());
        data.add("data", State.page(rows, page, PAGE_SIZE));
        return data;
    }

    /** A page of the own articles as the patient centre's items, newest first. */
    private static JsonObject centre(Request req, State state) {
        JsonArray items = new JsonArray();
        for (JsonElement e : State.newestFirst(state.eduArticles, "id")) {
            JsonObject article = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "type", "title", "content"}) {
                item.add(key, article.get(key));
            }
            JsonArray pictures = new JsonArray();
            for (String picture : (article.has("picList") ? article.get("picList").getAsString() : "").split(",")) {
                int bar = picture.indexOf('|');
                if (bar >= 0) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("bigImg", picture.substring(0, bar));
                    pic.addProperty("smallImg", picture.substring(bar + 1));
                    pictures.add(pic);
                }
            }
            item.add("picList", pictures);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", items.size());
        data.add("list", State.page(items, req.intParam("page", 1), req.intParam("pageSize", PAGE_SIZE)));
        return data;
    }

    /** The article as EduArticle reads it. */
    private static JsonObject detail(JsonObject article, int type) {
        JsonObject data = new JsonObject();
        data.add("id", article.get("id"));
        data.add("title", article.get("title"));
        data.add("content", article.get("content"));
        data.addProperty("type", type == 0 ? article.get("type").getAsInt() : type);
        data.addProperty("labels", article.has("labels") ? article.get("labels").getAsString() : "[]");
        return data;
    }

    /** With an id the article is rewritten, without one a new article is added. */
    private static JsonObject save(Request req, State state, JsonArray articles) {
        String content = req.param("content", "");
        if (content.isEmpty()) {
            throw new Router.Failure(1, "内容不能为空");
        }
        // an imported page whose title the app did not get is named by its link
        String title = req.param("title", content);
        JsonObject article;
        if (req.param("id") == null) {
            article = new JsonObject();
            article.addProperty("id", state.newId());
            articles.add(article);
        } else {
            article = article(articles, req);
        }
        article.addProperty("title", title);
        article.addProperty("content", content);
        return article;
    }

    private static JsonObject copy(JsonObject article, State state) {
        JsonObject copy = article.deepCopy();
        copy.addProperty("id", state.newId());
        return copy;
    }

    private static JsonObject send(Request req, State state, String kind, JsonArray articles) {
        String ids = req.param("ids", "");
        String patientIds = req.param("patientIds", "");
        if (ids.isEmpty() || patientIds.isEmpty()) {
            throw new Router.Failure(1, "请选择文章和患者");
        }
        for (String id : ids.split(",")) {
            if (State.find(articles, "id", Long.parseLong(id.trim())) == null) {
                throw new Router.Failure(1, "文章不存在");
            }
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("kind", kind);
        sent.addProperty("ids", ids);
        sent.addProperty("patientIds", patientIds);
        sent.addProperty("time", State.now());
        state.articleSends.add(sent);
        return result(true);
    }

    private static JsonObject article(JsonArray articles, Request req) {
        JsonObject article = State.find(articles, "id", req.longParam("id", -1));
        if (article == null) {
            throw new Router.Failure(1, "文章不存在");
        }
        return article;
    }

    /** An imported page is opened at its own link; the others at this server's view link. */
    private static String link(Request req, String kind, JsonObject article) {
        if (article.has("type") && article.get("type").getAsInt() == 1) {
            return article.get("content").getAsString();
        }
        return "http://" + req.host + "/sam/" + kind + "/viewlink?id=" + article.get("id").getAsLong();
    }

    /** The text of the content without its markup, at most 40 characters. */
    private static String intro(JsonObject article) {
        String text = article.get("content").getAsString().replaceAll("<[^>]*>", "").trim();
        return text.length() > 40 ? text.substring(0, 40) : text;
    }

    private static JsonObject id(JsonObject article) {
        JsonObject data = new JsonObject();
        data.add("id", article.get("id"));
        return data;
    }

    private static JsonObject result(boolean result) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        return data;
    }
}
