/*
 * Maps an AddSyncMessageAction to Boolean.TRUE after passing it to
 * SubmitFeedbackAction.alwaysTrue; the value returned here is fixed whatever that call does.
 */
package app.action.callback;

import com.vallezo.android.boox.common.action.SubmitFeedbackAction;
import com.vallezo.android.boox.message.action.AddSyncMessageAction;

import io.reactivex.functions.Function;

public final class FeedbackSubmitFunction implements Function<AddSyncMessageAction, Boolean> {

    /**
     * The class holds no state, so this single instance can be shared.
     */
    static public final FeedbackSubmitFunction instance = new FeedbackSubmitFunction();

    @Override
    public final Boolean apply(AddSyncMessageAction result) throws Exception {
        SubmitFeedbackAction.alwaysTrue(result);
        return Boolean.TRUE;
    }

}
