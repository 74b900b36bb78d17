/*
 * Records the view size and the device name a note was made on. The constructor calls init, which
 * fills any missing value from the current screen and Build.MODEL.
 */
package com.vallezo.android.sdk.data.note;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.SizeF;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

public class NoteDeviceInfo implements Serializable {

    /**
     * 视图大小
     */
    public SizeF size;
    /**
     * 设备名字
     */
    public String deviceName;

    public NoteDeviceInfo() {
        init();
    }

    /**
     * Truncates the float size to int, so a width of 1404.7 gives 1404. Neither rectangle getter
     * is serialised, so only size and deviceName reach the JSON.
     */
    @JSONField(serialize = false)
    public Rect getDeviceRect() {
        return new Rect(0, 0, (int) size.width, (int) size.height);
    }

    @JSONField(serialize = false)
    public RectF getDeviceRectF() {
        return new RectF(0, 0, size.width, size.height);
    }

    /**
     * Fills only a null size or a null or empty name, so values set beforehand are kept. The
     * shorter screen side becomes the width and the longer side the height, which gives a portrait
     * size.
     */
    public void init() {
        if (size == null) {
            size = new SizeF(ResManager.getShorterScreenSize(), ResManager.getLongerScreenSize());
        }
        if (StringUtils.isNullOrEmpty(deviceName)) {
            deviceName = Build.MODEL;
        }
    }
}
