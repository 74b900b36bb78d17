/*
 * Empty marker event; its type alone carries the meaning.
 */
package com.vallezo.android.boox.note.event.sync;

public class AllSyncFinishEvent {
}
