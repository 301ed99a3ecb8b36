package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * Plays voice messages one at a time. The IM service carries no voice messages yet, so nothing
 * starts a playback; stopPlay ends one if there is one.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer mPlayer;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
