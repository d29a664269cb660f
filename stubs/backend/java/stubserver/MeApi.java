package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The 我 tab and the settings: account overview, the unconsumed-compensation trend, the month
 * calendar of consumptions and repayments, and the latest app version with its download.
 * Each investor's principal and dated records are seeded from data/memain.json, with dates
 * relative to today (month offsets and days ago), so that the current month always has some.
 */
class MeApi implements StubServer.Api {
    /** Per investor id: the principal invested and the dated consume, repay and interest records. */
    private final Map<String, Account> accounts = new HashMap<>();
    private JsonObject version;

    private static class Account {
        BigDecimal invest = BigDecimal.ZERO;
        final List<Entry> consume = new ArrayList<>();
        final List<Entry> repay = new ArrayList<>();
        final List<Entry> interest = new ArrayList<>();
    }

    private static class Entry {
        final LocalDate date;
        final BigDecimal money;

        Entry(LocalDate date, BigDecimal money) {
            this.date = date;
            this.money = money;
        }
    }

    @Override
    public void register(StubServer server) {
        JsonObject seed = Store.seed("memain").getAsJsonObject();
        version = seed.getAsJsonObject("version");
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> seeded : seed.getAsJsonObject("accounts").entrySet()) {
            JsonObject json = seeded.getValue().getAsJsonObject();
            Account account = new Account();
            account.invest = new BigDecimal(json.get("invest").getAsString());
            readMonthEntries(json.getAsJsonArray("consume"), today, account.consume);
            readMonthEntries(json.getAsJsonArray("repay"), today, account.repay);
            for (JsonElement e : json.getAsJsonArray("interest")) {
                JsonObject item = e.getAsJsonObject();
                account.interest.add(new Entry(today.minusDays(item.get("daysAgo").getAsInt()),
                        new BigDecimal(item.get("money").getAsString())));
            }
            accounts.put(seeded.getKey(), account);
        }

        // the signed-in investor's figures: balance is the investor's, the rest from its records
        server.on("/investor/account/getAccountOverview", call -> {
            JsonObject investor = call.requireLogin();
            Account account = account(investor);
            BigDecimal actualCost = sum(account.consume);
            JsonObject data = new JsonObject();
            data.addProperty("investorSumInvest", money(account.invest));
            data.addProperty("investorSumActualCost", money(actualCost));
            data.addProperty("investorConsumeBalance", money(account.invest.subtract(actualCost)));
            data.addProperty("investorInterest", money(sum(account.interest)));
            JsonElement balance = investor.get("balance");
            data.addProperty("investorSumBalance", money(balance == null || balance.isJsonNull()
                    ? BigDecimal.ZERO : new BigDecimal(balance.getAsString())));
            return data;
        });

        // compensation per day over the last 30 days (up to yesterday), its sum and the sum of all
        server.on("/investor/bill/interest/list", call -> {
            Account account = account(call.requireLogin());
            LocalDate end = LocalDate.now().minusDays(1);
            LocalDate begin = end.minusDays(29);
            JsonArray list = new JsonArray();
            BigDecimal thirty = BigDecimal.ZERO;
            for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
                BigDecimal money = BigDecimal.ZERO;
                for (Entry entry : account.interest) {
                    if (entry.date.equals(day)) {
                        money = money.add(entry.money);
                    }
                }
                thirty = thirty.add(money);
                JsonObject item = new JsonObject();
                item.addProperty("day", day.toString());
                item.addProperty("money", money);
                list.add(item);
            }
            JsonObject info = new JsonObject();
            info.addProperty("sumInterestMoney", money(sum(account.interest)));
            info.addProperty("sumThirtyInterestMoney", money(thirty));
            info.addProperty("beginDate", iso(begin));
            info.addProperty("endDate", iso(end));
            info.add("interestList", list);
            JsonObject data = new JsonObject();
            data.add("interestInfoVO", info);
            return data;
        });

        // the consumptions and repayments of the month the app sends (an ISO date in that month)
        server.on("/investor/center/calendar", call -> {
            Account account = account(call.requireLogin());
            String month = call.str("month");
            YearMonth yearMonth;
            try {
                yearMonth = YearMonth.parse(month == null || month.length() < 7 ? "" : month.substring(0, 7));
            } catch (DateTimeParseException e) {
                throw new ApiError("1", "月份格式不正确");
            }
            JsonObject data = new JsonObject();
            data.add("consume", days(account.consume, yearMonth));
            data.add("repay", days(account.repay, yearMonth));
            return data;
        });

        // the latest version; its number can be set with -Dtianshipai.latest_version (read per request)
        server.on("/platform/version/new", call -> {
            JsonObject latest = new JsonObject();
            latest.addProperty("number", System.getProperty("tianshipai.latest_version", version.get("number").getAsString()));
            latest.addProperty("url", server.baseUrl() + version.get("file").getAsString());
            latest.add("content", version.get("content"));
            latest.add("force", version.get("force"));
            JsonObject data = new JsonObject();
            data.add("version", latest);
            return data;
        });
    }

    /** Month offsets from the current month and a day of that month. */
    private static void readMonthEntries(JsonArray items, LocalDate today, List<Entry> into) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            LocalDate date = today.withDayOfMonth(1).plusMonths(item.get("month").getAsInt())
                    .withDayOfMonth(item.get("day").getAsInt());
            into.add(new Entry(date, new BigDecimal(item.get("money").getAsString())));
        }
    }

    private Account account(JsonObject investor) {
        String id = investor.get("id").getAsString();
        Account account = accounts.get(id);
        if (account == null) {
            account = new Account();
            accounts.put(id, account);
        }
        return account;
    }

    /** [{day, money}] of one month, the records of each day added up, in day order. */
    private static JsonArray days(List<Entry> entries, YearMonth month) {
        Map<Integer, BigDecimal> byDay = new TreeMap<>();
        for (Entry entry : entries) {
            if (YearMonth.from(entry.date).equals(month)) {
                byDay.merge(entry.date.getDayOfMonth(), entry.money, BigDecimal::add);
            }
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<Integer, BigDecimal> day : byDay.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("day", String.valueOf(day.getKey()));
            item.addProperty("money", money(day.getValue()));
            days.add(item);
        }
        return days;
    }

    private static BigDecimal sum(List<Entry> entries) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry entry : entries) {
            sum = sum.add(entry.money);
        }
        return sum;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String iso(LocalDate day) {
        return day + "T00:00:00+08:00";
    }
}
