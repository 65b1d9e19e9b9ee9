/*
 * Declares the parse and serialize calls JsonUtilWrapper forwards, so the JSON library can be
 * swapped.
 */
package com.quararen.json;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The JSON library behind {@link JsonUtil}.
 */
public interface IJsonProcessor {

    <M> M fromJson(String json, Class<M> cls);

    <M> M fromJson(String json, Type type);

    String toJson(Object obj);

    <M> String toJsonList(List<M> list);
}
