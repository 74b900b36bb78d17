package com.vallezo.android.sdk.common.request;

import android.content.Context;
import android.os.PowerManager;

import com.vallezo.android.sdk.utils.Debug;

/**
 * Keeps the CPU awake while work runs. Each acquire is matched by one release; the lock is held
 * until the last one. forceReleaseWakeLock drops it whatever the count.
 */
public class WakeLockHolder {

    private static final long DEFAULT_TIMEOUT_MS = 10 * 60 * 1000L;

    private PowerManager.WakeLock wakeLock;
    private int count = 0;

    public synchronized void acquireWakeLock(Context context, String tag) {
        acquire(context, tag, DEFAULT_TIMEOUT_MS);
    }

    /**
     * Held until released, with no timeout.
     */
    public synchronized void acquireInfiniteWakeLock(Context context) {
        acquire(context, getClass().getSimpleName(), 0);
    }

    private void acquire(Context context, String tag, long timeoutMs) {
        if (context == null) {
            return;
        }
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "boox:" + tag);
            wakeLock.setReferenceCounted(false);
        }
        if (timeoutMs > 0) {
            wakeLock.acquire(timeoutMs);
        } else {
            wakeLock.acquire();
        }
        count++;
    }

    public synchronized void releaseWakeLock() {
        if (wakeLock == null || count <= 0) {
            return;
        }
        if (--count == 0) {
            forceReleaseWakeLock();
        }
    }

    public synchronized void forceReleaseWakeLock() {
        count = 0;
        if (wakeLock == null) {
            return;
        }
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (RuntimeException e) {
            Debug.w(WakeLockHolder.class, e);
        }
        wakeLock = null;
    }

    public synchronized int getCount() {
        return count;
    }
}
