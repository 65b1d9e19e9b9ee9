package com.quararen.permission;

/**
 * Result of a {@link PermissionHelper#request} call, on the main thread.
 */
public interface PermissionCallback {

    /**
     * Every requested permission is granted.
     */
    void onGranted();

    /**
     * The first permission found denied, with the reason given for it at request time (null when
     * none was given). Does nothing unless overridden.
     */
    default void onDenied(String permission, String reason) {
    }
}
