/*
 * Plays chat voice messages through one `MediaPlayer` at a time. It reports start, stop and
 * failure by message id to a `VoicePlayListener`. `play` sets audio routing from the application's
 * earpiece setting, and `release` restores normal mode. When playback completes, `stop` fires the
 * stop callback, then the head of `pendingMessages` is played next. This makes a queue that
 * callers fill and that drains in insertion order.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天语音播放：依次播放所点的语音及其后未播放的语音，听筒模式下从听筒播放
 */
public final class ChatConstants implements MediaPlayer.OnCompletionListener {
    public static final String TAG = "VoicePlayer";

    public interface VoicePlayListener {
        void onVoicePlayStart(String msgId);

        void onVoicePlayStop(String msgId);

        void onVoicePlayFailed(String msgId);
    }

    final VoicePlayListener listener;
    final Activity activity;
    public EMMessage currentMessage;
    /**
     * True only between a successful `start` and the next `stop`. It decides whether `stop`
     * reports `onVoicePlayStop`.
     */
    public boolean isPlaying;
    /** 当前语音播完后接着播放的语音 */
    public final List<EMMessage> pendingMessages = new ArrayList<EMMessage>();
    private MediaPlayer mediaPlayer;

    public ChatConstants(VoicePlayListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void play(EMMessage message) {
        // Set before anything can fail, so later stop and failure reports use this message's id.
        currentMessage = message;
        boolean earpiece = WhistleApplication.getInstance().imSettingManager.isHeadPhoneModel();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Earpiece mode routes audio as a call with the speakerphone off. Otherwise it uses normal
        // mode with the speakerphone on, matched below by the stream type.
        audioManager.setMode(earpiece ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!earpiece);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            // The message body must be an `EMVoiceMessageBody` whose local file exists. A bad cast
            // or path lands in the catch block like any other error.
            mediaPlayer.setDataSource(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
            mediaPlayer.prepare();
            // The completion listener is set after the synchronous `prepare`, so completion of
            // this player drives the queue.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
            isPlaying = true;
            listener.onVoicePlayStart(message.getMsgId());
        } catch (Exception e) {
            LogUtils.e(TAG, "play voice " + message.getMsgId() + " failed", e);
            // On any failure the half-built player is released and mode reset, then only
            // `onVoicePlayFailed` fires; `isPlaying` is not set here.
            release();
            listener.onVoicePlayFailed(message.getMsgId());
        }
    }

    public void stop() {
        release();
        if (isPlaying) {
            isPlaying = false;
            // Stop is reported only if playback had started, so calling `stop` twice or after a
            // failure fires no callback.
            listener.onVoicePlayStop(currentMessage.getMsgId());
        }
    }

    private void release() {
        // With no player, the audio mode is left untouched.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Stop runs before the next item, so each queued message gets its own stop and start
        // callbacks. `remove(0)` plays pending messages oldest first.
        stop();
        if (!pendingMessages.isEmpty()) {
            play(pendingMessages.remove(0));
        }
    }
}
