/*
 * Lists nine named interactive modes as enum constants, whose ordinals follow the declared order.
 */
package com.vallezo.android.boox.note.data.note;

public enum InteractiveMode {

    SCRIBBLE,
    SCRIBBLE_SPAN,
    SCRIBBLE_SELECTION,
    SCRIBBLE_ERASE,
    SCRIBBLE_TEXT_INPUT,
    SCRIBBLE_SELECTION_TRACK,
    SCRIBBLE_PARTIAL_REFRESH,
    HWR_PLACEMENT,
    HWR_REFLOW,
}
