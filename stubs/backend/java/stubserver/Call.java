package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** One request: method, path, the JSON body merged with the query's parameters, and the caller. */
public class Call {
    public final String method;
    public final String path;
    public final JsonObject params = new JsonObject();
    public final byte[] rawBody;
    final HttpExchange exchange;
    private final Store store;

    Call(StubServer server, HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.store = server.store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        try (InputStream in = exchange.getRequestBody()) {
            rawBody = in.readAllBytes();
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(rawBody, StandardCharsets.UTF_8).trim();
        if (type != null && type.contains("json") && text.startsWith("{")) {
            for (java.util.Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter as text, null when absent or JSON null. */
    public String str(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A parameter as a whole number, the default when absent or not a number. */
    public int num(String name, int defaultValue) {
        try {
            String value = str(name);
            return value == null ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The investor whose Authorization header ("accessKeyId:signature") checks out: the signature
     * is HMAC-SHA256, in lower-case hex, keyed with the investor's security key, over
     * method + path + the Datetime header. Null for anyone else.
     */
    public JsonObject investor() {
        String authorization = header("Authorization");
        String datetime = header("Datetime");
        int colon = authorization == null ? -1 : authorization.lastIndexOf(':');
        if (colon < 0 || datetime == null) {
            return null;
        }
        JsonObject investor = store.investorByAccessKey(authorization.substring(0, colon));
        if (investor == null) {
            return null;
        }
        String expected = hmacSha256(investor.get("securityKeyId").getAsString(), method + path + datetime);
        return expected.equals(authorization.substring(colon + 1)) ? investor : null;
    }

    /** The signed-in investor, or the refusal that a request without a valid signature gets. */
    public JsonObject requireLogin() throws ApiError {
        JsonObject investor = investor();
        if (investor == null) {
            throw new ApiError("401", "请先登录");
        }
        return investor;
    }

    static String hmacSha256(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
