/*
 * Downloads an APK update with OkDownload and hands the finished file to ApkInstallUtils for
 * installation. download forwards to startDownload. If the target file exists and this instance
 * has already completed a download, startDownload installs immediately; otherwise it enqueues a
 * task. That task's listener reports progress and the outcome to the caller's callback and
 * installs the file on success. The finished flag is the only state carried between calls.
 */
package com.galmeto.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.quararen.ut.constans.FileConstants;
import com.galmeto.update.callback.IupdateDialogCallBack;

import java.io.File;

public class UpdateDownloader {
    /**
     * Per instance. A new UpdateDownloader downloads again even when the file is already on disk.
     */
    public boolean finished=false;
    public Context context;

    public UpdateDownloader(Context context) {
        this.context = context;
    }


    public void download(String title, String url, final String authority,final IupdateDialogCallBack callBack) {
        startDownload(title,url,authority,callBack);
    }
    @SuppressLint("CheckResult")
    private void startDownload(String title,String url,final String authority,final IupdateDialogCallBack callBack){
        // Built by plain string concatenation, so this path names the file the task writes only
        // when the download directory string ends with a separator.
        final File file=new File(getDownloadDir()+buildApkName(title));
        if(file.exists()&&finished)
        {
            installApk(file,authority);
            return;
        }
        Toast.makeText(context,"开始下载",Toast.LENGTH_SHORT).show();
         // setPassIfAlreadyCompleted(false) makes the task download even if it was completed
         // before. Progress callbacks come no more often than every 30 ms.
         DownloadTask.Builder builder = new DownloadTask.Builder(url,new File(getDownloadDir())).setFilename(buildApkName(title)).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false);
        // Callbacks are delivered on the UI thread, so the toasts and the dialog callback may
        // touch views.
        builder.setAutoCallbackToUIThread(true);
        DownloadTask task = builder.build();
        task.enqueue(new DownloadListener3() {
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void error(@NonNull DownloadTask task, @NonNull Exception realCause) {
                // Clearing the flag makes the next download call fetch the file again instead of
                // installing a partial one.
                finished=false;
                Toast.makeText(context,R.string.update_error,Toast.LENGTH_SHORT).show();
                callBack.onDownloadFinish(false);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                callBack.onDownloadProgress(currentOffset,totalLength);
            }

            @Override
            public void started(@NonNull DownloadTask task) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {

            }

            @Override
            public void completed(@NonNull DownloadTask task) {
                Toast.makeText(context,R.string.update_finsih,Toast.LENGTH_SHORT).show();
                // Success is reported to the callback before the file is checked. Installation
                // happens only if the file exists.
                callBack.onDownloadFinish(true);
                if(fileExists(file)) {
                    finished=true;
                    installApk(file, authority);
                }
            }

            @Override
            public void canceled(@NonNull DownloadTask task) {

            }

            @Override
            public void warn(@NonNull DownloadTask task) {

            }
        });
    }

    private void deleteFile(File file) {
        if(file.exists())
            file.delete();
    }

    private void installApk(File file, String authority) {
        ApkInstallUtils.installApk(context, file, authority);
    }

    private boolean fileExists(File file) {
        return file.exists();
    }

    private String buildApkName(String appName) {
        // Appends the fixed suffix with no separator, so a title of "Demo" gives "Demoupdate.apk".
        return appName + "update.apk";
    }

    private String getDownloadDir() {
        return FileConstants.DOWNLOAD_PATH;
    }
}
