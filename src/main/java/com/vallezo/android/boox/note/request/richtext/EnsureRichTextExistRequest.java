/*
 * Makes sure the note's rich-text page owns a rich-text shape. execute reuses an existing shape;
 * otherwise it builds a new one over part of the page, adds it to the page and saves the page
 * through the note document. getRichTextShape returns whichever shape was found or created, so it
 * is only set after execute.
 */
package com.vallezo.android.boox.note.request.richtext;

import android.graphics.Rect;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.note.utils.ShapeUtils;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;

public class EnsureRichTextExistRequest extends RxRequest {

    private Shape richTextShape;

    private Shape createRichTextShape(NotePage notePage) throws Exception {
        int shapeType = 29;
        ShapeFactory.LayoutType layoutType = ShapeFactory.LayoutType.FREE;
        Shape shape = NoteUtils.createShape(shapeType, 0);
        Rect rect = NotePageInfoUtils.getPageRect(notePage.getPageInfo());
        // The shape is placed by simulating a drag from the top middle of the page to the right
        // edge half-way down; a 1000x1400 page gives a down point of (500,0) and an up point of
        // (1000,700).
        final TouchPoint startPoint = new TouchPoint((float) rect.width() / 2, 0.0F);
        final TouchPoint endPoint = new TouchPoint((float) rect.width(), (float) rect.height() / 2);
        shape.onDown(startPoint, startPoint);
        shape.onUp(endPoint, endPoint);
        shape.ensureShapeUniqueId();
        // The id and the z-order relative to the page's shapes are set after the down and up
        // points are recorded. The rect is refreshed last.
        ShapeUtils.setShapeZOrder(shape, notePage);
        shape.updateShapeRect();
        return shape;
    }

    private NoteManager getNoteManager() {
        return NoteBundle.getInstance().getNoteManager();
    }

    @Override
    public void execute() throws Exception {
        NotePage notePage = getNoteManager().getRichTextPage();
        richTextShape = notePage.getRichTextShape();
        if (richTextShape == null) {
            richTextShape = createRichTextShape(notePage);
            // The page is added to and saved only when a shape was created. An existing shape
            // leaves the page untouched.
            notePage.addShape(richTextShape);
            getNoteManager().getNoteDocument().savePage(getContext(), notePage);
        }
    }

    public Shape getRichTextShape() {
        return richTextShape;
    }

}
