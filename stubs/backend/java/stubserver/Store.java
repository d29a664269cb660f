package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The investors and the projects, shared by every area; each area keeps the rest of its state
 * itself.
 */
public class Store {
    public final List<JsonObject> investors = new ArrayList<>();
    /**
     * The projects, the one catalogue every area reads (data/home.json's "projects": projId "101"..,
     * projStageId = projId + 100, names, image, status and figures); read only: copy before changing.
     */
    public final List<JsonObject> projects = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(5000);

    Store() {
        for (JsonElement investor : seed("investors").getAsJsonArray()) {
            investors.add(investor.getAsJsonObject());
        }
        for (JsonElement project : seed("home").getAsJsonObject().getAsJsonArray("projects")) {
            projects.add(project.getAsJsonObject());
        }
    }

    /** Reads stubs/backend/data/NAME.json (on the class path under stubdata/). */
    public static JsonElement seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubdata/" + name + ".json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed data " + name + ": " + e);
        }
    }

    /** A new id, unique in this run. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public JsonObject investorByMobile(String mobile) {
        for (JsonObject investor : investors) {
            if (investor.get("mobile").getAsString().equals(mobile)) {
                return investor;
            }
        }
        return null;
    }

    /** The catalogue's project with that projId, or null. */
    public JsonObject project(String projId) {
        for (JsonObject project : projects) {
            if (project.get("projId").getAsString().equals(projId)) {
                return project;
            }
        }
        return null;
    }

    JsonObject investorByAccessKey(String accessKeyId) {
        for (JsonObject investor : investors) {
            if (investor.has("accessKeyId") && investor.get("accessKeyId").getAsString().equals(accessKeyId)) {
                return investor;
            }
        }
        return null;
    }

    /** The userInfo the app keeps: id, mobile, nickName, realName, idCard, picture. */
    public static JsonObject userInfo(JsonObject investor) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "mobile", "nickName", "realName", "idCard", "picture"}) {
            info.add(key, investor.get(key));
        }
        return info;
    }

    /** One page of a list: pageNo from 1, pageSize items. */
    public static JsonArray page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
