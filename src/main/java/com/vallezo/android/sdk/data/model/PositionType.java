/*
 * Four int codes, 0 to 3, kept as named constants with no behavior.
 */
package com.vallezo.android.sdk.data.model;

public final class PositionType {
    public static final int OLD = 0;
    public static final int NEW = 1;
    public static final int NEW_TRIAL_BOOK = 2;
    public static final int NEW_WHOLE_BOOK = 3;
}
