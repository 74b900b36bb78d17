/*
 * Mapping step that converts each FeedbackMessageModel into the object returned by
 * FeedbackViewModel.toMessageInfo, passing the same account id with every model.
 */
package app.feedback.viewmodel.listener;

import com.vallezo.android.boox.feedback.viewmodel.FeedbackViewModel;
import com.vallezo.android.boox.message.model.FeedbackMessageModel;

import io.reactivex.functions.Function;

public final class FeedbackMessageMapper implements Function<FeedbackMessageModel, Object> {
    public final FeedbackViewModel viewModel;
    /**
     * Fixed for the life of this mapper; messages for a different account need a new instance.
     */
    public final String accountId;
    public FeedbackMessageMapper(FeedbackViewModel viewModel, String accountId) {
        this.viewModel = viewModel;
        this.accountId = accountId;
    }

    @Override
    public final Object apply(FeedbackMessageModel model) {
        return this.viewModel.toMessageInfo(model, this.accountId);
    }

}
