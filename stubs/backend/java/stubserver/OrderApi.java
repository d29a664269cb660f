package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscriptions (order area): the order form's figures, the subscription and its pay page, and
 * the subscription agreement page. The projects' names and figures are the catalogue's
 * (Store.projects), the money invested before this run is their completePct of the credit line;
 * this area's own figure (angelCredit) is seeded from data/order.json, keyed by projId, "0" where
 * the seed has none.
 *
 * The pay service (Sina) is not rebuilt: /sina/invest/pay is a plain stand-in page that takes no
 * money and answers that the subscription is still unpaid, with a link back to the app's return
 * URL. Only a test may make it answer paid, by setting StubServer.sinaPayAnswersPaid (as for
 * MoneyApi's pay page): opening the page then pays the subscription from the
 * investor's balance.
 */
class OrderApi implements StubServer.Api {
    private final JsonObject angelCredits = Store.seed("order").getAsJsonObject();
    private Store store;
    /** Subscriptions made in this run: orderNo, investorId, projId, projStageId, money, returnUrl, status. */
    private final List<JsonObject> subscriptions = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        store = server.store;
        // 订单填写：项目期的数字与投资人的可用余额
        server.on("/finance/investor/invest/init", call -> {
            JsonObject investor = call.requireLogin();
            JsonObject project = project(call);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"merchantCode", "angelCredit", "creditLine", "interest", "lockPeriod",
                    "merchantName", "minMoney", "projCode", "projName", "purchaseAbility", "repayPeriod"}) {
                data.add(key, project.get(key));
            }
            data.addProperty("appImage", server.baseUrl() + project.get("appImage").getAsString());
            data.addProperty("balance", investor.get("balance").getAsString());
            data.addProperty("lastInvestMoney", lastInvestMoney(call.str("projId"), project).toPlainString());
            data.addProperty("money", call.str("money"));
            return data;
        });
        // 认购支付：检查金额，记下待支付的认购，返回支付页
        server.on("/finance/investor/invest/pay", call -> {
            JsonObject investor = call.requireLogin();
            JsonObject project = project(call);
            BigDecimal money;
            try {
                money = new BigDecimal(String.valueOf(call.str("money")));
            } catch (NumberFormatException e) {
                throw new ApiError("1", "认购金额格式不正确");
            }
            if (money.signum() <= 0) {
                throw new ApiError("1", "认购金额格式不正确");
            }
            if (money.compareTo(new BigDecimal(investor.get("balance").getAsString())) > 0) {
                throw new ApiError("1", "您的余额不足，请先充值");
            }
            if (money.compareTo(new BigDecimal(project.get("minMoney").getAsString())) < 0) {
                throw new ApiError("1", "认购金额不能小于起购金额");
            }
            if (money.compareTo(lastInvestMoney(call.str("projId"), project)) > 0) {
                throw new ApiError("1", "认购金额不能大于剩余可投金额");
            }
            JsonObject subscription = new JsonObject();
            subscription.addProperty("orderNo", store.newId());
            subscription.add("investorId", investor.get("id"));
            subscription.addProperty("projId", call.str("projId"));
            subscription.addProperty("projStageId", call.str("projStageId"));
            subscription.addProperty("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            subscription.addProperty("ip", call.str("ip"));
            subscription.addProperty("returnUrl", call.str("returnUrl"));
            subscription.addProperty("status", "pending");
            synchronized (subscriptions) {
                subscriptions.add(subscription);
            }
            JsonObject data = new JsonObject();
            data.addProperty("html", "<html><head><meta charset=\"utf-8\"></head>"
                    + "<body onload=\"document.forms[0].submit()\">"
                    + "<form action=\"" + server.baseUrl() + "/sina/invest/pay\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"orderNo\" value=\"" + subscription.get("orderNo").getAsString() + "\"/>"
                    + "<input type=\"submit\" value=\"前往新浪支付\"/></form></body></html>");
            return data;
        });
        // 新浪支付的替身页：不收款，答复未支付（测试设 StubServer.sinaPayAnswersPaid 时才支付）
        server.on("/sina/invest/pay", call -> {
            JsonObject subscription = subscription(call.str("orderNo"));
            if (subscription == null) {
                return Raw.page("新浪支付", "没有这笔订单");
            }
            String back = "<a href=\"" + subscription.get("returnUrl").getAsString() + "\">返回天使派</a>";
            String money = subscription.get("money").getAsString();
            if (StubServer.sinaPayAnswersPaid && "pending".equals(subscription.get("status").getAsString())) {
                JsonObject investor = null;
                for (JsonObject one : store.investors) {
                    if (one.get("id").equals(subscription.get("investorId"))) {
                        investor = one;
                    }
                }
                if (investor != null) {
                    BigDecimal balance = new BigDecimal(investor.get("balance").getAsString()).subtract(new BigDecimal(money));
                    investor.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    subscription.addProperty("status", "paid");
                }
            }
            if ("paid".equals(subscription.get("status").getAsString())) {
                return Raw.page("新浪支付", "订单 " + subscription.get("orderNo").getAsString() + " 认购金额 ￥" + money, "支付成功", back);
            }
            return Raw.page("新浪支付", "订单 " + subscription.get("orderNo").getAsString() + " 认购金额 ￥" + money,
                    "未支付：这是支付服务的替身，不收款", back);
        });
        // 认购协议
        server.prefix("/mobile/subscription-agreement/", call -> {
            JsonObject project = store.project(String.valueOf(call.str("projId")));
            String investorId = call.path.substring("/mobile/subscription-agreement/".length());
            return Raw.page("天使派消费额度认购协议",
                    "认购人编号：" + investorId,
                    "项目：" + (project == null ? "" : project.get("projName").getAsString()),
                    "认购金额：￥" + call.str("money"),
                    "认购人以认购金额取得项目商户的消费额度，按项目约定的期限获得未消费补偿。");
        });
    }

    /**
     * The project stage that projId and projStageId name, else a refusal: the catalogue's fields
     * under this area's names, the money invested before this run, and angelCredit.
     */
    private JsonObject project(Call call) throws ApiError {
        JsonObject project = store.project(String.valueOf(call.str("projId")));
        if (project == null || !project.get("projStageId").getAsString().equals(call.str("projStageId"))) {
            throw new ApiError("1", "项目不存在");
        }
        JsonObject stage = new JsonObject();
        for (String key : new String[]{"projStageId", "projCode", "projName", "merchantCode", "merchantName", "creditLine",
                "interest", "purchaseAbility", "repayPeriod", "lockPeriod"}) {
            stage.add(key, project.get(key));
        }
        stage.add("minMoney", project.get("miniMoney"));
        stage.add("appImage", project.get("projImg"));
        stage.addProperty("investedMoney", new BigDecimal(project.get("creditLine").getAsString())
                .multiply(new BigDecimal(project.get("completePct").getAsString())).movePointLeft(2)
                .setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonElement own = angelCredits.get(project.get("projId").getAsString());
        stage.addProperty("angelCredit", own == null ? "0" : own.getAsJsonObject().get("angelCredit").getAsString());
        return stage;
    }

    /** The credit line less what was invested before this run and what was paid since. */
    private BigDecimal lastInvestMoney(String projId, JsonObject project) {
        BigDecimal last = new BigDecimal(project.get("creditLine").getAsString())
                .subtract(new BigDecimal(project.get("investedMoney").getAsString()));
        synchronized (subscriptions) {
            for (JsonObject subscription : subscriptions) {
                if (projId.equals(subscription.get("projId").getAsString()) && "paid".equals(subscription.get("status").getAsString())) {
                    last = last.subtract(new BigDecimal(subscription.get("money").getAsString()));
                }
            }
        }
        return last.setScale(2, RoundingMode.HALF_UP);
    }

    private JsonObject subscription(String orderNo) {
        synchronized (subscriptions) {
            for (JsonObject subscription : subscriptions) {
                if (subscription.get("orderNo").getAsString().equals(orderNo)) {
                    return subscription;
                }
            }
        }
        return null;
    }
}
