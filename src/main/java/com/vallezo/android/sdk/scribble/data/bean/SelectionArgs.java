/*
 * Holds the user's selection as a rectangle and a freehand path, and the path grows as touch
 * points arrive.
 */
package com.vallezo.android.sdk.scribble.data.bean;

import android.graphics.Path;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.SelectionRect;
import com.vallezo.android.sdk.scribble.utils.PathUtils;

public class SelectionArgs {

    private SelectionRect selectionRect;
    private Path selectionPath = new Path();

    /**
     * Extends the current path in place with the points through PathUtils.
     */
    public void addSelectionPoints(TouchPointList points) {
        PathUtils.expandPathByTouchList(selectionPath, points);
    }

    /**
     * Swaps in a new Path instead of resetting the old one, so a Path already returned by
     * getSelectionPath keeps its contents.
     */
    public void clearSelectionPath() {
        selectionPath = new Path();
    }

    public Path getSelectionPath() {
        return selectionPath;
    }

    public SelectionRect getSelectionRect() {
        return selectionRect;
    }

    public void setSelectionPath(Path selectionPath) {
        this.selectionPath = selectionPath;
    }

    public void setSelectionRect(SelectionRect selectionRect) {
        this.selectionRect = selectionRect;
    }
}
