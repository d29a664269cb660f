/*
 * Holds a response sent without the JSON envelope (status, content type, body, extra headers);
 * page builds UTF-8 HTML from a title and paragraphs, and resource reads a class-path file,
 * answering 404 when absent.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A response sent as it is, without the envelope: a page, a file, an image. */
public class Raw {
    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw html(String html) {
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A page with a title and paragraphs. */
    public static Raw page(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String paragraph : paragraphs) {
            html.append("<p>").append(paragraph).append("</p>");
        }
        return html(html.append("</body></html>").toString());
    }

    /** A file from stubs/backend/data (on the class path under stubdata/), 404 when missing. */
    public static Raw resource(String name) throws ApiError {
        try (InputStream in = Raw.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null || name.contains("..")) {
                return new Raw(404, "text/plain", new byte[0]);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return new Raw(200, type, out.toByteArray());
        } catch (IOException e) {
            throw new ApiError("500", e.toString());
        }
    }
}
