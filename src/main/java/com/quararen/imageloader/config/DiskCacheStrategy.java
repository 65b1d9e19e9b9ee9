package com.quararen.imageloader.config;

/**
 * Which cached forms of an image are kept on disk.
 */
public enum DiskCacheStrategy {
    /**
     * Both the downloaded data and the decoded, transformed result.
     */
    ALL
}
