package com.galmeto.base.been;

/**
 * Upload state kept on PhotoOrVideoBeen.uploadStatus. It is not parcelled and no caller reads a
 * field of it.
 */
public class UploadStatus {
}
