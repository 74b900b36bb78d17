/*
 * Query arguments for push messages. The constructor restricts results to the push type, newest
 * updatedAt first, limit 1000; from layers a content type and a ProductQuery's paging, sorting and
 * title filter on top.
 */
package com.vallezo.android.boox.message.model;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class PushMsgQueryArgs extends QueryArgs {

    public PushMsgQueryArgs() {
        super();
        andWith(CBQueryHelper.equalExpression(SyncMessageType.PUSH_MESSAGE, "msgType"));
        setOrdering(CBQueryHelper.getOrdering("updatedAt", false));
        setLimit(1000);
    }

    /**
     * Mapping from {@link ProductQuery} to {@link PushMsgQueryArgs}.
     */
    public static PushMsgQueryArgs from(ProductQuery query, String contentType) {
        final PushMsgQueryArgs queryArgs = new PushMsgQueryArgs();
        queryArgs.andWith(CBQueryHelper.equalExpression(contentType, "contentType"));
        // The query's offset, count and sort are set after the constructor, replacing its limit of
        // 1000 and its updatedAt ordering.
        queryArgs.setOffset(query.offset)
                .setLimit(query.count)
                .setOrdering(CBQueryHelper.getOrdering(query.sortBy, query.sortOrder));
        // A blank title adds no filter. Otherwise the name property is matched against the title
        // through orLikeExpression.
        if (StringUtils.isNotBlank(query.title)) {
            queryArgs.andWith(CBQueryHelper.orLikeExpression(query.title, Collections.singletonList("name")));
        }
        return queryArgs;
    }

    public PushMsgQueryArgs setMsgStatus(List<Integer> msgStatus) {
        // Adds the status list through andWith, next to the type filter, and returns this for
        // chaining.
        andWith(CBQueryHelper.inExpression("msgStatus", msgStatus));
        return this;
    }
}
