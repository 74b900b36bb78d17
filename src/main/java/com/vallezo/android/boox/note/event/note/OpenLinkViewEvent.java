/*
 * Immutable event carrying a Shape passed in at construction and exposed through a getter.
 */
package com.vallezo.android.boox.note.event.note;

import com.vallezo.android.sdk.scribble.shape.Shape;

public class OpenLinkViewEvent {
    private final Shape linkShape;

    public OpenLinkViewEvent(final Shape linkShape) {
        this.linkShape = linkShape;
    }

    public Shape getLinkShape() {
        return linkShape;
    }

}
