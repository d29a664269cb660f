/*
 * Keeps each investor's records, consumptions and evaluations in memory in a Book keyed by
 * investor id. The Books are filled from the records seed when register runs and afterwards
 * changed by the evaluate and reply routes. Every route requires a login and reads the signed-in
 * investor's Book, so a recordId or consumeId belonging to someone else is answered as not found.
 * At registration, seeded records and consumptions get their project names and images copied in by
 * looking up each seeded projId in the catalogue. Dates are ISO strings with an offset, which
 * sorted parses to order rows newest first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's records: project (investment) records in two tabs, a record's detail, its refund
 * instalments and the consumptions made with its rights; my consumptions, their evaluations with
 * the shop's replies, and follow-ups. State per investor id, seeded from data/records.json; a
 * record's project name, codes and image and a consumption's shop name and image are those of the
 * record's project in the catalogue (Store.projects).
 */
class RecordsApi implements StubServer.Api {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** One investor's records, consumptions and evaluations (by consumption id). */
    private static class Book {
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> consumptions = new ArrayList<>();
        final Map<String, JsonObject> evaluations = new LinkedHashMap<>();
    }

    private final Map<String, Book> books = new HashMap<>();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (Map.Entry<String, JsonElement> entry : Store.seed("records").getAsJsonObject().entrySet()) {
            JsonObject seed = entry.getValue().getAsJsonObject();
            Book book = book(entry.getKey());
            for (JsonElement element : seed.getAsJsonArray("records")) {
                JsonObject record = element.getAsJsonObject();
                JsonObject project = server.store.project(str(record, "projId"));
                for (String key : new String[]{"projName", "projCode", "merchantCode"}) {
                    record.add(key, project.get(key));
                }
                record.add("appImg", project.get("projImg"));
                book.records.add(record);
            }
            for (JsonElement element : seed.getAsJsonArray("consumptions")) {
                JsonObject consumption = element.getAsJsonObject();
                for (JsonObject record : book.records) {
                    if (str(record, "recordId").equals(str(consumption, "recordId"))) {
                        JsonObject project = server.store.project(str(record, "projId"));
                        consumption.add("shopName", project.get("merchantName"));
                        consumption.add("appImg", project.get("projImg"));
                    }
                }
                book.consumptions.add(consumption);
            }
            seed.getAsJsonArray("evaluations").forEach(e -> book.evaluations.put(
                    e.getAsJsonObject().get("consumeId").getAsString(), e.getAsJsonObject()));
        }

        // investorId, type NORMAL (ongoing) or COMPLETED (repaid or transferred), pageNo, pageSize
        server.on("/project/invest/record", call -> {
            JsonObject investor = call.requireLogin();
            String investorId = call.str("investorId");
            if (investorId != null && !investorId.equals(id(investor))) {
                throw new ApiError("1", "无权查看该投资人的记录");
            }
            String type = call.str("type");
            if (!"NORMAL".equals(type) && !"COMPLETED".equals(type)) {
                throw new ApiError("1", "记录类型不正确");
            }
            List<JsonObject> records = book(id(investor)).records;
            List<JsonObject> rows = new ArrayList<>();
            int transfered = 0;
            int completed = 0;
            // A record goes to the COMPLETED tab when finished is true (COMPLETED or TRANSFERED)
            // and to NORMAL otherwise, while both counts are taken over all records whatever the
            // tab.
            for (JsonObject record : sorted(records, "investDate")) {
                String status = str(record, "status");
                transfered += "TRANSFERED".equals(status) ? 1 : 0;
                completed += "COMPLETED".equals(status) ? 1 : 0;
                if ("COMPLETED".equals(type) == finished(status)) {
                    rows.add(row(record));
                }
            }
            int pageNo = Math.max(1, call.num("pageNo", 1));
            int pageSize = call.num("pageSize", 12);
            JsonObject data = new JsonObject();
            data.addProperty("pageNo", pageNo);
            data.addProperty("pageSize", pageSize);
            data.addProperty("count", rows.size());
            data.addProperty("transferedCount", transfered);
            data.addProperty("completedCount", completed);
            data.add("list", pageSize < 0 ? toArray(rows) : Store.page(rows, pageNo, pageSize));
            return data;
        });

