/*
 * Routes every parse and serialize call through one replaceable IJsonProcessor held per wrapper
 * instance. setProcessor swaps it for every later call, and the nested Gson processor is used
 * until then.
 */
package com.quararen.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Hands every call to its processor; until one is set, that is a Gson processor.
 */
public class JsonUtilWrapper {

    private IJsonProcessor processor = new GsonProcessor();

    /**
     * Takes effect for every later call on this wrapper; after a null processor each later call
     * throws NullPointerException.
     */
    public void setProcessor(IJsonProcessor processor) {
        this.processor = processor;
    }

    public <M> M fromJson(String json, Class<M> cls) {
        return processor.fromJson(json, cls);
    }

    public <M> M fromJson(String json, Type type) {
        return processor.fromJson(json, type);
    }

    /**
     * Generic only for callers; the object reaches the processor as a plain Object.
     */
    public <M> String toJson(M obj) {
        return processor.toJson(obj);
    }

    public <M> String toJsonList(List<M> list) {
        return processor.toJsonList(list);
    }

    /**
     * Gson that leaves out the fields the beans mark as not (de)serialized, with either Gson's
     * {@code @Expose(serialize = false)} or fastjson's {@code @JSONField(serialize = false)},
     * such as the SDK message an IM bean carries.
     */
    public static class GsonProcessor implements IJsonProcessor {

        /**
         * Built once per processor and reused for every call; the read and write sides get
         * separate strategies, so a field can be written but not read, or the reverse.
         */
        private final Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Expose expose = f.getAnnotation(Expose.class);
                        JSONField jsonField = f.getAnnotation(JSONField.class);
                        // A field is skipped only when an annotation is present with its flag
                        // false; fields with neither annotation, or with @Expose defaults, are
                        // kept, because excludeFieldsWithoutExposeAnnotation is not set.
                        return (expose != null && !expose.serialize())
                                || (jsonField != null && !jsonField.serialize());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole type is excluded; only the per-field annotations count.
                        return false;
                    }
                })
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Expose expose = f.getAnnotation(Expose.class);
                        JSONField jsonField = f.getAnnotation(JSONField.class);
                        // Same rule on the read side, checking deserialize instead of serialize.
                        return (expose != null && !expose.deserialize())
                                || (jsonField != null && !jsonField.deserialize());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        @Override
        public <M> M fromJson(String json, Class<M> cls) {
            return gson.fromJson(json, cls);
        }

        @Override
        public <M> M fromJson(String json, Type type) {
            return gson.fromJson(json, type);
        }

        @Override
        public String toJson(Object obj) {
            return gson.toJson(obj);
        }

        @Override
        public <M> String toJsonList(List<M> list) {
            return gson.toJson(list);
        }
    }
}
