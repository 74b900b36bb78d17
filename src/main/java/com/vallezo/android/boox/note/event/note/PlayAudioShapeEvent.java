/*
 * Event carrying an audio title and a local path, filled either through chainable setters or from
 * a Shape's resource by the one-argument constructor.
 */
package com.vallezo.android.boox.note.event.note;

import com.vallezo.android.sdk.scribble.shape.Shape;

public class PlayAudioShapeEvent {
    private String audioTitle;
    private String localPath;
    public PlayAudioShapeEvent() {
    }
    public String getAudioTitle() {
        return audioTitle;
    }

    public String getLocalPath() {
        return localPath;
    }

    public PlayAudioShapeEvent setAudioTitle(final String audioTitle) {
        this.audioTitle = audioTitle;
        return this;
    }

    public PlayAudioShapeEvent setLocalPath(final String localPath) {
        this.localPath = localPath;
        return this;
    }

    public PlayAudioShapeEvent(final Shape shape) {
        // With no resource, both fields stay null; the shape itself must be non-null, or the
        // getResource call throws NullPointerException.
        if (shape.getResource() == null) {
            return;
        }

        setAudioTitle(shape.getResource().getTitle())
                .setLocalPath(shape.getResource().getLocalPath());
    }
}
