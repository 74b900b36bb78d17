/*
 * Recolors a fixed set of shapes and restores each shape's earlier color on undo. The earlier
 * colors are read once, at construction, and keyed by shape unique id, so the command must be
 * built while the shapes still have their old colors.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorCommand extends Command {

    private final List<Shape> shapes = new ArrayList<>();
    /**
     * Shapes that share a unique id share one entry, which holds the last color put.
     */
    private final Map<String, Integer> originalColors = new HashMap<>();
    private final int color;

    public ColorCommand(List<Shape> list, int color) {
        this.color = color;
        CollectionUtils.safeAddAll(shapes, list);
        for (Shape shape : shapes) {
            originalColors.put(shape.getShapeUniqueId(), shape.getColor());
        }
    }

    @Override
    public void redo(NotePage page) {
        redo(Collections.singletonList(page));
    }

    @Override
    public void undo(NotePage page) {
        undo(Collections.singletonList(page));
    }

    @Override
    public void redo(List<NotePage> pageList) {
        // Every held shape gets the same color. For example, a red and a green shape both become
        // blue, and undo returns them to red and green.
        for (Shape shape : shapes) {
            shape.setColor(color);
        }
    }

    @Override
    public void undo(List<NotePage> pageList) {
        for (Shape shape : shapes) {
            Integer originalColor = originalColors.get(shape.getShapeUniqueId());
            // A shape whose id has no saved entry keeps its current color.
            if (originalColor == null) {
                continue;
            }
            shape.setColor(originalColor);
        }
    }
}
