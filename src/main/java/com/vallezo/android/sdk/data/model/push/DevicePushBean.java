/*
 * Device push message with an action string, a device MAC and a creation time.
 */
package com.vallezo.android.sdk.data.model.push;

import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;

public class DevicePushBean {

    public String action;

    public String mac;

    public Date createdAt;

    /**
     * True only when this push was created strictly after the given date; a null date gives false.
     */
    public boolean isCreatedAtTimeUpdated(Date callbackDate) {
        return callbackDate != null && this.createdAt.getTime() > callbackDate.getTime();
    }

    public boolean isLockDeviceAction() {
        return StringUtils.safelyEquals(action, DevicePushAction.LOCK_DEVICE);
    }
}
