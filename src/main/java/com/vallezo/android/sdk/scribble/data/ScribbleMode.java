/*
 * Lists four scribble mode ints, 0 to 3. ScribbleModeDef lets source-level lint checks restrict
 * int parameters to them. translate returns its input unchanged.
 */
package com.vallezo.android.sdk.scribble.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScribbleMode {

    public static final int MODE_NORMAL_SCRIBBLE = 0;
    public static final int MODE_SPAN_SCRIBBLE = 1;
    public static final int MODE_SHAPE_TRANSFORM = 2;
    public static final int MODE_PIC_EDIT = 3;

    @IntDef(value = {
            MODE_NORMAL_SCRIBBLE,
            MODE_SPAN_SCRIBBLE,
            MODE_SHAPE_TRANSFORM,
            MODE_PIC_EDIT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScribbleModeDef {
    }

    public static int translate(int originMode) {
        return originMode;
    }
}
