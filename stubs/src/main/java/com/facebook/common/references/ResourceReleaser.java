// Stand-in for Fresco (com.facebook.fresco): releases a resource when its last reference closes (not the real library).
package com.facebook.common.references;

public interface ResourceReleaser<T> {
    void release(T value);
}
