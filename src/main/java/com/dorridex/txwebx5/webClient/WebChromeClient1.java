/*
 * Bridges WebView chrome events to a LifeCallback and runs the page's file chooser. Progress and
 * title events go to lifeCallback, while JavaScript dialogs and icon events are only logged and
 * left to the WebView's default handling. A file request from the page stores its ValueCallback in
 * filePathCallback and starts a system chooser that offers the content picker and a camera capture
 * into captureFile. The chooser result reaches the Activity, and passing it to onActivityResult is
 * what hands the chosen or captured Uri back to the page. The Context is held weakly, so the
 * chooser is only launched while that Context is still an Activity.
 */
package com.dorridex.txwebx5.webClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorridex.txwebx5.R;
import com.dorridex.txwebx5.TBSSdk;
import com.dorridex.txwebx5.interfaces.LifeCallback;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 进度条、选择文件、可以在此类监听 Console 输出等
 */
public class WebChromeClient1 extends WebChromeClient {

    /**
     * Held weakly so this client does not keep the Context alive; get() may later return null,
     * which launchFileChooser checks before use.
     */
    public final WeakReference<Context> contextRef;
    public LifeCallback lifeCallback;
    // 文件选择回调
    public ValueCallback<Uri[]> filePathCallback = null;

    // 拍照临时图片
    public final File captureFile;

    // 选择文件返回RequestCode
    public static final int REQUEST_CODE_FILE_CHOOSER = 2000;

    /**
     * onActivityResult reports this request code as handled but does nothing else with its result.
     */
    public static final int REQUEST_CODE_SECONDARY = 3000;

    public String cachePath = null;

    /**
     * The image cache directory is created up front so the camera can write captureFile into it;
     * mkdirs returns false when the directory already exists, which is why its result is ignored.
     */
    public WebChromeClient1(final Context context, LifeCallback callback) {
        this.contextRef = new WeakReference<>(context);
        long time = SystemClock.elapsedRealtime();
        cachePath = context.getCacheDir().getPath() + File.separator + "image";
        //noinspection ResultOfMethodCallIgnored
        new File(cachePath).mkdirs();
        // The name repeats the same elapsed-time value twice, so a time of 12345 gives
        // tmp_12345-12345 inside the image cache directory.
        this.captureFile = new File(cachePath, "tmp_" + time + "-" + time);
        lifeCallback=callback;
        TBSSdk.Companion.getInstance().log("$lifeCallback="+lifeCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Content
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves console messages to the WebView's default handling.
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Window
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCloseWindow(final WebView window) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Alerts
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onJsAlert(
            final WebView view, final String url, final String message, final JsResult result) {
        TBSSdk.Companion.getInstance().log(", [onJsAlert], url: " + url + ", message: " + message);
        // Returning false here and in the other dialog callbacks lets the WebView show its default
        // dialog for the page.
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(
            WebView view, String url, String message, JsResult result) {

        TBSSdk.Companion.getInstance().log(
                ", [onJsBeforeUnload], url: " + url + ", message: " + message);
        return false;
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
        TBSSdk.Companion.getInstance().log(", [onJsConfirm], url: " + url + ", message: " + message);
        return false;
    }

    @Override
    public boolean onJsPrompt(
            final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
        TBSSdk.Companion.getInstance().log(
                ", [onJsPrompt], url: " + url + ", message: " + message + ", defaultValue: "
                        + defaultValue);
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Focus
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onRequestFocus(final WebView view) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Titles and Icons
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
        TBSSdk.Companion.getInstance().log("$lifeCallback="+lifeCallback+" 原生当前加载进度："+newProgress);
        // lifeCallback may be null because the constructor accepts any callback; progress is
        // passed on unchanged in the 0 to 100 range.
        if (null != lifeCallback) {
            lifeCallback.onProgress(newProgress);
        }
    }

    @Override
    public void onReceivedIcon(final WebView view, final Bitmap icon) {
        TBSSdk.Companion.getInstance().log(", [onReceivedIcon], icon: " + icon);
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);
        if (null != lifeCallback) {
            lifeCallback.onTitleReceived(title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(
            final WebView view, final String url, final boolean precomposed) {

        TBSSdk.Companion.getInstance().log(
                ", [onReceivedTouchIconUrl], url: " + url + ", precomposed: " + precomposed);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        // Without an Activity there is nothing to call startActivityForResult on, so the callback
        // is completed at once with null, which the page sees as nothing selected; returning true
        // tells the WebView this client has taken charge of the callback.
        if (!(contextRef.get() instanceof Activity)) {
            // No Activity to launch the chooser from: report that nothing was chosen.
            filePathCallback.onReceiveValue(null);
            return true;
        }
        // Kept until onActivityResult delivers the chosen Uri; a new request replaces any earlier
        // stored callback.
        this.filePathCallback = filePathCallback;
        launchFileChooser();
        return true;
    }

    /**
     * 调用文件选择器
     */
    private void launchFileChooser() {
        // The weak reference may have been cleared or may hold a non-Activity Context by now, and
        // startActivityForResult needs an Activity.
        if (null == contextRef.get() || !(contextRef.get() instanceof Activity)) {
            return;
        }

        final Context context = contextRef.get();

        final Intent fileChooser = new Intent(Intent.ACTION_GET_CONTENT);
        fileChooser.addCategory(Intent.CATEGORY_OPENABLE);
        fileChooser.setType("*/*");

        // The camera intent is offered as an extra initial choice, while the GET_CONTENT intent
        // set as EXTRA_INTENT is the chooser's main target, so the user can either pick any
        // openable file or take a photo.
        final Intent chooserIntent = createChooserIntent(createImageCaptureIntent(captureFile));
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileChooser);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.chooser_title));

        ((Activity) context).startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * 创建文件选择器 Intent
     * @param intents 自定义项
     */
    public static Intent createChooserIntent(final Intent... intents) {
        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    /**
     * 创建照相获取图片文件的 Intent
     * @param output 输出图片文件
     */
    public static Intent createImageCaptureIntent(final File output) {
        // Deleting the old file first means captureFile exists afterwards only if the camera wrote
        // to it, which onActivityResult uses to tell a photo apart from a picked file.
        final Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 删除旧文件
        //noinspection ResultOfMethodCallIgnored
        output.delete();
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return imageCapture;
    }

    private Intent createRecordSoundIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * 将选择的/拍摄的文件数据传递给网页
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Returns true when the request code belongs to this client, so the caller knows the
        // result was consumed; any other code returns false.
        if (REQUEST_CODE_FILE_CHOOSER == requestCode) {
            if (null == filePathCallback) {
                return true;
            }

            Uri result = null;

            // A successful result with an existing captureFile counts as a photo and wins over any
            // data Uri; otherwise a successful result uses the Uri in data. A cancelled or failed
            // result leaves result null, so for example RESULT_CANCELED sends null to the page.
            if (Activity.RESULT_OK == resultCode && captureFile.exists()) {
                result = Uri.fromFile(captureFile);
            } else if (Activity.RESULT_OK == resultCode && null != data) {
                result = data.getData();
            }

            TBSSdk.Companion.getInstance().log(", [onActivityResult], file: "
                    + (null == result ? "null" : result.toString()));
            if (null != filePathCallback) {
                // The page expects an array, so a single Uri is wrapped as a one-element array,
                // and no selection is passed as null.
                filePathCallback.onReceiveValue((null == result) ? null : new Uri[]{result});
            }

            return true;
        }

        return REQUEST_CODE_SECONDARY == requestCode;
    }
}
