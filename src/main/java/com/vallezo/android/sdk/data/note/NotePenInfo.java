/*
 * Maps each shape type code to a remembered stroke width and a stroke colour, held in two separate
 * maps. The setters replace a whole map and return this, and nothing keeps the keys of the two
 * maps in step.
 */
package com.vallezo.android.sdk.data.note;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Pen settings a note remembers per shape type: stroke width and colour.
 */
public class NotePenInfo implements Serializable {
    private Map<Integer, Float> strokeWidthMap = new HashMap<>();
    private Map<Integer, Integer> strokeColorMap = new HashMap<>();

    public Map<Integer, Float> getStrokeWidthMap() {
        return strokeWidthMap;
    }

    public NotePenInfo setStrokeWidthMap(Map<Integer, Float> strokeWidthMap) {
        this.strokeWidthMap = strokeWidthMap;
        return this;
    }

    public Map<Integer, Integer> getStrokeColorMap() {
        return strokeColorMap;
    }

    public NotePenInfo setStrokeColorMap(Map<Integer, Integer> strokeColorMap) {
        this.strokeColorMap = strokeColorMap;
        return this;
    }
}
