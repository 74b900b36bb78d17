/*
 * Field-less marker event that IMActivity posts on the feedback bus in onDestroy.
 */
package com.vallezo.android.boox.feedback.event;

public class ActivityDestroyEvent {
}
