/*
 * Writes new rich-text content for the note's rich-text page into a fresh HTML resource and saves
 * the page. execute records the shape's bounding rect and then calls saveRichText. saveRichText
 * deletes the old HTML file, creates a resource with a new random id and stores a sync local
 * record for it, attaches the resource to the shape and writes the content. The shape's resource
 * link and the page are then saved through the note document. The text written is whatever
 * setContent last supplied.
 */
package com.vallezo.android.boox.note.request.richtext;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.richtext.RichTextResource;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public class SaveRichTextRequest extends BaseNoteRequest<Shape> {

    /**
     * Captured before the resource is replaced and read through getShapeRect after execute.
     */
    private RectF shapeRect;
    private String shapeId;
    private String content;

    public SaveRichTextRequest(@NonNull @NotNull NoteManager noteManager) {
        super(noteManager);
    }

    private String getResourceFilePath(ShapeResource shapeResource) {
        return getHtmlFilePath(shapeResource.uniqueId);
    }

    private String getHtmlFilePath(String uniqueId) {
        return DirUtils.getResourceFilePath(uniqueId, "html");
    }

    /**
     * Each save gets a new unique id instead of overwriting, so the previous file is deleted
     * first. The new id names both the resource and its HTML file.
     */
    private void saveRichText(Shape richTextShape) throws Exception {
        if (richTextShape.getResource() != null) {
            FileUtils.deleteFile(getResourceFilePath(richTextShape.getResource()));
        }
        ShapeResource newResource = createRichTextResource();
        richTextShape.setResource(newResource);
        String filePath = getResourceFilePath(richTextShape.getResource());
        Debug.d(getClass(), "save richText path:" + filePath);
        new RichTextResource(filePath).setContent(content).save();
    }

    /**
     * The same id serves as record id, unique id and HTML file name, which ties the record to the
     * file written in saveRichText.
     */
    private void saveLocalRecord(String uniqueId) throws Exception {
        LocalRecordModel localRecordModel = new LocalRecordModel()
                .setUser(NoteBundle.getInstance().getSyncUserId())
                .setRecordFilePath(getHtmlFilePath(uniqueId))
                .setPageUniqueId(getNoteManager().getRichTextPage().getPageUniqueId())
                .setDocumentId(getNoteManager().getNoteDocument().getDocumentUniqueId())
                .setRecordId(uniqueId)
                .setRecordType(LocalRecordType.RESOURCE)
                .setSyncStatus(2);
        localRecordModel.setUniqueId(uniqueId);
        LocalRecordProvider.saveLocalRecordList(Collections.singletonList(localRecordModel));
    }

    private ShapeResource createRichTextResource() throws Exception {
        String uniqueId = UUIDUtils.randomRawUUID();
        // The local record is stored before the resource object exists, so a failure here throws
        // before the shape is touched.
        saveLocalRecord(uniqueId);
        return new ResourceModel().setLocalPath(getHtmlFilePath(uniqueId)).setUniqueId(uniqueId)
                .setType(3).toShapeResource();
    }

    public String getShapeId() {
        return shapeId;
    }

    public RectF getShapeRect() {
        return shapeRect;
    }

    public SaveRichTextRequest setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public Shape execute(NoteManager parent) throws Exception {
        NotePage notePage = parent.getRichTextPage();
        // The page must already have a rich-text shape, because a null shape fails at
        // getBoundingRect; this request never creates one.
        Shape richTextShape = notePage.getRichTextShape();
        this.shapeRect = richTextShape.getBoundingRect();
        saveRichText(richTextShape);
        shapeId = richTextShape.getShapeUniqueId();
        notePage.addShape(richTextShape);
        // The shape-to-resource link is stored separately, keyed by shape id, before the page
        // itself is saved.
        parent.getNoteDocument().saveShapeResource(shapeId, richTextShape.getResource());
        parent.getNoteDocument().savePage(RxBaseRequest.getAppContext(), notePage);
        return richTextShape;
    }
}
