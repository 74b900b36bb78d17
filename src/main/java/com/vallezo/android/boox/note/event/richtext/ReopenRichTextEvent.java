/*
 * Marker event with no state beyond its own type.
 */
package com.vallezo.android.boox.note.event.richtext;

public class ReopenRichTextEvent {

    public ReopenRichTextEvent() {
    }
}
