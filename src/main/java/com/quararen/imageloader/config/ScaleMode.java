package com.quararen.imageloader.config;

/**
 * How the decoded bitmap is fitted to the requested size.
 */
public enum ScaleMode {
    /**
     * Scales until both sides cover the size, then crops the centre.
     */
    CENTER_CROP
}
