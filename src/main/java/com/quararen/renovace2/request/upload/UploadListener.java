package com.quararen.renovace2.request.upload;

import java.io.IOException;

import okhttp3.Response;

/**
 * Outcome and progress of an {@link UploadRequest}. Every method has a body, so a caller
 * overrides only what it needs: onError goes on to onFailure, and onResponse to onSuccess. All but
 * onStart are called on OkHttp's threads.
 */
public abstract class UploadListener {

    public void onStart() {
    }

    /**
     * progress is the bytes written so far and total the body length; isFinished is true when
     * they meet.
     */
    public void onProgress(long progress, long total, boolean isFinished) {
    }

    /**
     * The request did not reach the server or got no answer.
     */
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    /**
     * The server answered, with any HTTP status.
     */
    public void onResponse(Response response) throws IOException {
        onSuccess(response);
    }

    public void onFailure(Throwable e) {
    }

    /**
     * The body is not read here; the listener reads and closes it.
     */
    public void onSuccess(Response response) {
    }
}
