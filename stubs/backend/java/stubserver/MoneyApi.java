/*
 * Serves the signed-in investor's piggy-bank, withdrawal, recharge and money-detail endpoints from
 * the "money" seed. The first time an investor's incomes, records or withdrawal count are asked
 * for, they are copied into maps keyed by investor id, and those maps are what later calls change.
 * A withdrawal or recharge request only creates an unpaid order, with the fee fixed when it is
 * requested; the balance does not change at that point. When pay runs, it checks a withdrawal
 * against the balance again and leaves the order unpaid if the balance no longer covers the money
 * plus the fee. register must run first, because order, payForm and pay all read the server field.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's money: the piggy bank fund (its balance is the investor's "balance"; incomes and
 * the fund's 7-day rates from data/money.json), withdrawal (count of withdrawals used: 3 free,
 * then a 2.00 fee) and recharge orders, and the money-detail records. Seeded from data/money.json.
 *
 * The Sina pay service is not rebuilt. Stand-in: the pay form that ADDMONEY and GETCASHPAY return
 * leads to a plain page at /sinapay/ORDER that shows the order, answers unpaid and links to the
 * return URL the app sent. Only a test makes it answer paid, by setting
 * StubServer.sinaPayAnswersPaid: opening the page then pays the order (a recharge adds to the
 * balance, a withdrawal takes the amount and the fee from it) and records it in the money detail.
 */
