/*
 * Carries one SelectionRect, set through a setter that returns this for chaining.
 */
package com.vallezo.android.sdk.scribble.data;

public class SelectionBundle {

    private SelectionRect selectionRect;

    public SelectionRect getSelectionRect() {
        return selectionRect;
    }

    public SelectionBundle setSelectionRect(SelectionRect selectionRect) {
        this.selectionRect = selectionRect;
        return this;
    }
}
