// Backend stand-in for the app (the real backend can't be had here): what a handler answers.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An HTTP status, a content type and bytes; helpers build the app's {code,message,data} envelope. */
public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /** Success envelope: {"code":200,"message":"ok","data":data}. */
    public static Reply ok(JsonElement data) {
        return json(envelope(200, "ok", data));
    }

    public static Reply ok() {
        return ok(new JsonObject());
    }

    /** List page envelope: data plus npi (-1 = no more) and total, as CommonListResult reads them. */
    public static Reply page(JsonElement list, int npi, int total) {
        JsonObject o = envelope(200, "ok", list);
        o.addProperty("npi", npi);
        o.addProperty("total", String.valueOf(total));
        o.addProperty("is_set_btn", false);
        return json(o);
    }

    /** Error envelope: {"code":code,"message":message,"data":null}. Sent with HTTP 200; the app reads the code. */
    public static Reply error(int code, String message) {
        return json(envelope(code, message, JsonNull.INSTANCE));
    }

    public static Reply html(int status, String html) {
        return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }
}
