package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资讯 (consult area): the platform notices and the industry news lists, each article's page, and
 * the help and about-us pages, seeded from data/consult.json.
 */
class ConsultApi implements StubServer.Api {
    private final JsonObject seed = Store.seed("consult").getAsJsonObject();

    @Override
    public void register(StubServer server) {
        // 平台公告、行业资讯：最新的在前
        server.on("/news/custom.php", call -> list(server, "notices"));
        server.on("/news/newslist.php", call -> list(server, "news"));
        // 文章页
        server.prefix("/news/article/", call -> {
            String id = call.path.substring("/news/article/".length());
            for (String name : new String[]{"notices", "news"}) {
                for (JsonElement article : seed.getAsJsonArray(name)) {
                    if (article.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return page(article.getAsJsonObject());
                    }
                }
            }
            return new Raw(404, "text/plain", new byte[0]);
        });
        // 帮助中心、关于我们
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("pages").entrySet()) {
            JsonObject page = entry.getValue().getAsJsonObject();
            server.on(entry.getKey(), call -> page(page));
        }
    }

    /** The list's rows {title, inputtime, url}, newest first. */
    private JsonArray list(StubServer server, String name) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement article : seed.getAsJsonArray(name)) {
            articles.add(article.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("inputtime").getAsString().compareTo(a.get("inputtime").getAsString()));
        JsonArray rows = new JsonArray();
        for (JsonObject article : articles) {
            JsonObject row = new JsonObject();
            row.add("title", article.get("title"));
            row.add("inputtime", article.get("inputtime"));
            row.addProperty("url", server.baseUrl() + "/news/article/" + article.get("id").getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static Raw page(JsonObject page) {
        List<String> paragraphs = new ArrayList<>();
        if (page.has("inputtime")) {
            paragraphs.add(page.get("inputtime").getAsString());
        }
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            paragraphs.add(paragraph.getAsString());
        }
        return Raw.page(page.get("title").getAsString(), paragraphs.toArray(new String[0]));
    }
}
