/*
 * Integer codes for what started a sync. Larger codes are polled first when ordering by trigger
 * source.
 */
package com.vallezo.android.boox.note.data.replicate;

public class ReplicateTriggerSource {

    // 重试触发
    public static final int RETRYER = 0;

    // replicator 触发
    public static final int REPLICATOR = 1;

    // 用户手动触发
    public static final int USER = 2;

}
