/*
 * Marker with no data, posted by the playback manager when a file finishes.
 */
package com.vallezo.android.sdk.media.event;

public class PlayCompleteEvent {
}
