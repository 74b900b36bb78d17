/*
 * Keeps the edit history as two stacks of commands. Each edit method builds a command for its
 * change and records it through addCommand, which also discards the redo history. Undo and redo
 * then move the newest command from one stack to the other and apply it to the given pages. The
 * single-page forms wrap the page in a one-element list.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.vallezo.android.sdk.data.note.LayerInfo;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommandManager {

    /**
     * The last element of each list is the top of its stack. Undo pops from undoCommands and
     * pushes onto redoCommands, and redo does the reverse.
     */
    private List<Command> undoCommands = new ArrayList<>();
    private List<Command> redoCommands = new ArrayList<>();

    public void addAndRemoveShapes(final List<Shape> addedList, final List<Shape> removedList) {
        final UndoRedoCommand command = new UndoRedoCommand();
        // One command carries both lists, so a single undo reverses the additions and the removals
        // together.
        command.addShapes(addedList);
        command.removeShapes(removedList);
        addCommand(command);
    }

    public void addCommand(final Command command) {
        // A new edit ends the chance to redo earlier undone ones. After recording A and B, undoing
        // B and then recording C, B can no longer be redone.
        redoCommands.clear();
        undoCommands.add(command);
    }

    public void addShapes(final List<Shape> shapes) {
        final UndoRedoCommand command = new UndoRedoCommand();
        command.addShapes(shapes);
        addCommand(command);
    }

    public boolean canRedo() {
        return redoCommands != null && redoCommands.size() > 0;
    }

    public boolean canUndo() {
        return undoCommands != null && undoCommands.size() > 0;
    }

    /**
     * The colors the shapes have at this call are the ones undo will restore, so call it before
     * the shapes are recolored.
     */
    public void changeShapesColor(final List<Shape> shapes, int color) {
        ColorCommand command = new ColorCommand(shapes, color);
        addCommand(command);
    }

    public void insertLayer(final int layerIndex, final LayerInfo layerInfo) {
        final LayerCommand command = new LayerCommand()
                .setAddLayer(layerInfo)
                .setLayerIndex(layerIndex);
        addCommand(command);
    }

    /**
     * The command is only recorded here and is not applied, so the shapes are expected to be in
     * their mirrored state already.
     */
    public void mirror(NotePage page, List<Shape> list, MirrorType type, PointF pivot) {
        MirrorCommand command = new MirrorCommand(list, type, pivot);
        addCommand(command);
    }

    public boolean redo(final NotePage page) {
        return redo(Collections.singletonList(page));
    }

    public void removeLayer(int layerIndex, LayerInfo layerInfo, List<Shape> shapeList) {
        final LayerCommand command = new LayerCommand()
                .setLayerIndex(layerIndex)
                .setRemoveLayer(layerInfo)
                .setLayerShapeList(shapeList);
        addCommand(command);
    }

    public void removeShapes(final List<Shape> shapes) {
        final UndoRedoCommand command = new UndoRedoCommand();
        command.removeShapes(shapes);
        addCommand(command);
    }

    public void reset() {
        undoCommands.clear();
        redoCommands.clear();
    }

    public void rotate(NotePage page, List<Shape> list, final float degrees, final PointF pivot) {
        final RotateCommand command = new RotateCommand(list, degrees, pivot);
        addCommand(command);
    }

    public void scale(NotePage page, List<Shape> shapes, final float sx, final float sy) {
        final ScaleCommand command = new ScaleCommand(shapes, sx, sy);
        addCommand(command);
    }

    public void transform(final NotePage page,
                          final Map<Shape, Matrix> shapeMatrixMap) {
        TransformCommand command = new TransformCommand(shapeMatrixMap);
        addCommand(command);
    }

    public void translate(NotePage page, List<Shape> shapes, float dx, float dy) {
        final TranslateCommand copy = new TranslateCommand(shapes, dx, dy);
        addCommand(copy);
    }

    public boolean undo(NotePage page) {
        return undo(Collections.singletonList(page));
    }

    public boolean redo(List<NotePage> pageList) {
        // When there is nothing to redo, this returns false and changes nothing. Otherwise the
        // command's redo runs before the command goes back onto the undo stack.
        if (!canRedo()) {
            return false;
        }
        final Command command = redoCommands.remove(redoCommands.size() - 1);
        command.redo(pageList);
        undoCommands.add(command);
        return true;
    }

    public boolean undo(List<NotePage> pageList) {
        if (!canUndo()) {
            return false;
        }
        // For example, with A then B recorded, undo reverses B first and leaves A on the undo
        // stack.
        final Command command = undoCommands.remove(undoCommands.size() - 1);
        command.undo(pageList);
        redoCommands.add(command);
        return true;
    }
}
