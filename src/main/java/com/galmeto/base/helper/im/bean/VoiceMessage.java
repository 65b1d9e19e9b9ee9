package com.galmeto.base.helper.im.bean;

import android.text.TextUtils;

import com.quararen.ut.AppCache;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;

/**
 * Voice message: a sound file and its length in seconds. A received clip has no local file at
 * first; it is downloaded into the app's cache folder and path is set when the copy is done.
 */
public class VoiceMessage extends IMMessage<TIMSoundElem> {

    public String path = "";

    public long duration;

    public VoiceMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public VoiceMessage(String path, long duration) {
        this.path = path;
        this.duration = duration;
        timElem = new TIMSoundElem();
        timElem.setPath(path);
        timElem.setDuration(duration);
        // The element is attached at construction, so buildTimMsg only returns the message.
        timMessage.addElement(timElem);
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[语音]";
    }

    @Override
    public void save() {

    }

    @Override
    public void parseIMMessage(TIMSoundElem timElem) {
        duration = timElem.getDuration();
        path = timElem.getPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return;
        }
        path = "";
        String name = TextUtils.isEmpty(timElem.getUuid()) ? String.valueOf(timMessage.getMsgUniqueId()) : timElem.getUuid();
        File dir = new File(AppCache.getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, name);
        if (file.exists() && file.length() > 0) {
            path = file.getAbsolutePath();
            return;
        }
        timElem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                file.delete();
            }

            @Override
            public void onSuccess() {
                path = file.getAbsolutePath();
            }
        });
    }

    public String getPath() {
        return path;
    }

    /**
     * Length in seconds.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * The length as shown in the bubble, e.g. 5".
     */
    public String getDurationStr() {
        return duration + "\"";
    }
}
