// Replaces the HMS scan kit (com.huawei.hms), a camera scanner, which is a device: a plain stand-in.
// No camera opens: the code "in front of the camera" is what setScanResult was given, and
// startScan hands it back to the activity's onActivityResult as the kit does (extra
// "SCAN_RESULT", an HmsScan), or a cancelled result when no code is set.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.Method;

public class ScanUtil {
    public static final int SUCCESS = 0;
    private static volatile String scanResult;

    /** The text of the code the stand-in camera sees; null for none. */
    public static void setScanResult(String originalValue) {
        scanResult = originalValue;
    }

    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        final String value = scanResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = null;
            int resultCode = Activity.RESULT_CANCELED;
            if (value != null) {
                data = new Intent().putExtra("SCAN_RESULT", new HmsScan(value));
                resultCode = Activity.RESULT_OK;
            }
            deliver(activity, requestCode, resultCode, data);
        });
        return SUCCESS;
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the scan result", e);
        }
    }
}
