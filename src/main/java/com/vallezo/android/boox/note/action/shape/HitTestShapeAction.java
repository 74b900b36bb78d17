/*
 * Finds the shape under a touch point by running the request given to SimpleNoteAction. Hits with
 * an invalid shape type are filtered out, so create() may complete without emitting. Each valid
 * hit is dispatched by kind to a play, link-view or open-with event on the note manager and is
 * then emitted unchanged.
 */
package com.vallezo.android.boox.note.action.shape;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.SimpleNoteAction;
import com.vallezo.android.boox.note.event.note.FileOpenWithEvent;
import com.vallezo.android.boox.note.event.note.OpenLinkViewEvent;
import com.vallezo.android.boox.note.event.note.PlayAudioShapeEvent;
import com.vallezo.android.boox.note.request.note.shape.HitTestShapeRequest;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import io.reactivex.Observable;

public class HitTestShapeAction extends SimpleNoteAction<Shape> {

    /**
     * The hit-test request is built once, at construction, from the parent's note manager and the
     * touch point.
     */
    public HitTestShapeAction(NoteBundle parent, TouchPoint touchPoint) {
        super(parent, new HitTestShapeRequest(parent.getNoteManager(), touchPoint));
    }

    @Override
    public Observable<Shape> create() {
        return super.create()
                .filter(shape -> !ShapeFactory.isShapeInvalid(shape.getType()))
                .map(shape -> handleHitShape(shape));
    }

    /**
     * Checks run in priority order: audio with a valid resource, then link, then attachment. An
     * audio shape whose resource fails the validity check falls through to the link and attachment
     * tests. A shape matching none still returns without posting anything.
     */
    private Shape handleHitShape(final Shape hitShape) {
        final boolean isAudioAnnotation = ShapeUtils.isAudioShape(hitShape) &&
                ShapeResource.isValidResource(hitShape.getResource(), 2);
        if (isAudioAnnotation) {
            getNoteManager().post(new PlayAudioShapeEvent(hitShape));
        } else if (ShapeUtils.isLinkShape(hitShape)) {
            getNoteManager().post(new OpenLinkViewEvent(hitShape));
        } else if (ShapeUtils.isAttachmentShape(hitShape)) {
            openAttachment(hitShape);
        }
        return hitShape;
    }

    /**
     * Returns silently when there is no resource or its file does not exist. Files that pass the
     * media check reuse the audio-play event; any other file is sent by path to an open-with
     * event.
     */
    private void openAttachment(final Shape shape) {
        if (shape.getResource() == null) {
            return;
        }
        String filePath = shape.getResource().getPath();
        if (!FileUtils.fileExist(filePath)) {
            return;
        }
        if (ShapeUtils.isSupportMediaFile(filePath)) {
            getNoteManager().post(new PlayAudioShapeEvent(shape));
        } else {
            getNoteManager().post(new FileOpenWithEvent(filePath));
        }
    }
}
