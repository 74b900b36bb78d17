/*
 * Holds per-document options: an eraser radius and a list of pressure entries. The create method
 * returns a new instance.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.scribble.utils.MappingConfig;

import java.util.List;

public class DocumentOptionArgs {

    /**
     * Read from NoteModel when each instance is built.
     */
    private float defaultEraserRadius = NoteModel.getDefaultEraserRadius();

    /**
     * Null until setPressureEntries is called.
     */
    private List<MappingConfig.PressureEntry> pressures;

    public static DocumentOptionArgs create() {
        return new DocumentOptionArgs();
    }

    public float getDefaultEraserRadius() {
        return defaultEraserRadius;
    }

    public List<MappingConfig.PressureEntry> getPressures() {
        return pressures;
    }

    public void setDefaultEraserRadius(float radius) {
        this.defaultEraserRadius = radius;
    }

    public void setPressureEntries(List<MappingConfig.PressureEntry> pressures) {
        this.pressures = pressures;
    }
}
