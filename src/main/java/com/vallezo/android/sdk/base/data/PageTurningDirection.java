/*
 * Int constants for the direction of a page turn, where NONE is -1.
 */
package com.vallezo.android.sdk.base.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageTurningDirection {

    public static final int NONE = -1;
    public static final int PREV = 0;
    public static final int NEXT = 1;

    /**
     * Source retention keeps this annotation out of class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageTurningDirectionDef {
    }

}
