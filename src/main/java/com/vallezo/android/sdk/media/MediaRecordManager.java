/*
 * Records microphone audio to a file through a single Android MediaRecorder held by a process-wide
 * singleton. start configures and starts the recorder, resets the elapsed counter and launches a
 * 500 ms timer. Unless posting is switched off, each tick adds 500 to that counter and posts a
 * RecordChangeEvent with the elapsed time and a percentage peak amplitude. pause and resume cancel
 * and restart that timer, so paused time is not counted. stop releases the recorder and reports
 * whether capture ended cleanly. The recorder field alone decides open or closed.
 */
package com.vallezo.android.sdk.media;

import android.media.MediaRecorder;
import android.os.Build;

import com.vallezo.android.sdk.media.event.RecordChangeEvent;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import java.io.File;
import java.io.IOException;

public class MediaRecordManager {
    /**
     * Divisor that turns getMaxAmplitude into a percentage; a worked value appears in
     * postRecordChange.
     */
    private static final float maxAmplitudeValue = 32767;
    private static final MediaRecordManager instance = new MediaRecordManager();

    private EventBusHolder eventBusHolder = new EventBusHolder();
    private MediaRecorder mediaRecorder;

    /**
     * Elapsed milliseconds estimated from timer ticks rather than read from the recorder.
     */
    private int duration;
    private RxTimerUtil.TimerObserver timerObserver;
    private AudioStatus status = AudioStatus.STATUS_NO_READY;
    private boolean postDurationEvent = true;
    private String recordFilePath;

    private MediaRecordManager() {

    }

    public static MediaRecordManager getInstance() {
        return instance;
    }

    private MediaRecorder getMediaRecorder() {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        return mediaRecorder;
    }

    private void setStatus(AudioStatus status) {
        this.status = status;
    }

    private void postRecordChange() {
        // Checks the field itself, since getMediaRecorder would otherwise create an unconfigured
        // recorder just to sample it.
        if (mediaRecorder == null || !postDurationEvent) {
            return;
        }
        float sample = getMediaRecorder().getMaxAmplitude();
        // Scales and truncates: a peak of 16383 gives 16383 / 32767 * 100 ≈ 49.998, cast to 49.
        int maxAmplitude = (int) (sample / maxAmplitudeValue * 100);
        Debug.d(MediaRecordManager.class, "maxAmplitude:" + maxAmplitude);
        Debug.d(MediaRecordManager.class, "recordDuration:" + duration);

        getEventBusHolder().post(new RecordChangeEvent()
                .setDuration(duration)
                .setMaxAmplitude(maxAmplitude));
    }

    private void cancelTimer() {
        RxTimerUtil.cancel(timerObserver);
    }

    private RxTimerUtil.TimerObserver getTimerObserver() {
        if (timerObserver == null) {
            timerObserver = new RxTimerUtil.TimerObserver() {
                @Override
                public void onNext(Long aLong) {
                    // The zero-delay first tick counts immediately, so the counter leads real time
                    // by one interval: ticks at 0, 500 and 1000 ms report 500, 1000 and 1500.
                    duration += 500;
                    postRecordChange();
                }
            };
        }
        return timerObserver;
    }

    private void startTimer() {
        // Cancels the shared observer's running timer before starting another, so resume does not
        // leave an earlier timer running.
        RxTimerUtil.cancel(timerObserver);
        RxTimerUtil.timer(0L, 500, getTimerObserver());
    }

    public EventBusHolder getEventBusHolder() {
        return eventBusHolder;
    }

    /**
     * Widens the int counter; the value is the tick-based estimate, not the recorder's own
     * position.
     */
    public long getRecordDuration() {
        return duration;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public boolean isClosed() {
        return mediaRecorder == null;
    }

    public boolean isOpen() {
        return mediaRecorder != null;
    }

    public boolean isPaused() {
        return isOpen() && status == AudioStatus.STATUS_PAUSE;
    }

    /**
     * True while recording, which this manager reports through STATUS_PLAYING.
     */
    public boolean isPlaying() {
        return isOpen() && status == AudioStatus.STATUS_PLAYING;
    }

    public boolean isStopped() {
        return isClosed() || status == AudioStatus.STATUS_STOP;
    }

    public void pause() {
        if (mediaRecorder == null) {
            return;
        }
        // MediaRecorder.pause exists only from API 24 (N); on older devices the recorder keeps
        // capturing and only the timer and status change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getMediaRecorder().pause();
        }
        cancelTimer();
        setStatus(AudioStatus.STATUS_PAUSE);
    }

    public void resume() {
        if (mediaRecorder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getMediaRecorder().resume();
        }
        startTimer();
        setStatus(AudioStatus.STATUS_PLAYING);
    }

    public void setPostDurationEvent(boolean postDurationEvent) {
        this.postDurationEvent = postDurationEvent;
    }

    /**
     * Sets source, format, output file and encoder options in the order MediaRecorder requires, so
     * it expects a fresh recorder, as exists before first use or after stop nulls the field.
     */
    public void start(final String filePath) {
        this.recordFilePath = filePath;
        setStatus(AudioStatus.STATUS_NO_READY);
        Debug.d(MediaRecordManager.class, "startRecording:" + filePath);
        getMediaRecorder().setAudioSource(MediaRecorder.AudioSource.MIC);
        getMediaRecorder().setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        getMediaRecorder().setOutputFile(filePath);
        getMediaRecorder().setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        getMediaRecorder().setAudioChannels(1);
        getMediaRecorder().setAudioSamplingRate(44100);
        getMediaRecorder().setAudioEncodingBitRate(192000);

        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // Creates missing parent directories so prepare can open the output file.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            getMediaRecorder().prepare();
            getMediaRecorder().start();
            // The counter and status change only after start succeeds, so a failed start keeps the
            // previous counter.
            duration = 0;
            setStatus(AudioStatus.STATUS_PLAYING);
            startTimer();
        } catch (IOException e) {
            e.printStackTrace();
            // Frees the half-configured recorder and nulls the field, so isClosed and isStopped
            // both report true.
            getMediaRecorder().release();
            mediaRecorder = null;
        }
    }

    public boolean stop() {
        cancelTimer();
        // Returns false without changing status when nothing is open; the timer is still cancelled
        // above.
        if (mediaRecorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            getMediaRecorder().stop();
        } catch (RuntimeException e) {
            // Nothing valid was recorded, so the file is unusable: false tells the caller.
            e.printStackTrace();
            stopped = false;
        }
        // Release runs whether or not stop succeeded, so the native recorder is freed on both
        // paths.
        getMediaRecorder().release();
        mediaRecorder = null;
        setStatus(AudioStatus.STATUS_STOP);
        Debug.d(MediaRecordManager.class, "stopRecording");
        return stopped;
    }
}
