/*
 * Contract for reading and writing notes, their shapes and shape resources, with release to free
 * what a provider holds once a caller is done.
 */
package com.vallezo.android.boox.note.provider.note;

import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.Collection;
import java.util.List;

public interface INoteProvider {

    NoteModel loadNote(String noteUniqueId);

    List<Shape> loadShapeList(String documentUniqueId, String pageUniqueId, String subPageName, int shapeStatus);

    List<SyncShapeModel> loadShapeModelList(String documentUniqueId, String pageUniqueId, String subPageName, int shapeStatus);

    boolean noteExist(String coverUrl);

    /**
     * NoteProviderUtils calls this after applyOnce and skips it for a null provider.
     */
    void release();

    boolean saveNote(NoteModel noteModel);

    boolean saveShapeList(Collection<NewShapeModel> shapeList);

    boolean saveShapeResource(String shapeUniqueId, ShapeResource resource);

    /**
     * In LocalNoteProvider the four-argument loaders build a QueryArgs and delegate to these
     * query-object forms.
     */
    List<Shape> loadShapeList(QueryArgs args);

    List<SyncShapeModel> loadShapeModelList(QueryArgs args);
}