class MoneyApi implements StubServer.Api {
    /** Trade codes (the money-detail filter) and the names the list shows. */
    private static final String[][] TRADES = {{"IRECHR", "充值"}, {"IWTDRW", "提现"}, {"INVSTR", "认购"},
            {"IRPYCP", "退款"}, {"IRPYIN", "未消费补偿"}, {"ITRBUY", "转让金额"}, {"ITRINT", "转让补偿金"},
            {"FUNDS", "存钱罐收益"}, {"CHARGE", "提现手续费"}};
    private static final int FREE_WITHDRAWALS = 3;
    private static final BigDecimal FEE = new BigDecimal("2.00");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    private final JsonObject seed = Store.seed("money").getAsJsonObject();
    private final Map<String, Integer> withdrawals = new HashMap<>();
    private final Map<String, List<JsonObject>> incomes = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // PIGBANK: the fund's figures for this investor and the last 7 days' rates, newest first
        server.on("/investor/fund/info", call -> {
            JsonObject investor = call.requireLogin();
            List<JsonObject> history = incomesOf(investor);
            BigDecimal accumulated = BigDecimal.ZERO;
            String yesterday = "0.00";
            for (JsonObject income : history) {
                accumulated = accumulated.add(new BigDecimal(income.get("income").getAsString()));
                if (income.get("daysAgo").getAsInt() == 1) {
                    yesterday = income.get("income").getAsString();
                }
            }
            JsonArray rates = seed.getAsJsonArray("rates");
            BigDecimal rate = rates.get(0).getAsBigDecimal();
            JsonObject fund = seed.getAsJsonObject("fund").deepCopy();
            fund.addProperty("balance", investor.get("balance").getAsString());
            fund.addProperty("yesterdayIncome", yesterday);
            fund.addProperty("accumulatedIncome", accumulated.setScale(2, RoundingMode.HALF_UP).toPlainString());
            fund.addProperty("sevenAnnualIncome", rate.setScale(4, RoundingMode.HALF_UP).toPlainString());
            fund.addProperty("thousandIncome", rate.multiply(new BigDecimal(100))
                    .divide(new BigDecimal(365), 4, RoundingMode.HALF_UP).toPlainString());
            JsonArray chart = new JsonArray();
            OffsetDateTime now = OffsetDateTime.now();
            for (int i = 0; i < 7; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("dateTime", ISO.format(OffsetDateTime.of(now.toLocalDate().minusDays(i), LocalTime.MIDNIGHT, now.getOffset())));
                day.addProperty("sevenAnnualIncome", rates.get(i).getAsFloat());
                chart.add(day);
            }
            fund.add("ratesTrendChart", chart);
            JsonObject data = new JsonObject();
            data.add("fundVO", fund);
            return data;
        });
        // PIGBANKINCOMEDETAIL: the daily incomes from startDate's day to endDate's day, newest first
        server.on("/investor/fund/incomeInfoByMonth", call -> {
            JsonObject investor = call.requireLogin();
            OffsetDateTime start = date(call.str("startDate"));
            OffsetDateTime end = date(call.str("endDate"));
            if (start.isAfter(end)) {
                throw new ApiError("1", "开始时间不能晚于结束时间");
            }
            List<JsonElement> found = new ArrayList<>();
            LocalDate today = OffsetDateTime.now(end.getOffset()).toLocalDate();
            for (JsonObject income : incomesOf(investor)) {
                LocalDate day = today.minusDays(income.get("daysAgo").getAsInt());
                if (!day.isBefore(start.toLocalDate()) && !day.isAfter(end.toLocalDate())) {
                    JsonObject row = new JsonObject();
                    row.add("income", income.get("income"));
                    row.addProperty("dateTime", ISO.format(OffsetDateTime.of(day, LocalTime.of(15, 0), end.getOffset())));
                    found.add(row);
                }
            }
            return page(found, call.num("pageNo", 1), call.num("pageSize", 12));
        });
        // GETCASH: the card money goes to and the withdrawals used
        server.on("/finance/investor/cash/init", call -> {
            JsonObject investor = call.requireLogin();
            JsonElement card = investor.get("bankCard");
            JsonObject data = new JsonObject();
            boolean hasCard = card != null && card.isJsonObject();
            data.add("bankNumber", hasCard ? card.getAsJsonObject().get("bankNumber") : null);
            data.add("bankCode", hasCard ? card.getAsJsonObject().get("bankCode") : null);
            data.addProperty("count", String.valueOf(withdrawalsOf(investor)));
            return data;
        });
        // GETCASHPAY: money is what reaches the card; the fee (0 or 2) comes on top of it
        server.on("/finance/investor/cash/pay", call -> {
            JsonObject investor = call.requireLogin();
            BigDecimal money = amount(call.str("money"), "请输入正确的提现金额");
            JsonElement card = investor.get("bankCard");
            if (card == null || !card.isJsonObject()) {
                throw new ApiError("1", "请先绑定银行卡");
            }
            BigDecimal fee = withdrawalsOf(investor) < FREE_WITHDRAWALS ? BigDecimal.ZERO : FEE;
            if (money.add(fee).compareTo(new BigDecimal(investor.get("balance").getAsString())) > 0) {
                throw new ApiError("1", "提现金额不能大于余额");
            }
            return payForm(order("withdraw", investor, money, fee, call));
        });
        // ADDMONEY: a recharge of money from the investor's card
        server.on("/finance/investor/recharge/pay", call -> {
            JsonObject investor = call.requireLogin();
            BigDecimal money = amount(call.str("money"), "请输入正确的充值金额");
            return payForm(order("recharge", investor, money, BigDecimal.ZERO, call));
        });
        // the Sina pay page (stand-in): answers unpaid unless a test set StubServer.sinaPayAnswersPaid
        server.prefix("/sinapay/", call -> {
            JsonObject order = orders.get(call.path.substring("/sinapay/".length()));
            if (order == null) {
                return Raw.page("新浪支付", "订单不存在");
            }
            if (StubServer.sinaPayAnswersPaid && !order.get("paid").getAsBoolean()) {
                pay(order);
            }
            boolean recharge = "recharge".equals(order.get("kind").getAsString());
            return Raw.page("新浪支付（stand-in）", "订单号：" + order.get("id").getAsString(),
                    (recharge ? "充值金额：￥" : "提现金额：￥") + order.get("money").getAsString()
                            + (recharge ? "" : "，手续费：￥" + order.get("fee").getAsString()),
                    order.get("paid").getAsBoolean() ? "已支付" : "未支付",
                    "<a href=\"" + order.get("returnUrl").getAsString().replace("\"", "&quot;") + "\">返回商户</a>");
        });
        // ZIJINMINGXI: the records, newest first, of one trade code (tradName) or of all when absent or empty
        server.on("/investor/account/book/item/icash/list", call -> {
            JsonObject investor = call.requireLogin();
            String code = call.str("tradName");
            List<JsonObject> all = new ArrayList<>(recordsOf(investor));
            all.sort(Comparator.comparing((JsonObject r) -> OffsetDateTime.parse(r.get("addTime").getAsString())).reversed());
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject record : all) {
                if (code == null || code.isEmpty() || code.equals(record.get("tradName").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("addTime", record.get("addTime"));
                    row.add("changeMoney", record.get("changeMoney"));
                    row.addProperty("tradName", tradeName(record.get("tradName").getAsString()));
                    found.add(row);
                }
            }
            return page(found, call.num("pageNo", 1), call.num("pageSize", 20));
        });
    }

    private static JsonObject page(List<JsonElement> all, int pageNo, int pageSize) {
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.addProperty("pageNo", pageNo);
        data.add("list", Store.page(all, pageNo, pageSize));
        return data;
    }

    private static OffsetDateTime date(String iso) throws ApiError {
        try {
            return OffsetDateTime.parse(iso);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new ApiError("1", "请选择查询时间");
        }
    }

    private static BigDecimal amount(String money, String refusal) throws ApiError {
        try {
            BigDecimal amount = new BigDecimal(money.trim());
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount.setScale(2);
            }
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new ApiError("1", refusal);
    }

    private static String tradeName(String code) {
        for (String[] trade : TRADES) {
            if (trade[0].equals(code)) {
                return trade[1];
            }
        }
        return code;
    }

    private JsonObject investorSeed(JsonObject investor) {
        JsonElement own = seed.getAsJsonObject("investors").get(investor.get("id").getAsString());
        return own == null ? new JsonObject() : own.getAsJsonObject();
    }

    private synchronized List<JsonObject> incomesOf(JsonObject investor) {
        return incomes.computeIfAbsent(investor.get("id").getAsString(), id -> {
            List<JsonObject> list = list(investorSeed(investor), "incomes");
            list.sort(Comparator.comparingInt(income -> income.get("daysAgo").getAsInt()));
            return list;
        });
    }

    private synchronized List<JsonObject> recordsOf(JsonObject investor) {
        return records.computeIfAbsent(investor.get("id").getAsString(), id -> list(investorSeed(investor), "records"));
    }

    private synchronized int withdrawalsOf(JsonObject investor) {
        return withdrawals.computeIfAbsent(investor.get("id").getAsString(), id -> {
            JsonElement used = investorSeed(investor).get("withdrawals");
            return used == null ? 0 : used.getAsInt();
        });
    }

    private static List<JsonObject> list(JsonObject owner, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (owner.has(name)) {
            for (JsonElement element : owner.getAsJsonArray(name)) {
                list.add(element.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    private synchronized JsonObject order(String kind, JsonObject investor, BigDecimal money, BigDecimal fee, Call call) throws ApiError {
        String returnUrl = call.str("returnUrl");
        if (returnUrl == null || returnUrl.isEmpty()) {
            throw new ApiError("1", "缺少返回链接");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", server.store.newId());
        order.addProperty("kind", kind);
        order.addProperty("investorId", investor.get("id").getAsString());
        order.addProperty("money", money.toPlainString());
        order.addProperty("fee", fee.setScale(2).toPlainString());
        order.addProperty("returnUrl", returnUrl);
        order.addProperty("paid", false);
        orders.put(order.get("id").getAsString(), order);
        return order;
    }

    /** The pay service's form as the app gets it: it goes on to the pay page (ASCII, for WebView.loadData). */
    private JsonObject payForm(JsonObject order) {
        String url = server.baseUrl() + "/sinapay/" + order.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("html", "<html><body onload=\"location.href='" + url + "'\"><a href=\"" + url + "\">Sina Pay</a></body></html>");
        return data;
    }

    /** Pays an order: moves the money and records it. */
    private synchronized void pay(JsonObject order) {
        JsonObject investor = null;
        for (JsonObject candidate : server.store.investors) {
            if (candidate.get("id").getAsString().equals(order.get("investorId").getAsString())) {
                investor = candidate;
            }
        }
        BigDecimal balance = new BigDecimal(investor.get("balance").getAsString());
        BigDecimal money = new BigDecimal(order.get("money").getAsString());
        BigDecimal fee = new BigDecimal(order.get("fee").getAsString());
        String now = ISO.format(OffsetDateTime.now(ZoneOffset.ofHours(8)));
        if ("recharge".equals(order.get("kind").getAsString())) {
            balance = balance.add(money);
            record(investor, now, "IRECHR", money);
        } else {
            if (money.add(fee).compareTo(balance) > 0) {
                return;
            }
            balance = balance.subtract(money).subtract(fee);
            withdrawals.put(investor.get("id").getAsString(), withdrawalsOf(investor) + 1);
            record(investor, now, "IWTDRW", money);
            if (fee.signum() > 0) {
                record(investor, now, "CHARGE", fee);
            }
        }
        investor.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("paid", true);
    }

    private void record(JsonObject investor, String addTime, String code, BigDecimal money) {
        JsonObject record = new JsonObject();
        record.addProperty("addTime", addTime);
        record.addProperty("tradName", code);
        record.addProperty("changeMoney", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        recordsOf(investor).add(record);
    }
}
