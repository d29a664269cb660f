package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Account and security (me/zhanghuyuanquan): profile (nickname, avatar), real name, bank card,
 * login mobile, login password, and the pay password. The state lives on the investor object
 * (nickName, picture, realName, idCard, mobile, password (MD5), bankCard, payPasswordSet).
 *
 * The Sina Pay pages (change the Sina-bound phone, set or change the pay password) are a plain
 * stand-in: the endpoints hand out the address of a page under /sina/ served here, which says what
 * it is and links back to the returnUrl the app sent. Asking for the set-pay-password page sets
 * the pay password (the stand-in does not collect one).
 */
class SecurityApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
        // nickName or picture (OSS key); answers with the user
        server.on("/investor/setInfo", call -> {
            JsonObject investor = call.requireLogin();
            String nickName = call.str("nickName");
            String picture = call.str("picture");
            if (nickName == null && picture == null) {
                throw new ApiError("1", "没有要修改的内容");
            }
            if (nickName != null) {
                investor.addProperty("nickName", nickName);
            }
            if (picture != null) {
                investor.addProperty("picture", picture);
            }
            return Store.userInfo(investor);
        });

        // the same rule as SMRZActivity: a name of 2 characters or more, an 18-character id
        server.on("/investor/safe/setRealName", call -> {
            JsonObject investor = call.requireLogin();
            String realName = call.str("realName");
            String idcard = call.str("idcard");
            if (realName == null || realName.trim().length() <= 1 || idcard == null || idcard.length() != 18) {
                throw new ApiError("1", "请检查您填写的内容");
            }
            investor.addProperty("realName", realName);
            investor.addProperty("idCard", idcard);
            return new JsonObject();
        });

        // {bankCardVO: {bankName, bankNumber, bankCode}} or bankCardVO null
        server.on("/investor/safe/cardInfo", call -> {
            JsonObject investor = call.requireLogin();
            JsonObject data = new JsonObject();
            data.add("bankCardVO", investor.has("bankCard") ? investor.get("bankCard") : JsonNull.INSTANCE);
            return data;
        });

        // the new login mobile (the app checks the SMS codes itself)
        server.on("/investor/safe/modifyLocalMobile", call -> {
            JsonObject investor = call.requireLogin();
            String newMobile = call.str("newMobile");
            if (newMobile == null || !newMobile.matches("1\\d{10}")) {
                throw new ApiError("1", "请检查您填写的手机号");
            }
            JsonObject holder = server.store.investorByMobile(newMobile);
            if (holder != null && holder != investor) {
                throw new ApiError("1", "该手机号已被使用");
            }
            investor.addProperty("mobile", newMobile);
            return new JsonObject();
        });

        // the Sina page that changes the phone bound to the pay account; needs a pay password
        server.on("/investor/safe/modifyMobile", call -> {
            JsonObject investor = call.requireLogin();
            if (isEmpty(investor, "realName")) {
                throw new ApiError("1", "请先实名认证");
            }
            if (!payPasswordSet(investor)) {
                throw new ApiError("1", "您尚未设置支付密码，请先设置支付密码");
            }
            return page(server, "modifyMobile", call);
        });

        server.on("/investor/safe/isSetPayPassword", call -> {
            JsonObject investor = call.requireLogin();
            JsonObject data = new JsonObject();
            data.addProperty("success", payPasswordSet(investor));
            return data;
        });

        server.on("/investor/safe/setPayPassword", call -> {
            JsonObject investor = call.requireLogin();
            if (payPasswordSet(investor)) {
                throw new ApiError("1", "支付密码已设置");
            }
            JsonObject data = page(server, "setPayPassword", call);
            investor.addProperty("payPasswordSet", true);
            return data;
        });

        server.on("/investor/safe/updatePayPassword", call -> {
            JsonObject investor = call.requireLogin();
            if (!payPasswordSet(investor)) {
                throw new ApiError("1", "请先设置支付密码");
            }
            return page(server, "updatePayPassword", call);
        });

        // password = MD5(old), newPassword = MD5(new)
        server.on("/investor/safe/modifyPassword", call -> {
            JsonObject investor = call.requireLogin();
            String password = call.str("password");
            String newPassword = call.str("newPassword");
            if (password == null || !investor.get("password").getAsString().equalsIgnoreCase(password)) {
                throw new ApiError("1", "原密码不正确");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                throw new ApiError("1", "请输入新密码");
            }
            investor.addProperty("password", newPassword.toLowerCase());
            return new JsonObject();
        });

        // the Sina pages (stand-in): what the page is, and a link back to the app's returnUrl
        server.prefix("/sina/", call -> {
            String returnUrl = call.str("returnUrl");
            String title;
            switch (call.path) {
                case "/sina/modifyMobile":
                    title = "新浪支付：修改绑定手机";
                    break;
                case "/sina/setPayPassword":
                    title = "新浪支付：设置支付密码";
                    break;
                case "/sina/updatePayPassword":
                    title = "新浪支付：修改支付密码";
                    break;
                default:
                    return new Raw(404, "text/plain", new byte[0]);
            }
            return Raw.page(title, "新浪支付页面的替身(stand-in)。",
                    returnUrl == null ? "" : "<a href=\"" + returnUrl.replace("\"", "&quot;") + "\">完成</a>");
        });
    }

    /** {returnUrl: the address of the stand-in Sina page, carrying the app's returnUrl} */
    private static JsonObject page(StubServer server, String name, Call call) throws ApiError {
        String returnUrl = call.str("returnUrl");
        if (returnUrl == null || returnUrl.isEmpty()) {
            throw new ApiError("1", "缺少returnUrl");
        }
        JsonObject data = new JsonObject();
        try {
            data.addProperty("returnUrl", server.baseUrl() + "/sina/" + name + "?returnUrl=" + URLEncoder.encode(returnUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new ApiError("500", e.toString());
        }
        return data;
    }

    private static boolean payPasswordSet(JsonObject investor) {
        return investor.has("payPasswordSet") && investor.get("payPasswordSet").getAsBoolean();
    }

    private static boolean isEmpty(JsonObject investor, String key) {
        return !investor.has(key) || investor.get(key).isJsonNull() || investor.get(key).getAsString().isEmpty();
    }
}
