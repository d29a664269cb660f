package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Project detail area: a project's detail, the consumers' evaluations (score summary and the
 * filtered, paged list), its subscribers, its shops and its month calendar of consumptions and
 * repayment. The projects are the catalogue's (Store.projects: name, status, figures); this area's
 * own data on them (texts, pictures, scores, calendar, shops, subscribers, evaluations) is seeded
 * from data/product.json by projId, and a project the seed does not hold has plain ones. Image
 * paths ("/static/...") are served by this server and handed out as full addresses.
 */
class ProductApi implements StubServer.Api {
    private static final int PAGE_SIZE = 12;
    private final JsonObject seed = Store.seed("product").getAsJsonObject();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // projId, projStageId: the project's detail
        server.on("/project/queryById", call -> {
            JsonObject project = project(call).deepCopy();
            project.remove("calendar");
            return absolute(project);
        });
        // projId, projStageId: the score (0-850) of all evaluations and the two newest with replies
        server.on("/project/consume/evaluation/summary", call -> {
            List<JsonObject> comments = comments(project(call), 0);
            double sum = 0;
            for (JsonObject comment : comments) {
                sum += (comment.get("star").getAsInt() + 2) / 4.0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", comments.isEmpty() ? 0 : (int) Math.round(sum / comments.size() * 850));
            JsonArray latest = new JsonArray();
            for (int i = 0; i < comments.size() && i < 2; i++) {
                latest.add(comments.get(i));
            }
            data.add("latest", latest);
            return absolute(data);
        });
        // projId, projStageId, type (0 all, 1 with pictures, 2 low score), pageNo, pageSize
        server.on("/project/consume/evaluation/list", call -> {
            int type = call.num("type", 0);
            if (type < 0 || type > 2) {
                throw new ApiError("1", "评价类型不对");
            }
            return absolute(page(call, comments(project(call), type)));
        });
        // projId, projStageId, pageNo, pageSize: the subscribers, newest first
        server.on("/project/getInvestorsByProjectId", call -> {
            JsonObject project = project(call);
            List<JsonObject> subscribers = byProject("subscribers", project);
            subscribers.sort(Comparator.comparing((JsonObject s) -> s.get("time").getAsString()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject subscriber : subscribers) {
                JsonObject row = new JsonObject();
                row.add("investor", subscriber.get("investor"));
                row.add("money", subscriber.get("money"));
                row.add("picture", subscriber.get("picture"));
                rows.add(row);
            }
            return absolute(page(call, rows));
        });
        // projId, pageNo, pageSize (-1: all): the shops with their coordinates (BD-09)
        server.on("/project/getShopsByProjectId", call -> {
            List<JsonObject> shops = byProject("shops", project(call));
            if (call.num("pageSize", PAGE_SIZE) < 0) {
                JsonObject data = new JsonObject();
                data.addProperty("count", shops.size());
                data.add("list", array(shops));
                return data;
            }
            return page(call, shops);
        });
        // projId, projStageId, thisMonth (ISO date in the month): the day totals of the consumptions
        // in that month and the repayment day
        server.on("/project/totalByMonth", call -> {
            JsonObject project = project(call);
            String thisMonth = call.str("thisMonth");
            YearMonth month;
            try {
                month = YearMonth.parse(thisMonth.substring(0, 7));
            } catch (RuntimeException e) {
                throw new ApiError("1", "月份不对");
            }
            JsonObject calendar = project.getAsJsonObject("calendar");
            Map<Integer, BigDecimal> days = new TreeMap<>();
            for (JsonElement element : calendar.getAsJsonArray("consume")) {
                JsonObject consume = element.getAsJsonObject();
                // seeded relative to the running month, so that the calendar shows something today
                if (YearMonth.now().minusMonths(consume.get("monthsAgo").getAsInt()).equals(month)) {
                    days.merge(consume.get("day").getAsInt(), new BigDecimal(consume.get("money").getAsString()), BigDecimal::add);
                }
            }
            JsonArray consumes = new JsonArray();
            days.forEach((day, money) -> {
                JsonObject total = new JsonObject();
                total.addProperty("day", String.valueOf(day));
                total.addProperty("money", money.setScale(2).toPlainString());
                consumes.add(total);
            });
            // no repayment seeded: none shown
            JsonObject repay = null;
            if (calendar.has("repayDay")) {
                repay = new JsonObject();
                repay.addProperty("day", String.valueOf(Math.min(calendar.get("repayDay").getAsInt(), month.lengthOfMonth())));
                repay.add("money", calendar.get("repayMoney"));
            }
            JsonObject vo = new JsonObject();
            vo.add("consume", consumes);
            vo.add("repay", repay);
            JsonObject data = new JsonObject();
            data.add("calendarDataVO", vo);
            return data;
        });
    }

    /**
     * The detail of the project the call names by projId (and projStageId when sent), else a
     * refusal: the catalogue's fields under this area's names, and this area's own.
     */
    private JsonObject project(Call call) throws ApiError {
        String projStageId = call.str("projStageId");
        JsonObject project = server.store.project(call.str("projId"));
        if (project == null || projStageId != null && !project.get("projStageId").getAsString().equals(projStageId)) {
            throw new ApiError("1", "项目不存在");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"projId", "projStageId", "completePct", "interest", "purchaseAbility", "creditLine",
                "miniMoney", "lockPeriod", "repayPeriod"}) {
            detail.add(key, project.get(key));
        }
        detail.add("name", project.get("projName"));
        detail.add("status", project.get("projStatus"));
        JsonObject own = plain(project);
        for (JsonElement element : seed.getAsJsonArray("projects")) {
            if (element.getAsJsonObject().get("projId").equals(project.get("projId"))) {
                own = element.getAsJsonObject().deepCopy();
                own.remove("projId");
            }
        }
        for (Map.Entry<String, JsonElement> entry : own.entrySet()) {
            detail.add(entry.getKey(), entry.getValue());
        }
        return detail;
    }

