/*
 * Wraps an ordered list of TouchPoint for one stroke, with chained add methods so calls can be
 * strung together. getPoints, getRenderPoints and iterator all expose the live backing list, so
 * changes made through them, or through applyMatrix, alter this stroke. toTinyPointList and copy
 * instead build new lists of new TouchPoint objects made from each point.
 */
package com.vallezo.android.sdk.pen.data;

import android.graphics.Matrix;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The ordered points of one stroke.
 */
public class TouchPointList implements Serializable, Iterable<TouchPoint> {

    /**
     * Never null: both constructors create it and nothing replaces it.
     */
    private final List<TouchPoint> points;

    public TouchPointList() {
        points = new ArrayList<>();
    }

    /**
     * capacity only sizes the backing array up front; the list still starts empty.
     */
    public TouchPointList(int capacity) {
        points = new ArrayList<>(capacity);
    }

    public List<TouchPoint> getPoints() {
        return points;
    }

    /**
     * The points a renderer draws from: the sampled points themselves.
     */
    public List<TouchPoint> getRenderPoints() {
        return points;
    }

    public int size() {
        return points.size();
    }

    public boolean isEmpty() {
        return points.isEmpty();
    }

    public TouchPoint get(int index) {
        return points.get(index);
    }

    public TouchPointList add(TouchPoint point) {
        points.add(point);
        return this;
    }

    public TouchPointList add(int index, TouchPoint point) {
        // index must be between 0 and size(), else ArrayList throws IndexOutOfBoundsException.
        points.add(index, point);
        return this;
    }

    public TouchPointList addAll(Collection<? extends TouchPoint> list) {
        // A null list is ignored and leaves the stroke unchanged.
        if (list != null) {
            points.addAll(list);
        }
        return this;
    }

    public TouchPointList addAll(TouchPointList list) {
        if (list != null) {
            points.addAll(list.points);
        }
        return this;
    }

    public void clear() {
        points.clear();
    }

    /**
     * Maps every point through the matrix, in place.
     */
    public TouchPointList applyMatrix(Matrix matrix) {
        for (TouchPoint point : points) {
            point.applyMatrix(matrix);
        }
        return this;
    }

    /**
     * The points as stored apart from the shape: copies in order.
     */
    public List<TouchPoint> toTinyPointList() {
        List<TouchPoint> list = new ArrayList<>(points.size());
        for (TouchPoint point : points) {
            list.add(new TouchPoint(point));
        }
        return list;
    }

    public TouchPointList copy() {
        // Presized to the current count so the loop does not have to grow the array.
        TouchPointList list = new TouchPointList(points.size());
        for (TouchPoint point : points) {
            list.add(new TouchPoint(point));
        }
        return list;
    }

    @Override
    public Iterator<TouchPoint> iterator() {
        return points.iterator();
    }
}
