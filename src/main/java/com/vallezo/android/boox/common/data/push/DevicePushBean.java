/*
 * Payload of a device push message: the target mac, when it was created, and an action name from
 * DevicePushAction.
 */
package com.vallezo.android.boox.common.data.push;

import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;

public class DevicePushBean {
    public String mac;
    public Date createdAt;
    public String action;

    /**
     * True only when the argument is non-null and createdAt is strictly later; createdAt itself
     * must be non-null or the call throws NullPointerException.
     */
    public boolean isCreatedAtTimeUpdated(Date empty) {
        return empty != null && createdAt.getTime() > empty.getTime();
    }

    public boolean isLockDeviceAction() {
        return StringUtils.safelyEquals(action, DevicePushAction.LOCK_DEVICE);
    }
}
