/*
 * Applies a matrix to each shape in the map and re-adds the shape to the page whose unique id
 * matches its own. Undo post-concatenates the inverse matrix instead. The map decides which shapes
 * and matrices take part, while the page list only decides where shapes are added.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.Matrix;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TransformCommand extends Command {

    private Map<Shape, Matrix> shapeMatrices;

    public TransformCommand(final Map<Shape, Matrix> shapeMatrices) {
        this.shapeMatrices = shapeMatrices;
    }

    private void addShapeToMatchingPage(final List<NotePage> pageList, final Shape shape) {
        if (shape == null || CollectionUtils.isNullOrEmpty(pageList)) {
            return;
        }
        for (NotePage page : pageList) {
            // Only the first page with a matching unique id receives the shape. A null shape or an
            // empty page list adds nothing.
            if (StringUtils.safelyEquals(shape.getPageUniqueId(), page.getPageUniqueId())) {
                page.addShape(shape);
                return;
            }
        }
    }

    @Override
    public void redo(final NotePage page) {
        redo(Collections.singletonList(page));
    }

    @Override
    public void undo(final NotePage page) {
        undo(Collections.singletonList(page));
    }

    @Override
    public void redo(final List<NotePage> pageList) {
        for (final Map.Entry<Shape, Matrix> entry : shapeMatrices.entrySet()) {
            entry.getKey().postConcat(entry.getValue());
            addShapeToMatchingPage(pageList, entry.getKey());
        }
    }

    @Override
    public void undo(final List<NotePage> pageList) {
        for (final Map.Entry<Shape, Matrix> entry : shapeMatrices.entrySet()) {
            final Matrix reverse = new Matrix();
            // When the matrix cannot be inverted, Matrix.invert leaves reverse as the identity, so
            // that shape keeps its transform. A translation by (5, 0) is undone by (-5, 0).
            entry.getValue().invert(reverse);
            entry.getKey().postConcat(reverse);
            addShapeToMatchingPage(pageList, entry.getKey());
        }
    }
}
