/*
 * Removes the given shapes from the current note page, marks each transparent, re-renders them
 * into the bitmap and emits the same list.
 */
package com.vallezo.android.boox.note.action.shape;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;

import io.reactivex.Observable;

import java.util.List;

public class RemoveShapeListAction extends BaseNoteAction<List<Shape>> {
    private final List<Shape> shapes;

    public RemoveShapeListAction(NoteBundle noteBundle, List<Shape> shapes) {
        super(noteBundle);
        this.shapes = shapes;
    }

    @Override
    public Observable<List<Shape>> create() {
        return createNoteObservable()
                .map(noteManager -> removeShapesForManager(noteManager));
    }

    /**
     * The emitted note manager is not read; removal works on getNoteManager().
     */
    private List removeShapesForManager(NoteManager noteManager) throws Exception {
        return removeShapes();
    }

    /**
     * With no current page nothing is changed, yet the list is still returned. Shapes are flagged
     * transparent after removal and before renderToBitmap, so the render sees the flag set.
     */
    private List<Shape> removeShapes() {
        final NotePage page = getNoteManager().getCurrentNotePage();
        if (page != null) {
            page.removeShapeList(shapes);
            makeShapesTransparent(shapes);
            getNoteManager().renderToBitmap(shapes);
        }
        return shapes;
    }

    /**
     * Mutates the caller's shape objects in place.
     */
    private void makeShapesTransparent(List<Shape> shapes) {
        for (Shape item : shapes) {
            item.setTransparent(true);
        }
    }
}
