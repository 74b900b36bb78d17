/*
 * Playback progress snapshot in milliseconds as filled from MediaPlayer; the setters return this
 * for chaining.
 */
package com.vallezo.android.sdk.media.event;

public class PlayChangeEvent {
    public int currentPosition;
    public int duration;

    /**
     * Duration 60000 and position 15000 give 45000 left.
     */
    public long getRemainDuration() {
        return duration - currentPosition;
    }

    public PlayChangeEvent setCurrentPosition(int current) {
        this.currentPosition = current;
        return this;
    }

    public PlayChangeEvent setDuration(int duration) {
        this.duration = duration;
        return this;
    }

}
