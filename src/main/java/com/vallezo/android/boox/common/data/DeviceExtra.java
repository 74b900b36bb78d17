/*
 * Device model extended with server-side fields such as organization, current account, lock state
 * and timestamps, plus helpers for a display name and lock state checks.
 */
package com.vallezo.android.boox.common.data;

import com.vallezo.android.sdk.data.model.Device;
import com.vallezo.android.sdk.utils.StringUtils;

public class DeviceExtra extends Device {
    public int id;
    public String org_id;
    public String currentAccountId;
    public int lock;
    public boolean selected = false;
    public String number;
    public String updated_at;
    public String created_at;
    public String versionRelease;
    public int versionInt;

    /**
     * Lock codes compared against lock: 0 unlocked, 1 locked, 2 locking. They are non-final
     * statics, so reassigning one changes every check.
     */
    public static int STATUS_LOCK = 1;
    public static int STATUS_LOCKING = 2;
    public static int STATUS_UNLOCK = 0;

    public String getDisplayName() {
        // Falls back to model when name is null or empty.
        return StringUtils.isNullOrEmpty(this.name) ? this.model : this.name;
    }

    public boolean isLockStatus() {
        return lock == STATUS_LOCK;
    }

    public boolean isLockingStatus() {
        return lock == STATUS_LOCKING;
    }

    public boolean isUnLockStatus() {
        return lock == STATUS_UNLOCK;
    }
}
