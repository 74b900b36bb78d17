/*
 * Event carrying an integer size in a public mutable field.
 */
package com.vallezo.android.boox.note.event.richtext;

public class TextSizeEvent {
    public int size;

    public TextSizeEvent(int size) {
        this.size = size;
    }
}
