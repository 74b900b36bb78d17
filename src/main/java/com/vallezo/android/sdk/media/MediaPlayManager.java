/*
 * Plays one audio file at a time through a single lazily created Android MediaPlayer held by a
 * process-wide singleton. play releases any previous player, configures a new one and prepares it
 * asynchronously. Once the player is prepared, a one-second timer starts and playback begins; each
 * tick posts a PlayChangeEvent with duration and position to the shared event bus holder. When
 * playback completes, the timer is cancelled and a PlayCompleteEvent is posted. Whether the
 * manager counts as open depends only on the player field, while status separately records pause
 * or stop, so only close frees the player.
 */
package com.vallezo.android.sdk.media;

import android.media.MediaPlayer;

import com.vallezo.android.sdk.media.event.PlayChangeEvent;
import com.vallezo.android.sdk.media.event.PlayCompleteEvent;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import java.io.IOException;

public class MediaPlayManager {
    private static final MediaPlayManager instance = new MediaPlayManager();

    private MediaPlayer mediaPlayer;
    private EventBusHolder eventBusHolder = new EventBusHolder();
    private AudioStatus status = AudioStatus.STATUS_NO_READY;
    /**
     * Gates only the per-second progress events; completion events are posted regardless.
     */
    private boolean postDurationEvent = true;
    private RxTimerUtil.TimerObserver timerObserver;
    private String audioFilePath;

    private MediaPlayManager() {

    }

    public static MediaPlayManager getInstance() {
        return instance;
    }

    /**
     * Recreates the player whenever the field is null, so the public methods test the field
     * directly to stay no-ops after close instead of calling this getter.
     */
    private MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    private void setStatus(AudioStatus status) {
        this.status = status;
    }

    private void postPlayChange() {
        if (!postDurationEvent) {
            return;
        }
        // Reads the position from the field without a null check; the timer tick checks for null
        // before calling in.
        getEventBusHolder().post(new PlayChangeEvent()
                .setDuration(getDuration())
                .setCurrentPosition(mediaPlayer.getCurrentPosition()));
    }

    private void cancelTimer() {
        RxTimerUtil.cancel(timerObserver);
    }

    /**
     * Built once and reused across plays, so cancelling this one observer ends whatever timer the
     * last prepare started.
     */
    private RxTimerUtil.TimerObserver getTimerObserver() {
        if (timerObserver == null) {
            timerObserver = new RxTimerUtil.TimerObserver() {
                @Override
                public void onNext(Long aLong) {
                    if (mediaPlayer != null) {
                        postPlayChange();
                    }
                }
            };
        }
        return timerObserver;
    }

    public void close() {
        stop();
        // The status stays STATUS_STOP from stop(); nulling the field below is what makes isClosed
        // true and lets the next play build a fresh player.
        if (mediaPlayer == null) {
            return;
        }
        getMediaPlayer().reset();
        getMediaPlayer().release();
        mediaPlayer = null;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        return getMediaPlayer().getDuration();
    }

    public EventBusHolder getEventBusHolder() {
        return eventBusHolder;
    }

    public boolean isClosed() {
        return mediaPlayer == null;
    }

    public boolean isOpen() {
        return mediaPlayer != null;
    }

    public boolean isPaused() {
        return isOpen() && status == AudioStatus.STATUS_PAUSE;
    }

    public boolean isPlaying() {
        return isOpen() && mediaPlayer.isPlaying();
    }

    /**
     * A closed manager counts as stopped whatever the status field holds.
     */
    public boolean isStopped() {
        return isClosed() || status == AudioStatus.STATUS_STOP;
    }

    public void nextSeek(int target) {
        if (mediaPlayer == null) {
            return;
        }
        int current = mediaPlayer.getCurrentPosition();
        // Clamps forward seeks at the end: position 5000, target 3000 and duration 6000 give
        // min(8000, 6000) = 6000.
        current = Math.min(current + target, getDuration());
        seekTo(current);
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        getMediaPlayer().pause();
        setStatus(AudioStatus.STATUS_PAUSE);
    }

    public void play(final String filePath) {
        try {
            // Releases the previous player first, so the getter calls below create a new
            // MediaPlayer for this file.
            close();
            audioFilePath = filePath;
            setStatus(AudioStatus.STATUS_NO_READY);
            Debug.i(getClass(), "play file:" + filePath);
            getMediaPlayer().setDataSource(filePath);
            getMediaPlayer().setVolume(1.0f, 1.0f);

            getMediaPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Debug.e(getClass(), "play error: what = " + what + " extra = " + extra);
                    // Returning true marks the error as handled, which under the MediaPlayer
                    // contract keeps the completion listener from being called.
                    return true;
                }
            });
            getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    getEventBusHolder().post(new PlayCompleteEvent());
                }
            });

            getMediaPlayer().prepareAsync();
            getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    cancelTimer();
                    // Zero initial delay with a 1000 ms period, so the first progress event
                    // arrives as playback starts and then once a second.
                    RxTimerUtil.timer(0, 1000, getTimerObserver());
                    start();
                }
            });
        } catch (IOException e) {
            // A failed setDataSource leaves a half-configured player, which close releases so the
            // manager reads as closed.
            e.printStackTrace();
            close();
        }
    }

    public void prevSeek(int target) {
        if (mediaPlayer == null) {
            return;
        }
        int current = mediaPlayer.getCurrentPosition();
        // Clamps backward seeks at zero: position 2000 and target 5000 give max(-3000, 0) = 0.
        current = Math.max(current - target, 0);
        seekTo(current);
    }

    public void seekTo(int timeMs) {
        if (mediaPlayer == null) {
            return;
        }
        getMediaPlayer().seekTo(timeMs);
    }

    public void setPostDurationEvent(boolean postDurationEvent) {
        this.postDurationEvent = postDurationEvent;
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        getMediaPlayer().start();
        setStatus(AudioStatus.STATUS_PLAYING);
    }

    public void stop() {
        // Does not stop the MediaPlayer itself; it only ends progress events and marks the status,
        // and the player's resources stay held until close.
        cancelTimer();
        setStatus(AudioStatus.STATUS_STOP);
    }
}
