/*
 * Attaches an external file to the rich-text page as a new shape grouped under the page's
 * rich-text shape. execute creates the shape, sets its group id to the rich-text shape's id, adds
 * it and saves the page. It then builds a ShapeResource from the file path, stores a sync local
 * record and saves the shape-resource link. Without a rich-text shape nothing is done and
 * getResource stays null.
 */
package com.vallezo.android.boox.note.request.richtext;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.Collections;

import org.apache.commons.io.FilenameUtils;

public class SaveRichTextResourceRequest extends RxRequest {

    private final String filePath;
    private ShapeResource resource;

    public SaveRichTextResourceRequest(String filePath) {
        this.filePath = filePath;
    }

    private NoteManager getNoteManager() {
        return NoteBundle.getInstance().getNoteManager();
    }

    /**
     * The unique id is the file's base name without directory or last extension, so
     * "/x/abc123.png" gives "abc123". The extension is whatever FileUtils reports for the path.
     */
    private ShapeResource buildShapeResource(String filePath) {
        return new ShapeResource().setDocumentId(getNoteManager().getNoteDocument().getDocumentUniqueId())
                .setType(0).setLocalPath(filePath)
                .setFileExtension(FileUtils.getFileExtension(filePath))
                .setUniqueId(FilenameUtils.getBaseName(filePath));
    }

    private void saveLocalRecord(String filePath) throws Exception {
        LocalRecordModel localRecordModel = new LocalRecordModel()
                .setUser(NoteBundle.getInstance().getSyncUserId())
                .setRecordFilePath(filePath)
                .setPageUniqueId(getNoteManager().getRichTextPage().getPageUniqueId())
                .setDocumentId(getNoteManager().getNoteDocument().getDocumentUniqueId())
                .setRecordId(FilenameUtils.getBaseName(filePath))
                .setRecordType(LocalRecordType.RESOURCE)
                .setSyncStatus(2);
        // Unique id and record id are both the file's base name, so two files with the same base
        // name produce the same ids.
        localRecordModel.setUniqueId(localRecordModel.getRecordId());
        LocalRecordProvider.saveLocalRecordList(Collections.singletonList(localRecordModel));
    }

    @Override
    public void execute() throws Exception {
        NotePage notePage = getNoteManager().getRichTextPage();
        Shape richTextShape = notePage.getRichTextShape();
        // An early return leaves resource null, and callers can read that through getResource.
        if (richTextShape == null) {
            return;
        }
        ShapeFactory.LayoutType layoutType = ShapeFactory.LayoutType.FREE;
        Shape shape = NoteUtils.createShape(30, 0);
        shape.ensureShapeUniqueId();
        shape.setGroupId(richTextShape.getShapeUniqueId());
        notePage.addShape(shape);
        // The page is saved before the resource is built and attached. The resource link is then
        // saved separately under the new shape's id.
        getNoteManager().getNoteDocument().savePage(getContext(), notePage);

        resource = buildShapeResource(filePath);
        shape.setResource(resource);
        saveLocalRecord(filePath);
        getNoteManager().getNoteDocument().saveShapeResource(shape.getShapeUniqueId(), shape.getResource());
    }

    public ShapeResource getResource() {
        return resource;
    }
}
