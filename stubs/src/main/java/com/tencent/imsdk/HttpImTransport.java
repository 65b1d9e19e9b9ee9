// Stand-in for the Tencent IM SDK (legacy v4 API): transport through the backend stand-in's /im/* endpoints
// (not the real library; this class has no counterpart in the SDK).
package com.tencent.imsdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Every call is one POST of a JSON object to {@code <main>im/<op>}, answered with {code, message, data} (code 0 is
 * success, else an SDK error code). {@code <main>} is the "main" host of the app's host config, fetched once from
 * the host config URL given to the constructor. Blocking: TIMManager calls it on its background thread.
 */
public class HttpImTransport implements ImTransport {

    private static final Gson GSON = new Gson();
    private final String hostConfigUrl;
    private String base;

    public HttpImTransport(String hostConfigUrl) {
        this.hostConfigUrl = hostConfigUrl;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public Result<Void> login(String identifier, String userSig, String sessionId) {
        JsonObject o = args(identifier, sessionId);
        o.addProperty("sig", userSig);
        return call("login", o, null);
    }

    @Override
    public void logout(String identifier, String sessionId) {
        call("logout", args(identifier, sessionId), null);
    }

    @Override
    public Result<List<Record>> poll(String identifier, String sessionId) {
        return call("poll", args(identifier, sessionId), new TypeToken<List<Record>>() { }.getType());
    }

    @Override
    public Result<Record> send(String identifier, String sessionId, Record record) {
        Record r = record.copy();
        LocalImTransport.storeFiles(r);
        JsonObject o = args(identifier, sessionId);
        o.add("record", GSON.toJsonTree(r));
        return call("send", o, Record.class);
    }

    @Override
    public Result<List<Record>> history(String identifier, String sessionId, TIMConversationType type, String peer,
                                        int count, long beforeSeq) {
        JsonObject o = conv(identifier, sessionId, type, peer);
        o.addProperty("count", count);
        o.addProperty("before", beforeSeq);
        return call("history", o, new TypeToken<List<Record>>() { }.getType());
    }

    @Override
    public Result<List<ConversationInfo>> conversations(String identifier, String sessionId) {
        return call("conversations", args(identifier, sessionId),
                new TypeToken<List<ConversationInfo>>() { }.getType());
    }

    @Override
    public Result<Long> setRead(String identifier, String sessionId, TIMConversationType type, String peer,
                                long uptoSeq) {
        JsonObject o = conv(identifier, sessionId, type, peer);
        o.addProperty("upto", uptoSeq);
        return call("read", o, Long.class);
    }

    @Override
    public Result<Void> remove(String identifier, String sessionId, long seq) {
        JsonObject o = args(identifier, sessionId);
        o.addProperty("seq", seq);
        return call("remove", o, null);
    }

    @Override
    public Result<Void> joinGroup(String identifier, String sessionId, String groupId, String reason) {
        JsonObject o = args(identifier, sessionId);
        o.addProperty("group", groupId);
        o.addProperty("reason", reason);
        return call("group/join", o, null);
    }

    @Override
    public Result<Void> quitGroup(String identifier, String sessionId, String groupId) {
        JsonObject o = args(identifier, sessionId);
        o.addProperty("group", groupId);
        return call("group/quit", o, null);
    }

    @Override
    public Result<List<Profile>> getProfiles(String identifier, String sessionId, List<String> identifiers) {
        JsonObject o = args(identifier, sessionId);
        o.add("ids", GSON.toJsonTree(identifiers));
        return call("profile/get", o, new TypeToken<List<Profile>>() { }.getType());
    }

    /** Custom field values go as bytes (a String as its UTF-8 bytes), nick and face as strings. */
    @Override
    public Result<Void> setProfile(String identifier, String sessionId, Map<String, Object> fields) {
        JsonObject f = new JsonObject();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            boolean custom = e.getKey() != null && e.getKey().startsWith(TIMUserProfile.TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX);
            if (custom && !(v instanceof byte[])) {
                v = String.valueOf(v).getBytes(StandardCharsets.UTF_8);
            }
            f.add(String.valueOf(e.getKey()), GSON.toJsonTree(v == null ? "" : v));
        }
        JsonObject o = args(identifier, sessionId);
        o.add("fields", f);
        return call("profile/set", o, null);
    }

    private static JsonObject args(String identifier, String sessionId) {
        JsonObject o = new JsonObject();
        o.addProperty("user", identifier);
        o.addProperty("session", sessionId);
        return o;
    }

    private static JsonObject conv(String identifier, String sessionId, TIMConversationType type, String peer) {
        JsonObject o = args(identifier, sessionId);
        o.addProperty("type", String.valueOf(type));
        o.addProperty("peer", peer == null ? "" : peer);
        return o;
    }

    private <T> Result<T> call(String op, JsonObject body, Type type) {
        try {
            JsonObject answer = JsonParser.parseString(post(base() + "im/" + op, body.toString())).getAsJsonObject();
            int code = answer.get("code").getAsInt();
            String desc = answer.has("message") ? answer.get("message").getAsString() : "";
            if (code != OK) {
                return Result.fail(code, desc);
            }
            JsonElement data = answer.get("data");
            return Result.ok(type == null || data == null || data.isJsonNull() ? null : GSON.<T>fromJson(data, type));
        } catch (Exception e) {
            return Result.fail(ERR_HTTP_REQ_FAILED, String.valueOf(e));
        }
    }

    /** The host config's "main" (the bare config or the data of its envelope). */
    private synchronized String base() throws Exception {
        if (base == null) {
            JsonObject c = JsonParser.parseString(get(hostConfigUrl)).getAsJsonObject();
            if (c.has("data") && c.get("data").isJsonObject()) {
                c = c.getAsJsonObject("data");
            }
            String main = c.get("main").getAsString();
            base = main.endsWith("/") ? main : main + "/";
        }
        return base;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        return read(c);
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
