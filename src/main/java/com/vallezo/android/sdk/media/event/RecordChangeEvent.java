/*
 * Recording snapshot: elapsed milliseconds counted by the recorder's timer and peak amplitude as a
 * percentage; the setters return this for chaining.
 */
package com.vallezo.android.sdk.media.event;

public class RecordChangeEvent {
    public int maxAmplitude;
    public int duration;

    public RecordChangeEvent setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public RecordChangeEvent setMaxAmplitude(int maxAmplitude) {
        this.maxAmplitude = maxAmplitude;
        return this;
    }

}
