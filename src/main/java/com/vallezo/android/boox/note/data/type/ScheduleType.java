/*
 * Two integer codes, zero and one, for schedule kinds.
 */
package com.vallezo.android.boox.note.data.type;

public class ScheduleType {

    public static final int TRIGGER_SOURCE = 0;

    public static final int CREATE_AT = 1;
}
