/*
 * Records one permission target's quota state: daily and total limits, counts used, an enable
 * flag, a level and the time it was last refreshed. The quota checks derive availability from
 * these counts, and resolvePermissionErrorCode maps the state to an ExceptionCode value. The
 * Parcel methods write and read the fields in one fixed order.
 */
package com.vallezo.android.sdk.data.model.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PermissionInfoBean implements Parcelable, Serializable {

    /**
     * One hour in milliseconds; isOutOfDate compares the age of updateAt against it.
     */
    private static final int EXPIRED_TIME = 60 * 60 * 1000;

    public int level;
    public String target;
    public String tag;
    public String engine;
    public boolean enable;
    public String name;
    public int allTimes;
    public int dayTimes;
    public int usedAllTimes;
    public int usedDayTimes;
    public long updateAt;

    public PermissionInfoBean() {

    }

    /**
     * Uses >= so reaching the limit counts as exceeded; with dayTimes 0 this is true before any
     * use.
     */
    public boolean exceedDayQuota() {
        return usedDayTimes >= dayTimes;
    }

    public boolean exceedTotalQuota() {
        return usedAllTimes >= allTimes;
    }

    /**
     * Clamped at 0, so overuse never gives a negative count: dayTimes 5 with usedDayTimes 7 gives
     * 0.
     */
    public int getAvailableDayTimes() {
        return Math.max(0, dayTimes - usedDayTimes);
    }

    public int getAvailableTotalTimes() {
        return Math.max(0, allTimes - usedAllTimes);
    }

    public boolean isEnabled() {
        return enable && !exceedDayQuota() && !exceedTotalQuota();
    }

    /**
     * Checks whether count more uses still fit: with dayTimes 10 and usedDayTimes 8, count 2
     * passes and count 3 fails. Count 0 falls back to the no-argument form, which fails once a
     * limit is reached.
     */
    public boolean isEnabled(int count) {
        if (count == 0) {
            return isEnabled();
        }
        return enable
                && (usedDayTimes + count <= dayTimes)
                && (usedAllTimes + count <= allTimes);
    }

    public boolean isOutOfDate() {
        return System.currentTimeMillis() - updateAt > EXPIRED_TIME;
    }

    /**
     * The enable flag is checked first, so an enabled entry reports success even when its counts
     * exceed the quota.
     */
    public int resolvePermissionErrorCode() {
        if (enable) {
            return ExceptionCode.RESULT_CODE_SUCCESS;
        }
        if (exceedDayQuota() || exceedTotalQuota()) {
            return ExceptionCode.ERROR_CODE_USAGE_LIMIT;
        }
        // Levels 0, 1 and 2 give the level-limit code; any other level with quota left gets the
        // unknown code.
        if (level == 0
                || level == 1
                || level == 2) {
            return ExceptionCode.ERROR_CODE_LEVEL_LIMIT;
        }
        return ExceptionCode.UNKNOWN_ERROR_CODE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; a new field goes at the same
        // place in both.
        dest.writeInt(this.level);
        dest.writeString(this.target);
        dest.writeString(this.tag);
        dest.writeString(this.engine);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.allTimes);
        dest.writeInt(this.dayTimes);
        dest.writeInt(this.usedAllTimes);
        dest.writeInt(this.usedDayTimes);
        dest.writeLong(this.updateAt);
    }

    public PermissionInfoBean(Parcel in) {
        this.level = in.readInt();
        this.target = in.readString();
        this.tag = in.readString();
        this.engine = in.readString();
        this.enable = in.readByte() != 0;
        this.name = in.readString();
        this.allTimes = in.readInt();
        this.dayTimes = in.readInt();
        this.usedAllTimes = in.readInt();
        this.usedDayTimes = in.readInt();
        this.updateAt = in.readLong();
    }

    public static final Parcelable.Creator<PermissionInfoBean> CREATOR = new Parcelable.Creator<PermissionInfoBean>() {
        @Override
        public PermissionInfoBean createFromParcel(Parcel source) {
            return new PermissionInfoBean(source);
        }

        @Override
        public PermissionInfoBean[] newArray(int size) {
            return new PermissionInfoBean[size];
        }
    };
}
