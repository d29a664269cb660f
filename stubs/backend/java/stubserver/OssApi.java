package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the OSS image store: PUT /BUCKET/KEY stores the object (path-style, as the app's
 * OSS client sends it to an address on this machine), GET serves it back at the address that
 * ImagePathUtils gives.
 */
class OssApi implements StubServer.Api {
    private final Map<String, byte[]> objects = new HashMap<>();

    @Override
    public void register(StubServer server) {
        String bucket = "/" + System.getProperty("tianshipai.oss_bucket", "tianshipai") + "/";
        server.prefix(bucket, call -> {
            if ("PUT".equals(call.method)) {
                objects.put(call.path, call.rawBody);
                Raw stored = new Raw(200, "text/plain", new byte[0]);
                stored.headers.put("ETag", "\"" + UUID.nameUUIDFromBytes(call.rawBody) + "\"");
                stored.headers.put("x-oss-request-id", UUID.randomUUID().toString());
                return stored;
            }
            byte[] object = objects.get(call.path);
            return object == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "image/jpeg", object);
        });
    }
}
