/*
 * Has no fields, so an instance signals a download stop by its type alone.
 */
package com.vallezo.android.sdk.data.event;

public class DownloadStopEvent {
    public DownloadStopEvent() {
    }
}
