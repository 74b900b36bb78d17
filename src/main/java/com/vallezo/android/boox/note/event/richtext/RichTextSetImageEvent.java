/*
 * Event pairing an image path with a key, both public mutable fields.
 */
package com.vallezo.android.boox.note.event.richtext;

public class RichTextSetImageEvent {
    public String path;
    public String key;

    public RichTextSetImageEvent(String path, String key) {
        this.path = path;
        this.key = key;
    }
}
