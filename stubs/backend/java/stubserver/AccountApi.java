package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/** Investors' accounts: log in. */
class AccountApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
        Store store = server.store;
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
    }
}
