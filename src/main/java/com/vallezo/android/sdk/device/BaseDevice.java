package com.vallezo.android.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;

import com.vallezo.android.sdk.api.device.tp.UpgradeConfig;

import java.io.File;

/**
 * A plain stand-in for the e-ink device layer: no panel, pen hardware or system store of its own.
 * The panel draws the view as is (identity matrix), pen settings are only remembered, and the
 * device's system config lives in this app's preferences.
 */
public class BaseDevice {

    private static final String SYSTEM_CONFIG_STORE = "device_system_config";

    private int strokeColor;
    private float strokeWidth;

    /**
     * The pressure a full press reports; MotionEvent pressure runs 0..1 here.
     */
    public float getMaxTouchPressure() {
        return 1f;
    }

    /**
     * From panel to view coordinates: the same here.
     */
    public Matrix getEpdToViewMatrix() {
        return new Matrix();
    }

    /**
     * Tuning of the pen of that type; null, as this device has none.
     */
    public float[] getStrokeParameters(int penType) {
        return null;
    }

    /**
     * The touch panel's driver report (names and firmware versions); empty, as there is no panel.
     */
    public String getTPDetailsInfo() {
        return "";
    }

    /**
     * Flashes the touch panel's firmware; false, as there is no panel to flash.
     */
    public boolean upgradeTP(UpgradeConfig config) {
        return false;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    private static SharedPreferences systemConfig(Context context) {
        return context.getSharedPreferences(SYSTEM_CONFIG_STORE, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when there is none.
     */
    public String readSystemConfig(Context context, String key) {
        return systemConfig(context).getString(key, null);
    }

    public boolean saveSystemConfig(Context context, String key, String value) {
        return systemConfig(context).edit().putString(key, value).commit();
    }

    /**
     * Tells the media store (and so a USB host) about a new or changed file.
     */
    public void updateMtpDb(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
