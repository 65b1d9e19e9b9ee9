package com.quararen.xxliving;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Reads from the backend stand-in (stubs/server) that the tests run against. */
public final class Backend {
    public static String base() {
        return "http://127.0.0.1:" + System.getProperty("xxliving.server.port", "18090");
    }

    public static String get(String pathOrUrl) throws Exception {
        return get(pathOrUrl, null);
    }

    /** GETs as the app does in the session of this token (its AUTHORIZECODE header), or of none. */
    public static String get(String pathOrUrl, String token) throws Exception {
        URL url = new URL(pathOrUrl.startsWith("http") ? pathOrUrl : base() + pathOrUrl);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (token != null) c.setRequestProperty("AUTHORIZECODE", token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** The data of an envelope answer. */
    public static JsonElement data(String path) throws Exception {
        return JsonParser.parseString(get(path)).getAsJsonObject().get("data");
    }

    /** How often the server counted a statistic of this type. */
    public static int statistic(String type) throws Exception {
        JsonObject all = data("/stub/statistics").getAsJsonObject();
        JsonElement n = all.get("/app/rapidlyStatistic type=" + type);
        return n == null ? 0 : n.getAsInt();
    }

    /** The last SMS code the stand-in's phone received. */
    public static String smsCode(String phone) throws Exception {
        JsonElement code = data("/stub/inbox?cellphone=" + phone);
        return code == null || code.isJsonNull() ? null : code.getAsString();
    }

    /** POSTs a form (a=1&b=2) or, when the body starts with "{", JSON; returns the answer's text. */
    public static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
