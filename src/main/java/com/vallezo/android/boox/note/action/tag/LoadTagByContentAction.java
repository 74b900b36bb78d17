/*
 * Looks up note tags whose content field exactly equals a given string. create() maps the
 * replicator from createTreeObservable() to that query, so it emits the matching SyncTagModel
 * list.
 */
package com.vallezo.android.boox.note.action.tag;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;

import java.util.List;

public class LoadTagByContentAction extends BaseNoteSyncAction<List<SyncTagModel>> {

    private final String content;

    public LoadTagByContentAction(String content) {
        this.content = content;
    }

    private List<SyncTagModel> queryTagsByContent(BaseReplicator baseReplicator) {
        // The two conditions are ANDed: the document must be a note tag, and its content must
        // equal the constructor's string exactly. SearchTagByContentAction uses a LIKE match
        // instead.
        QueryArgs queryArgs = new QueryArgs()
                .andWith(CouchUtils.isNoteTagExpression())
                .andWith(CBQueryHelper.equalExpression(content, "content"));
        return CouchUtils.queryModelList(baseReplicator.ensureDB(), queryArgs, SyncTagModel.class);
    }

    @Override
    public Observable<List<SyncTagModel>> create() {
        return createTreeObservable().map(this::queryTagsByContent);
    }
}
