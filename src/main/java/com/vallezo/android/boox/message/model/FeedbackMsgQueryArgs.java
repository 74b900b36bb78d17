/*
 * Query arguments preset to match feedback and feedback-reply messages, newest updatedAt first,
 * capped at 1000 results; setMsgStatus can narrow them by read status.
 */
package com.vallezo.android.boox.message.model;

import com.couchbase.lite.Ordering;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;

import java.util.Arrays;
import java.util.List;

public class FeedbackMsgQueryArgs extends QueryArgs {

    public FeedbackMsgQueryArgs() {
        super();
        andWith(CBQueryHelper.inExpression("msgType", Arrays.asList(
                SyncMessageType.FEEDBACK_MESSAGE, SyncMessageType.FEEDBACK_REPLY_MESSAGE
        )));
        setOrdering(Ordering.property("updatedAt").descending());
        setLimit(1000);
    }

    public FeedbackMsgQueryArgs setMsgStatus(List<Integer> msgStatus) {
        // Adds the status list through andWith, alongside the type filter from the constructor,
        // and returns this for chaining.
        andWith(CBQueryHelper.inExpression("msgStatus", msgStatus));
        return this;
    }
}
