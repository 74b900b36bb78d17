/*
 * Searches the open note's stored shapes for a keyword in their text and turns each match into a
 * typed-text search result. The search starts once the tree observable emits, but the replicator
 * it emits is not used. The query runs through a local note provider for the current document id.
 * The note model is loaded once, and its title, ids and page list fill every result.
 */
package com.vallezo.android.boox.note.action.shape;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.bean.SearchType;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class SearchShapeTextAction extends BaseNoteSyncAction<List<SearchResult>> {
    private final String keyword;

    public SearchShapeTextAction(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable<List<SearchResult>> create() {
        return createTreeObservable()
                .map(baseReplicator -> searchWithReplicator(baseReplicator));
    }

    /**
     * The replicator argument only sequences the search after the tree observable.
     */
    private List searchWithReplicator(final BaseReplicator ignored) throws Exception {
        return searchResults();
    }

    private List<SearchResult> searchResults() {
        return queryShapeResults();
    }

    /**
     * The query uses the maximum limit and requires all of these at once: the current document id,
     * shapeStatus 0, shapeType 16, non-missing text, and text matching the keyword.
     */
    private List<SearchResult> queryShapeResults() {
        final String documentId = getNoteBundle().getNoteInfo().getDocumentUniqueId();
        final INoteProvider provider = new LocalNoteProvider(documentId);
        final NoteModel noteModel = provider.loadNote(documentId);
        List<SyncShapeModel> sourceList = provider.loadShapeModelList(new QueryArgs()
                .setMaxLimit()
                .andWith(CBQueryHelper.equalExpression(documentId, "documentUniqueId"))
                .andWith(CBQueryHelper.equalExpression(Integer.valueOf(0), "shapeStatus"))
                .andWith(CBQueryHelper.equalExpression(Integer.valueOf(16), "shapeType"))
                .andWith(CBQueryHelper.notNullOrMissing("text"))
                .andWith(CBQueryHelper.orLikeExpression(keyword, Collections.singletonList("text"))));
        // Yields one result per matched shape, in the provider's order. The page index is looked
        // up from the note's page name list using the shape's page id, and the shape's own id is
        // kept for highlighting.
        return CollectionUtils.transformData(sourceList, syncShapeModel -> new SearchResult()
                .setSearchType(SearchType.CONTENT_TYPED_TEXT)
                .setParentId(noteModel.getParentUniqueId())
                .setDocumentId(noteModel.getUniqueId())
                .setNoteTitle(noteModel.getTitle())
                .setSearch(syncShapeModel.getText())
                .setPageIndex(NoteUtils.getPageIndex(noteModel.getPageNameList(), syncShapeModel.getPageUniqueId()))
                .setHighlightTextShapeId(syncShapeModel.getUniqueId()));
    }
}
