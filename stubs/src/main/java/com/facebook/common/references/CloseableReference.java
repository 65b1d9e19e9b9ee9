// Stand-in for Fresco (com.facebook.fresco): closeable reference to a pooled value (not the real library).
package com.facebook.common.references;

import java.io.Closeable;

/** Holds a value until close(), which hands it to the releaser once. */
public final class CloseableReference<T> implements Closeable {

    private T value;
    private final ResourceReleaser<T> releaser;

    private CloseableReference(T value, ResourceReleaser<T> releaser) {
        this.value = value;
        this.releaser = releaser;
    }

    /** Null for a null value, as in the library. */
    public static <T> CloseableReference<T> of(T value, ResourceReleaser<T> releaser) {
        return value == null ? null : new CloseableReference<>(value, releaser);
    }

    public synchronized T get() {
        if (value == null) {
            throw new IllegalStateException("reference already closed");
        }
        return value;
    }

    public synchronized boolean isValid() {
        return value != null;
    }

    @Override
    public void close() {
        T released;
        synchronized (this) {
            released = value;
            value = null;
        }
        if (released != null && releaser != null) {
            releaser.release(released);
        }
    }
}
