/*
 * Keys for HandlerManager's handler map; NONE is the fallback key.
 */
package com.vallezo.android.boox.note.handler;

public enum Provider {
    NONE,
    TOUCH_PROVIDER,
    SCRIBBLE_PROVIDER,
    SCRIBBLE_NORMAL_SHAPE_PROVIDER,
    RICH_TEXT_PROVIDER
}
