// Stand-in for Fresco (com.facebook.fresco): marker annotation (not the real library).
package com.facebook.common.internal;

/** Marks a member that is visible only so that tests can reach it. */
public @interface VisibleForTesting {
}
