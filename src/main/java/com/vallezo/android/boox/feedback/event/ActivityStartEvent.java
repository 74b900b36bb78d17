/*
 * Field-less marker event that IMActivity posts on the feedback bus after registering.
 */
package com.vallezo.android.boox.feedback.event;

public class ActivityStartEvent {
}
