/*
 * States shared by the play and record managers; recording reuses STATUS_PLAYING.
 */
package com.vallezo.android.sdk.media;

public enum  AudioStatus {
    STATUS_NO_READY, STATUS_PLAYING, STATUS_PAUSE, STATUS_STOP,
}
