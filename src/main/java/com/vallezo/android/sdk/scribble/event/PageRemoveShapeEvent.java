/*
 * Event carrying shapes removed from a page. The single-shape constructor wraps the shape in an
 * immutable one-element list, while the list constructor keeps the caller's list.
 */
package com.vallezo.android.sdk.scribble.event;

import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.Collections;
import java.util.List;

public class PageRemoveShapeEvent {

    private List<Shape> shapes;

    public PageRemoveShapeEvent(Shape shape) {
        shapes = Collections.singletonList(shape);
    }

    public PageRemoveShapeEvent(List<Shape> shapes) {
        this.shapes = shapes;
    }

    public List<Shape> getShapes() {
        return shapes;
    }
}
