/*
 * Queries note tags from the replicator's database and wraps them in a ResultListData that holds
 * the matching SyncTagModel list plus a total count. create() takes the replicator emitted by
 * createTreeObservable() and maps it through queryTagResultList.
 */
package com.vallezo.android.boox.note.action.tag;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.cloud.data.ResultListData;

import io.reactivex.Observable;

public class LoadAllTagResultListAction extends BaseNoteSyncAction<ResultListData<SyncTagModel>> {

    private final QueryArgs queryArgs;

    public LoadAllTagResultListAction(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    /**
     * The list and the count come from two separate database queries. The list uses the full
     * queryArgs, while the count uses only queryArgs.whereEx.
     */
    private ResultListData<SyncTagModel> queryTagResultList(BaseReplicator baseReplicator) {
        ResultListData<SyncTagModel> resultListData = new ResultListData<>();
        resultListData.data = new ResultListData.Data<>();
        resultListData.data.list = CouchUtils.queryModelList(baseReplicator.ensureDB(), queryArgs, SyncTagModel.class);
        // The long count is narrowed to int when it is stored in the result.
        resultListData.data.count = (int) CouchUtils.queryDocumentCount(baseReplicator.ensureDB(), queryArgs.whereEx);
        return resultListData;
    }

    @Override
    public Observable<ResultListData<SyncTagModel>> create() {
        return createTreeObservable().map(this::queryTagResultList);
    }
}
