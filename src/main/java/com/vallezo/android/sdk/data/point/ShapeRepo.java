/*
 * Pairs a shape's unique id with its point list. The list is never null, because the field starts
 * empty and the setter replaces null with a new list.
 */
package com.vallezo.android.sdk.data.point;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored points of one shape.
 */
public class ShapeRepo {
    private String shapeUniqueId;
    private List<TouchPoint> tinyPointList = new ArrayList<>();

    public String getShapeUniqueId() {
        return shapeUniqueId;
    }

    public ShapeRepo setShapeUniqueId(String shapeUniqueId) {
        this.shapeUniqueId = shapeUniqueId;
        return this;
    }

    /**
     * Returns the live list, so changes made through it change this repo.
     */
    public List<TouchPoint> getTinyPointList() {
        return tinyPointList;
    }

    public ShapeRepo setTinyPointList(List<TouchPoint> tinyPointList) {
        this.tinyPointList = tinyPointList == null ? new ArrayList<>() : tinyPointList;
        return this;
    }
}
