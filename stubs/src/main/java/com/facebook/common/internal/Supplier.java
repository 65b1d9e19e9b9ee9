// Stand-in for Fresco (com.facebook.fresco): value supplier (not the real library).
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}
