package com.galmeto.chatinput.voice;

import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * Plays one voice clip at a time with a MediaPlayer. Playing the clip that is already playing stops
 * it; playing another stops the current one first. The clip's AnimInterface hears onStart when
 * sound begins and onStop when it ends, fails or is stopped.
 */
public class PlayEngine {

    public interface AnimInterface {
        void onStart();

        void onStop();
    }

    private static MediaPlayer player;
    private static String playingPath;
    private static AnimInterface playingAnim;

    private PlayEngine() {
    }

    public static void play(String path, AnimInterface anim) {
        boolean same = player != null && path != null && path.equals(playingPath);
        stop();
        if (same || TextUtils.isEmpty(path)) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingPath = path;
        playingAnim = anim;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (player != mp) {
                    return;
                }
                mp.start();
                if (playingAnim != null) {
                    playingAnim.onStart();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (player == mp) {
                    stop();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (player == mp) {
                    stop();
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * Stops and releases whatever is playing and tells its AnimInterface.
     */
    public static void stop() {
        MediaPlayer mediaPlayer = player;
        AnimInterface anim = playingAnim;
        player = null;
        playingPath = null;
        playingAnim = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            mediaPlayer.release();
        }
        if (anim != null) {
            anim.onStop();
        }
    }
}
