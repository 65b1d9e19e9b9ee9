package com.galmeto.update.callback;

/**
 * Progress and outcome of an APK download started by UpdateDownloader, on the main thread.
 */
public interface IupdateDialogCallBack {

    void onDownloadProgress(long currentOffset, long totalLength);

    /**
     * @param success true once the file is complete (installation follows), false on an error
     */
    void onDownloadFinish(boolean success);
}
