/*
 * Records shapes added to and removed from pages and replays both on redo and undo. On each given
 * page, only the shapes that belong to that page are touched. Redo removes the removed shapes and
 * then adds the added ones. Undo removes the added shapes and then adds the removed ones back.
 * Each time shapes are re-added, their shape time is refreshed.
 */
package com.vallezo.android.sdk.scribble.command;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UndoRedoCommand extends Command {

    private final List<Shape> addedShapes = new ArrayList<>();
    private final List<Shape> removedShapes = new ArrayList<>();

    private List<Shape> filterShapesForPage(final NotePage page, final List<Shape> shapes) {
        final List<Shape> filtered = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(shapes)) {
            return filtered;
        }
        for (Shape shape : shapes) {
            // A shape matches only if its page unique id equals the page's and its sub-page unique
            // id equals the page's sub-page name, so shapes from other pages in the list stay out.
            if (page.getPageUniqueId().equals(shape.getPageUniqueId()) && StringUtils.safelyEquals(page.getSubPageName(), shape.getSubPageUniqueId())) {
                filtered.add(shape);
            }
        }
        return filtered;
    }

    private List<Shape> updateShapeTimes(@Nullable final List<Shape> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            // Null or empty input is returned unchanged. The filtered lists passed in from redo
            // and undo are never null.
            return shapeList;
        }
        for (Shape shape : shapeList) {
            shape.updateShapeTime();
        }
        return shapeList;
    }

    public UndoRedoCommand addShapes(final List<Shape> shapes) {
        CollectionUtils.safeAddAll(addedShapes, shapes);
        return this;
    }

    @Override
    public void redo(final NotePage page) {
        redo(Collections.singletonList(page));
    }

    public UndoRedoCommand removeShapes(final List<Shape> shapes) {
        CollectionUtils.safeAddAll(removedShapes, shapes);
        return this;
    }

    @Override
    public void undo(final NotePage page) {
        undo(Collections.singletonList(page));
    }

    @Override
    public void redo(final List<NotePage> pageList) {
        for (NotePage page : pageList) {
            page.removeShapeList(filterShapesForPage(page, removedShapes));
            page.addShapeList(updateShapeTimes(filterShapesForPage(page, addedShapes)));
        }
    }

    @Override
    public void undo(final List<NotePage> pageList) {
        for (NotePage page : pageList) {
            page.removeShapeList(filterShapesForPage(page, addedShapes));
            page.addShapeList(updateShapeTimes(filterShapesForPage(page, removedShapes)));
        }
    }
}