    /**
     * This area's data for a project data/product.json does not hold: its list image, no addresses,
     * texts or calendar entries, scores of 0, and an open time on the first of next month.
     */
    private static JsonObject plain(JsonObject project) {
        JsonObject own = new JsonObject();
        own.addProperty("openTime", YearMonth.now().plusMonths(1).atDay(1) + "T10:00:00+08:00");
        own.add("addresses", new JsonArray());
        JsonArray images = new JsonArray();
        images.add(project.get("projImg"));
        own.add("appImgs", images);
        for (String key : new String[]{"rewardDesc", "content", "initiatorRecommend", "vipRights"}) {
            own.addProperty(key, "");
        }
        JsonObject scores = new JsonObject();
        scores.addProperty("angelClass", "");
        for (String key : new String[]{"angelScore", "merchantCreditScore", "agreementScore", "consumeScore", "corporationCreditScore"}) {
            scores.addProperty(key, "0");
        }
        own.add("scoresVO", scores);
        JsonObject calendar = new JsonObject();
        calendar.add("consume", new JsonArray());
        own.add("calendar", calendar);
        return own;
    }

    private List<JsonObject> byProject(String list, JsonObject project) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("projId").equals(project.get("projId"))) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The project's evaluations of a type (0 all, 1 with pictures, 2 low score: below 一般), newest first. */
    private List<JsonObject> comments(JsonObject project, int type) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : byProject("comments", project)) {
            if (type == 0 || type == 1 && comment.getAsJsonArray("images").size() > 0
                    || type == 2 && comment.get("star").getAsInt() < 0) {
                JsonObject copy = comment.deepCopy();
                copy.remove("projId");
                comments.add(copy);
            }
        }
        comments.sort(Comparator.comparing((JsonObject c) -> c.get("addtime").getAsString()).reversed());
        return comments;
    }

    /** {count, pageNo, pageSize, list}: one page (pageNo from 1) of the rows. */
    private static JsonObject page(Call call, List<JsonObject> rows) {
        int pageNo = Math.max(1, call.num("pageNo", 1));
        int pageSize = call.num("pageSize", PAGE_SIZE);
        if (pageSize <= 0) {
            pageSize = PAGE_SIZE;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("list", Store.page(rows, pageNo, pageSize));
        return data;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** A copy with every "/static/..." path turned into this server's address. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/static/")) {
            return new JsonPrimitive(server.baseUrl() + element.getAsString());
        }
        return element;
    }
}
