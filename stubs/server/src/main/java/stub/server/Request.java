// Backend stand-in for the app (the real backend can't be had here): one parsed HTTP request.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Method, normalised path, query and form parameters together, headers, and the base URL the client used. */
public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final HttpExchange exchange;
    public final String body;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = normalise(exchange.getRequestURI().getRawPath());
        parseInto(exchange.getRequestURI().getRawQuery(), params);
        this.body = readBody(exchange.getRequestBody());
        String type = header("Content-Type");
        if (!body.isEmpty() && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
            parseInto(body, params);
        }
    }

    /** "/live//login/" and "live/login" both become "/live/login". */
    static String normalise(String raw) {
        if (raw == null || raw.isEmpty()) return "/";
        String p = ("/" + raw).replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseInto(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** Some fields are sent with encoded=true, i.e. possibly raw; a value that is not valid %-encoding is kept as sent. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    public String header(String name) {
        List<String> v = exchange.getRequestHeaders().get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return !param(name).isEmpty();
    }

    /** http://<Host header or 127.0.0.1:port>/ : what the client used to reach us. */
    public String base() {
        String host = header("Host");
        if (host == null || host.trim().isEmpty()) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        return "http://" + host.trim() + "/";
    }

    public String hostPort() {
        String b = base();
        return b.substring("http://".length(), b.length() - 1);
    }
}
