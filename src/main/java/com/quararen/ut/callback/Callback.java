package com.quararen.ut.callback;

/**
 * Receives one value.
 */
public interface Callback<T> {
    void call(T t);
}
