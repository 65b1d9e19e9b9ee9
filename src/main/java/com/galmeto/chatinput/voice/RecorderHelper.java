package com.galmeto.chatinput.voice;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.quararen.ut.AppCache;

import java.io.File;

/**
 * Records one voice clip at a time with a MediaRecorder (AAC in an .m4a file in the app's cache
 * folder). getFilePath and getDuration describe the last clip once stopRecord has run.
 */
public class RecorderHelper {

    private MediaRecorder recorder;
    private String filePath = "";
    private long startTime;
    private long duration;

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        File dir = new File(AppCache.getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        filePath = file.getAbsolutePath();
        duration = 0;
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
        }
    }

    /**
     * Ends the clip. A clip the recorder could not finish gets duration 0.
     */
    public void stopRecord() {
        MediaRecorder mediaRecorder = recorder;
        if (mediaRecorder == null) {
            return;
        }
        recorder = null;
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start, or no audio was captured
            e.printStackTrace();
            duration = 0;
        }
        mediaRecorder.release();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Length of the last clip in whole seconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
