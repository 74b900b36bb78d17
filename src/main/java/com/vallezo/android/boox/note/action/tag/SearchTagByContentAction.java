/*
 * Searches note tags whose content matches a string through a LIKE expression, and turns tags into
 * SearchResult entries for the currently open note. create() maps the replicator from
 * createTreeObservable() to the query result. The static helpers work on such a list.
 * filterDocumentTagList drops tags that have no document id. toSearchResultList then builds one
 * result per remaining tag from a note that is loaded once per call.
 */
package com.vallezo.android.boox.note.action.tag;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.bean.SearchType;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class SearchTagByContentAction extends BaseNoteSyncAction<List<SyncTagModel>> {

    private final String content;

    public SearchTagByContentAction(String content) {
        this.content = content;
    }

    /**
     * Maps each tag with a null or empty document id to null and keeps the rest unchanged. What
     * happens to those nulls is up to CollectionUtils.transformData.
     */
    public static List<SyncTagModel> filterDocumentTagList(List<SyncTagModel> models) {
        return CollectionUtils.transformData(models, model -> {
            if (StringUtils.isNullOrEmpty(model.getDocumentId())) {
                return null;
            }
            return model;
        });
    }

    private List<SyncTagModel> searchTagsByContent(BaseReplicator baseReplicator) {
        // orLikeExpression gets a single field, content, so the OR covers only that field. It is
        // then ANDed with the note-tag filter.
        QueryArgs queryArgs = new QueryArgs()
                .andWith(CouchUtils.isNoteTagExpression())
                .andWith(CBQueryHelper.orLikeExpression(content,
                        Collections.singletonList("content")));
        return CouchUtils.queryModelList(baseReplicator.ensureDB(), queryArgs, SyncTagModel.class);
    }

    public static List<SearchResult> toSearchResultList(List<SyncTagModel> tags) {
        // The note comes from NoteBundle's current note info, not from the tags. Every result
        // therefore carries that note's parent id, id and title. Only the search text, the page
        // index and the highlight id vary per tag.
        String note = NoteBundle.getInstance().getNoteInfo().getDocumentUniqueId();
        NoteModel noteModel = new LocalNoteProvider(note).loadNote(note);
        return CollectionUtils.transformData(filterDocumentTagList(tags), model -> {
            return new SearchResult()
                    .setSearchType(SearchType.CONTENT_TYPED_TEXT)
                    .setParentId(noteModel.getParentUniqueId())
                    .setDocumentId(noteModel.getUniqueId())
                    .setNoteTitle(noteModel.getTitle())
                    .setSearch(model.getContent())
                    .setPageIndex(NoteUtils.getPageIndex(noteModel.getPageNameList(), model.getPageUniqueId()))
                    .setHighlightTextShapeId(model.getUniqueId());
        });
    }

    @Override
    public Observable<List<SyncTagModel>> create() {
        return createTreeObservable().map(this::searchTagsByContent);
    }
}
