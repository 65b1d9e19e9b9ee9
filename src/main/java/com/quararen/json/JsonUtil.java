/*
 * Static front for JSON conversion that forwards every call to one shared JsonUtilWrapper, whose
 * processor setProcessor replaces. Both fromJson overloads return null for null or empty input
 * without calling the wrapper.
 */
package com.quararen.json;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

    /**
     * Public and non-final, so every caller in the process shares this one instance.
     */
    public static JsonUtilWrapper wrapper = new JsonUtilWrapper();

    public static void setProcessor(IJsonProcessor processor) {
        wrapper.setProcessor(processor);
    }

    public static <M> M fromJson(String json, Class<M> cls) {
        if (!TextUtils.isEmpty(json)) {
            return wrapper.fromJson(json, cls);
        }

        return null;
    }

    public static <M> M fromJson(String json, Type type) {
        if (!TextUtils.isEmpty(json)) {
            return wrapper.fromJson(json, type);
        }

        return null;
    }

    public static <M> String toJson(M cls) {
        return wrapper.toJson(cls);
    }

    public static <M> String toJsonList(List<M> infos) {
        return wrapper.toJsonList(infos);
    }
}
