package com.quararen.prouter.permission;

/**
 * Stops a route whose destination needs a permission the user denied.
 */
public class PermissionDeniedException extends RuntimeException {

    public PermissionDeniedException(String permission) {
        super("permission denied: " + permission);
    }
}
