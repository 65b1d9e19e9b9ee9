package com.quararen.renovace2.request.download;

/**
 * Progress of a {@link DownloadRequest}. Called on OkHttp's threads, except onStart, which runs
 * on the thread that started the download.
 */
public abstract class DownloadListener {

    public abstract void onStart();

    /**
     * progress is the bytes read so far, total the content length (-1 when unknown). isFinish is
     * true once, on the read that reaches the end of the body.
     */
    public abstract void onProgress(long progress, long total, boolean isFinish);

    public abstract void onError(Throwable throwable);
}
