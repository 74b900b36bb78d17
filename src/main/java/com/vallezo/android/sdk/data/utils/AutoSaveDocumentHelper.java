/*
 * Delays saving a document until input has been quiet for one minute, then calls the registered
 * listener's onSaveDocument. Each key press or end of a touch gesture restarts the alarm. The
 * alarm is only armed while the helper is enabled, not destroyed, marked as changed, idle, and
 * auto-save is switched on in the system config. setEnabled(false), setNoteDataChanged(false),
 * setWorkThreadRun and destroy cancel any pending alarm. setNoteDataChanged(true) and
 * setWorkThreadIdle try to arm it again.
 */
package com.vallezo.android.sdk.data.utils;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.vallezo.android.sdk.data.config.system.OnyxSystemConfig;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.RxAlarm;

import io.reactivex.functions.Consumer;

public class AutoSaveDocumentHelper {
    private static final Class<?> TAG = AutoSaveDocumentHelper.class;

    private static final boolean AUTO_SAVE_ENABLED = true;
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUN = 2;
    /**
     * 1000 ms × 60, so a save fires sixty seconds after the last input that reached
     * scheduleAutoSave.
     */
    private static final long AUTO_SAVE_DELAY_MS = 1000 * 60;
    private int workState = STATE_IDLE;
    private boolean noteDataChanged = false;
    private boolean enabled = false;
    private boolean destroyed = false;
    private SaveDocumentListener listener;
    private RxAlarm alarm = new RxAlarm(ResManager.getAppContext());

    public interface SaveDocumentListener {
        void onSaveDocument();
    }

    private void cancelAutoSave() {
        alarm.dispose();
    }

    private boolean canAutoSave() {
        return !destroyed && enabled &&
                isNoteDataChanged() && workState == STATE_IDLE && OnyxSystemConfig.isEnableAutoSaveDocument();
    }

    private boolean isNoteDataChanged() {
        return noteDataChanged;
    }

    private void scheduleAutoSave() {
        // Disposing first means every call restarts the countdown, so steady input keeps pushing
        // the save back, and a stale alarm is dropped when the conditions no longer hold.
        cancelAutoSave();
        if (!canAutoSave()) {
            Debug.d(TAG, " disabled");
            return;
        }
        Debug.d(TAG, " enabled");
        alarm.timer(AUTO_SAVE_DELAY_MS, saveConsumer);
    }

    /**
     * Runs when the alarm fires; noteDataChanged is not cleared here, so later input keeps
     * re-arming saves until the caller calls setNoteDataChanged(false), and a null listener makes
     * the firing a no-op.
     */
    private Consumer<Long> saveConsumer = new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
            if (listener != null) {
                Debug.d(TAG, "onSaveDocument");
                listener.onSaveDocument();
            }
        }
    };

    public void destroy() {
        destroyed = true;
        cancelAutoSave();
    }

    public void onKeyEvent(KeyEvent event) {
        // Any key other than KEYCODE_UNKNOWN, whether down or up, restarts the countdown.
        if (event == null || KeyEvent.KEYCODE_UNKNOWN == event.getKeyCode()) {
            return;
        }
        scheduleAutoSave();
    }

    public void onTouchEvent(MotionEvent ev) {
        int actionMasked = ev.getAction();
        // Down and move events leave the alarm alone; only the end of a gesture re-arms it.
        switch (actionMasked) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                scheduleAutoSave();
                break;
        }
    }

    public AutoSaveDocumentHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            cancelAutoSave();
        }
        return this;
    }

    public AutoSaveDocumentHelper setListener(SaveDocumentListener listener) {
        this.listener = listener;
        return this;
    }

    public AutoSaveDocumentHelper setNoteDataChanged(boolean changed) {
        this.noteDataChanged = changed;
        if (changed) {
            scheduleAutoSave();
        } else {
            cancelAutoSave();
        }
        return this;
    }

    /**
     * canAutoSave refuses while in STATE_RUN, so returning to idle must try to schedule again or
     * pending changes would wait for the next input.
     */
    public void setWorkThreadIdle() {
        this.workState = STATE_IDLE;
        scheduleAutoSave();
    }

    /**
     * Cancelling here keeps a save from firing while work is running.
     */
    public void setWorkThreadRun() {
        this.workState = STATE_RUN;
        cancelAutoSave();
    }
}
