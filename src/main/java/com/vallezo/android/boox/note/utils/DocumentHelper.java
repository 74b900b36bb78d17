/*
 * Wraps one NoteDocument that lives as long as the helper, forwarding create, open and save calls
 * and the drawing-argument getters to it. The setters keep two places in step: stroke color and
 * width go to the document and to EpdController, and setting the shape type recomputes the
 * document's pen state. updateDrawingArgs applies a whole NoteDrawingArgs through these same
 * setters.
 */
package com.vallezo.android.boox.note.utils;

import android.content.Context;

import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.scribble.data.DocumentCreateArgs;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;

import org.greenrobot.eventbus.EventBus;

public class DocumentHelper {

    /**
     * Created with the helper and never reassigned, so every accessor works on this instance; the
     * EventBus constructor only attaches a bus to it.
     */
    private final NoteDocument noteDocument = new NoteDocument();

    public DocumentHelper() {
    }

    public DocumentHelper(EventBus eventBus) {
        noteDocument.setEventBus(eventBus);
    }

    private int getCurrentShapeType() {
        return getNoteDocument().getNoteDrawingArgs().getCurrentShapeType();
    }

    private void setPenState(NoteDrawingArgs.PenState penState) {
        getNoteDocument().setPenState(penState);
    }

    /**
     * Any shape that ShapeFactory.isDFBShape accepts maps to screen drawing, and that check runs
     * before the switch. Otherwise -2 maps to user erasing, -3 to shape selecting and every other
     * value to canvas drawing; for example, a non-DFB type -3 yields PEN_SHAPE_SELECTING.
     */
    private void updatePenState() {
        int shapeType = getCurrentShapeType();
        if (ShapeFactory.isDFBShape(shapeType)) {
            setPenState(NoteDrawingArgs.PenState.PEN_SCREEN_DRAWING);
            return;
        }
        switch (shapeType) {
            default:
                setPenState(NoteDrawingArgs.PenState.PEN_CANVAS_DRAWING);
                break;
            case -2:
                setPenState(NoteDrawingArgs.PenState.PEN_USER_ERASING);
                break;
            case -3:
                setPenState(NoteDrawingArgs.PenState.PEN_SHAPE_SELECTING);
                break;
        }
    }

    public NoteDocument createDocument(Context context, final String title, final String subTitle,
                                       final DocumentCreateArgs documentCreateArgs) {
        return getNoteDocument().create(context, title, subTitle, documentCreateArgs);
    }

    public NotePage getCurrentPage(Context context) {
        return noteDocument.getCurrentPage(context);
    }

    public String getCurrentPageUniqueId() {
        return getNoteDocument().getCurrentPageUniqueId();
    }

    public DocumentCreateArgs getDocumentCreateArgs() {
        return getNoteDocument().getDocumentCreateArgs();
    }

    public final NoteDocument getNoteDocument() {
        return noteDocument;
    }

    public NoteDrawingArgs getNoteDrawingArgs() {
        return getNoteDocument().getNoteDrawingArgs();
    }

    public int getStrokeColor() {
        return getNoteDocument().getStrokeColor();
    }

    public float getStrokeWidth() {
        return getNoteDocument().getStrokeWidth();
    }

    public NoteDocument openDocument(Context context, INoteProvider provider, NoteModel noteModel) {
        return getNoteDocument().open(context, provider, noteModel);
    }

    public void save(Context context, INoteProvider dataProvider, String libraryUniqueId, NoteDrawingArgs noteDrawingArgs) {
        getNoteDocument().save(context, dataProvider, libraryUniqueId, noteDrawingArgs);
    }

    public void setBackground(int background) {
        getNoteDocument().setBackground(background);
    }

    /**
     * Change the shape type through this method rather than on NoteDrawingArgs directly, or the
     * pen state keeps the value computed for the old type.
     */
    public void setCurrentShapeType(int currentShapeType) {
        getNoteDocument().getNoteDrawingArgs().setCurrentShapeType(currentShapeType);
        updatePenState();
    }

    /**
     * The document's color and EpdController's color are set together so the two do not drift
     * apart.
     */
    public void setStrokeColor(int strokeColor) {
        getNoteDocument().setStrokeColor(strokeColor);
        EpdController.setStrokeColor(strokeColor);
    }

    /**
     * Same pairing as the color setter: the document and EpdController each get the new width.
     */
    public void setStrokeWidth(float strokeWidth) {
        getNoteDocument().setStrokeWidth(strokeWidth);
        EpdController.setStrokeWidth(strokeWidth);
    }

    /**
     * Goes through the public setters, so EpdController is updated and the pen state is recomputed
     * from the new shape type; the background is applied last.
     */
    public void updateDrawingArgs(NoteDrawingArgs noteDrawingArgs) {
        setStrokeColor(noteDrawingArgs.strokeColor);
        setStrokeWidth(noteDrawingArgs.strokeWidth);
        setCurrentShapeType(noteDrawingArgs.getCurrentShapeType());
        setBackground(noteDrawingArgs.background);
    }
}
