// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.TXLivePusher): not the real library.
// No camera is opened and nothing is encoded or sent; it keeps the state it is given.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    private TXLivePushConfig config;
    private ITXLivePushListener pushListener;
    private VideoCustomProcessListener processListener;
    private TXCloudVideoView previewView;
    private String url;
    private boolean pushing;
    private boolean paused;
    private boolean mirror;
    private boolean frontCamera = true;
    private int videoQuality;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.pushListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        this.processListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        this.previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        this.previewView = null;
    }

    public int startPusher(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return -1;
        }
        url = pushUrl;
        pushing = true;
        paused = false;
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
        url = null;
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        paused = false;
    }

    /**
     * Only the quality is kept, and both adjust flags are ignored. The SDK applies the preset and
     * its bitrate and resolution adjustment to the stream.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        this.videoQuality = quality;
    }

    public boolean switchCamera() {
        frontCamera = !frontCamera;
        return true;
    }

    public boolean setMirror(boolean enable) {
        this.mirror = enable;
        return true;
    }

    /**
     * All four values are ignored and true is returned. The SDK applies the beauty, whitening and
     * ruddy levels to the camera picture.
     */
    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    /** Returns -1: nothing is being sent, so no frame is taken. */
    public int sendCustomVideoTexture(int textureId, int width, int height) {
        return pushing ? 0 : -1;
    }

    public int sendCustomVideoData(byte[] buffer, int bufferType, int width, int height) {
        return pushing ? 0 : -1;
    }
}
