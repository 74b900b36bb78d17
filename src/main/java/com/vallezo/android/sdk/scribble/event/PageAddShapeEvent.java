/*
 * Event carrying shapes added to a page. The single-shape constructor wraps the shape in an
 * immutable one-element list, while the list constructor keeps the caller's list as given.
 */
package com.vallezo.android.sdk.scribble.event;

import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.Collections;
import java.util.List;

public class PageAddShapeEvent {

    private List<Shape> shapes;

    public PageAddShapeEvent(Shape shape) {
        shapes = Collections.singletonList(shape);
    }

    public PageAddShapeEvent(List<Shape> shapes) {
        this.shapes = shapes;
    }

    public List<Shape> getShapes() {
        return shapes;
    }
}
