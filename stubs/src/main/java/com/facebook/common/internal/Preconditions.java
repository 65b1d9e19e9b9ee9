// Stand-in for Fresco (com.facebook.fresco): argument checks (not the real library).
package com.facebook.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
