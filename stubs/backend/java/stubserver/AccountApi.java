package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Investors' accounts: SMS codes, phone check, register, log in, reset the password, and the
 * register agreement page. No SMS goes out: the code is answered to the app (which compares the
 * typed code itself), printed, and kept here as the phone's last message ({@link #sentSmsCode}).
 */
public class AccountApi implements StubServer.Api {
    private static final Map<String, String> SENT_SMS = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The last code sent to this phone, as its owner would read it; null if none. */
    public static String sentSmsCode(String mobile) {
        return SENT_SMS.get(mobile);
    }

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        // a new 6-digit code for the phone: {mobile, smsCode}
        server.on("/sms/send", call -> {
            String mobile = call.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new ApiError("1", "手机号码格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            SENT_SMS.put(mobile, code);
            System.out.println("stand-in SMS to " + mobile + ": " + code);
            JsonObject data = new JsonObject();
            data.addProperty("mobile", mobile);
            data.addProperty("smsCode", code);
            return data;
        });
        server.on("/investor/mobile/exists", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("exists", store.investorByMobile(call.str("mobile")) != null);
            return data;
        });
        // a new investor with the MD5 password; refused (success false) for a known phone
        server.on("/investor/register", call -> {
            String mobile = call.str("mobile");
            String password = call.str("password");
            JsonObject data = new JsonObject();
            boolean ok = mobile != null && password != null && !password.isEmpty()
                    && store.investorByMobile(mobile) == null;
            if (ok) {
                JsonObject investor = new JsonObject();
                investor.addProperty("id", store.newId());
                investor.addProperty("mobile", mobile);
                investor.addProperty("password", password);
                for (String key : new String[]{"nickName", "realName", "idCard", "picture"}) {
                    investor.add(key, JsonNull.INSTANCE);
                }
                investor.addProperty("balance", "0.00");
                investor.add("bankCard", JsonNull.INSTANCE);
                investor.addProperty("payPasswordSet", false);
                store.investors.add(investor);
            }
            data.addProperty("success", ok);
            return data;
        });
        // mobile and the MD5 password; a match gets new keys for signing its requests
        server.on("/investor/login", call -> {
            JsonObject investor = store.investorByMobile(call.str("mobile"));
            JsonObject data = new JsonObject();
            if (investor == null || !investor.get("password").getAsString().equalsIgnoreCase(String.valueOf(call.str("password")))) {
                data.addProperty("success", false);
                return data;
            }
            investor.addProperty("accessKeyId", "AK" + investor.get("id").getAsString() + UUID.randomUUID().toString().substring(0, 8));
            investor.addProperty("securityKeyId", UUID.randomUUID().toString());
            data.addProperty("success", true);
            data.add("accessKeyId", investor.get("accessKeyId"));
            data.add("securityKeyId", investor.get("securityKeyId"));
            data.add("userInfo", Store.userInfo(investor));
            return data;
        });
        // forgot password (logged out): the known phone gets the new MD5 password
        server.on("/investor/safe/resetPassword", call -> {
            JsonObject investor = store.investorByMobile(call.str("mobile"));
            String password = call.str("password");
            boolean ok = investor != null && password != null && !password.isEmpty();
            if (ok) {
                investor.addProperty("password", password);
            }
            JsonObject data = new JsonObject();
            data.addProperty("success", ok);
            return data;
        });
        server.on("/pages/regist-argeement", call -> Raw.page("用户服务协议",
                "欢迎注册天使派会员。注册即表示您同意本协议。",
                "您应妥善保管账号和密码，因您保管不善造成的损失由您自行承担。",
                "平台依法保护您的个人信息，未经您同意不会向第三方提供。"));
    }
}