        // recordId: head (project), midTable (this investment), histogram (its consumption rights)
        server.on("/project/invest/record/detail", call -> {
            JsonObject record = record(call);
            int lock = num(record, "lockPeriod");
            int refunds = record.getAsJsonArray("refunds").size();
            // With lockPeriod 3, repayPeriod 6 and 2 refunds: remaining is 7 and lastLock is 1, so
            // lastRefoundTime is 6; refunds are taken off the lock period first.
            int remaining = lock + num(record, "repayPeriod") - refunds;
            int lastLock = Math.max(0, lock - refunds);
            BigDecimal money = money(record, "money");
            BigDecimal principalBack = BigDecimal.ZERO;
            for (JsonElement refund : record.getAsJsonArray("refunds")) {
                principalBack = principalBack.add(money(refund.getAsJsonObject(), "principal"));
            }
            JsonObject head = new JsonObject();
            head.addProperty("appImage", url(str(record, "appImg")));
            for (String key : new String[]{"billDate", "interest", "projId", "projName", "projStageId", "purchaseAbility", "merchantCode", "projCode"}) {
                head.add(key, record.get(key));
            }
            head.add("lastInterest", record.get("interest"));
            head.addProperty("projStageNumber", "1");
            head.add("refundDate", record.get("billDate"));
            JsonObject mid = new JsonObject();
            mid.add("investDate", record.get("investDate"));
            mid.addProperty("investMoney", money.toPlainString());
            mid.addProperty("lastLockTime", String.valueOf(lastLock));
            mid.addProperty("lastRefoundTime", String.valueOf(Math.max(0, remaining - lastLock)));
            mid.addProperty("lastPrincipal", money.subtract(principalBack).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
            mid.add("loanDay", record.get("loanDay"));
            mid.addProperty("refoundTimes", String.valueOf(refunds));
            mid.add("status", record.get("status"));
            mid.addProperty("dpRatio", "0");
            mid.addProperty("handlingCharge", "0.00");
            mid.add("transferDate", null);
            mid.add("transferPrincipal", null);
            mid.add("priceDifference", null);
            BigDecimal consumed = BigDecimal.ZERO;
            BigDecimal purchase = BigDecimal.ZERO;
            for (JsonObject consumption : consumptionsOf(call, record)) {
                consumed = consumed.add(money(consumption, "consumedMoney"));
                purchase = purchase.add(money(consumption, "purchaseMoney"));
            }
            // purchaseAbility is a percentage: money 1000 at 150 gives 1500 of rights, and
            // canConsume is that less the purchaseMoney already used, floored at zero.
            BigDecimal canConsume = money.multiply(new BigDecimal(str(record, "purchaseAbility"))).movePointLeft(2);
            JsonObject histogram = new JsonObject();
            histogram.addProperty("canConsume", canConsume.subtract(purchase).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
            histogram.addProperty("consumedMoney", consumed.setScale(2, RoundingMode.HALF_UP).toPlainString());
            histogram.addProperty("purchaseMoney", purchase.setScale(2, RoundingMode.HALF_UP).toPlainString());
            histogram.addProperty("refoundInvest", String.valueOf(refunds));
            histogram.addProperty("refoundPrincipal", principalBack.setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonObject data = new JsonObject();
            data.add("head", head);
            data.add("midTable", mid);
            data.add("histogram", histogram);
            return data;
        });

        // recordId, pageNo, pageSize (-1: all): the refund instalments paid on the record
        server.on("/investor/compensate/record/listByInvestRecord", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : record(call).getAsJsonArray("refunds")) {
                JsonObject refund = element.getAsJsonObject().deepCopy();
                refund.addProperty("total", money(refund, "principal").add(money(refund, "interestMoney")).toPlainString());
                rows.add(refund);
            }
            return list(call, sorted(rows, "date"));
        });

        // recordId, pageNo, pageSize (-1: all): consumptions made with the record's rights
        server.on("/investor/consume/record/listByInvestRecord", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject consumption : sorted(consumptionsOf(call, record(call)), "addTime")) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"consumedMoney", "purchaseMoney", "shopName"}) {
                    row.add(key, consumption.get(key));
                }
                row.add("date", consumption.get("addTime"));
                // A consumeAssess of "-3" marks an unevaluated consumption; evaluate overwrites it
                // with the chosen star.
                row.addProperty("evaluate", !"-3".equals(str(consumption, "consumeAssess")));
                rows.add(row);
            }
            return list(call, rows);
        });

        // pageNo, pageSize: the signed-in investor's consumptions, newest first
        server.on("/investor/consume/list", call -> {
            JsonObject investor = call.requireLogin();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject consumption : sorted(book(id(investor)).consumptions, "addTime")) {
                JsonObject row = consumption.deepCopy();
                row.remove("recordId");
                row.addProperty("appImg", url(str(consumption, "appImg")));
                rows.add(row);
            }
            int pageNo = Math.max(1, call.num("pageNo", 1));
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.addProperty("pageNo", pageNo);
            data.add("list", Store.page(rows, pageNo, call.num("pageSize", 12)));
            return data;
        });

        // consumeId, star (-2..2), content, images (OSS keys): the evaluation of a consumption
        server.on("/project/consume/evaluate", call -> {
            JsonObject investor = call.requireLogin();
            Book book = book(id(investor));
            JsonObject consumption = null;
            for (JsonObject c : book.consumptions) {
                if (str(c, "id").equals(call.str("consumeId"))) {
                    consumption = c;
                }
            }
            if (consumption == null) {
                throw new ApiError("1", "消费记录不存在");
            }
            if (book.evaluations.containsKey(str(consumption, "id"))) {
                throw new ApiError("1", "该消费已评价");
            }
            // A missing star defaults to -3, which lies outside -2..2, so it is refused like any
            // out-of-range value.
            int star = call.num("star", -3);
            if (star < -2 || star > 2) {
                throw new ApiError("1", "请选择星级评价");
            }
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError("1", "请输入评价内容");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("consumeId", str(consumption, "id"));
            evaluation.addProperty("id", server.store.newId());
            evaluation.addProperty("star", star);
            evaluation.addProperty("addtime", OffsetDateTime.now(ZoneOffset.ofHours(8)).format(ISO));
            evaluation.addProperty("content", content.trim());
            evaluation.add("images", images(call));
            evaluation.add("comments", new JsonArray());
            book.evaluations.put(str(consumption, "id"), evaluation);
            consumption.addProperty("consumeAssess", String.valueOf(star));
            return success();
        });

        // consumeId: the evaluation with the shop's replies (appended 0) and follow-ups (1)
        server.on("/project/consume/evaluations", call -> {
            JsonObject investor = call.requireLogin();
            JsonObject evaluation = book(id(investor)).evaluations.get(call.str("consumeId"));
            if (evaluation == null) {
                throw new ApiError("1", "该消费还没有评价");
            }
            JsonObject shown = evaluation.deepCopy();
            shown.remove("consumeId");
            shown.add("nickname", investor.get("nickName"));
            for (JsonObject c : book(id(investor)).consumptions) {
                if (str(c, "id").equals(str(evaluation, "consumeId"))) {
                    shown.add("shop", c.get("shopName"));
                }
            }
            shown.add("images", urls(evaluation.getAsJsonArray("images")));
            for (JsonElement comment : shown.getAsJsonArray("comments")) {
                JsonObject c = comment.getAsJsonObject();
                c.add("images", urls(c.getAsJsonArray("images")));
            }
            JsonObject data = new JsonObject();
            data.add("evaluation", shown);
            return data;
        });

        // evaluationId, appended "1", content, images: a follow-up to my evaluation
        server.on("/project/consume/evaluate/reply", call -> {
            JsonObject investor = call.requireLogin();
            JsonObject evaluation = null;
            for (JsonObject e : book(id(investor)).evaluations.values()) {
                if (str(e, "id").equals(call.str("evaluationId"))) {
                    evaluation = e;
                }
            }
            if (evaluation == null) {
                throw new ApiError("1", "评价不存在");
            }
            if (call.num("appended", 0) != 1) {
                throw new ApiError("1", "只能追加评论");
            }
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError("1", "请输入评价内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("appended", 1);
            comment.addProperty("content", content.trim());
            comment.add("images", images(call));
            evaluation.getAsJsonArray("comments").add(comment);
            return success();
        });
    }

    private Book book(String investorId) {
        return books.computeIfAbsent(investorId, k -> new Book());
    }

    /** The signed-in investor's record named by recordId, or a refusal. */
    private JsonObject record(Call call) throws ApiError {
        JsonObject investor = call.requireLogin();
        for (JsonObject record : book(id(investor)).records) {
            if (str(record, "recordId").equals(call.str("recordId"))) {
                return record;
            }
        }
        throw new ApiError("1", "记录不存在");
    }

    private List<JsonObject> consumptionsOf(Call call, JsonObject record) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject consumption : book(id(call.requireLogin())).consumptions) {
            if (str(record, "recordId").equals(str(consumption, "recordId"))) {
                rows.add(consumption);
            }
        }
        return rows;
    }

    /** A row of the records list. */
    private JsonObject row(JsonObject record) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"recordId", "projId", "projStageId", "projName", "money", "lockPeriod",
                "repayPeriod", "interest", "purchaseAbility", "payDate", "billDate", "status"}) {
            row.add(key, record.get(key));
        }
        row.addProperty("appImg", url(str(record, "appImg")));
        row.addProperty("refundcount", String.valueOf(record.getAsJsonArray("refunds").size()));
        return row;
    }

    private static boolean finished(String status) {
        return "COMPLETED".equals(status) || "TRANSFERED".equals(status);
    }

    /** {list}: all rows for pageSize -1, else the page. */
    private static JsonObject list(Call call, List<JsonObject> rows) {
        // Unlike the records list, pageSize defaults to -1 here, so a call without it gets every
        // row.
        int pageSize = call.num("pageSize", -1);
        JsonObject data = new JsonObject();
        data.add("list", pageSize < 0 ? toArray(rows) : Store.page(rows, Math.max(1, call.num("pageNo", 1)), pageSize));
        return data;
    }

    /** The uploaded pictures' OSS keys sent as images (an array, or one key). */
    private static JsonArray images(Call call) {
        JsonArray images = new JsonArray();
        JsonElement sent = call.params.get("images");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement key : sent.getAsJsonArray()) {
                images.add(key.getAsString());
            }
        } else if (sent != null && sent.isJsonPrimitive()) {
            images.add(sent.getAsString());
        }
        return images;
    }

    private JsonArray urls(JsonArray paths) {
        JsonArray urls = new JsonArray();
        for (JsonElement path : paths) {
            urls.add(url(path.getAsString()));
        }
        return urls;
    }

    /** Seed pictures (/static/...) as addresses on this server; OSS keys as they are. */
    private String url(String path) {
        return path != null && path.startsWith("/static/") ? server.baseUrl() + path : path;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String dateKey) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparing((JsonObject o) -> OffsetDateTime.parse(str(o, dateKey), ISO)).reversed());
        return copy;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonObject success() {
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        return data;
    }

    private static String id(JsonObject investor) {
        return investor.get("id").getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return Integer.parseInt(str(o, key));
    }

    private static BigDecimal money(JsonObject o, String key) {
        return new BigDecimal(str(o, key));
    }
}
