/*
 * Empty marker event; receivers act on its type alone.
 */
package com.vallezo.android.boox.note.event.note;

public class NoteItemLongClickEvent {
}
