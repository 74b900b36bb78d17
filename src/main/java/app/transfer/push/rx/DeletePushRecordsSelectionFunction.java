/*
 * RxJava map step that calls showProgressThenReturn on the stored delete action with the incoming
 * helper, then passes that same helper on unchanged.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

import io.reactivex.functions.Function;

public final class DeletePushRecordsSelectionFunction implements Function<SelectionHelper, SelectionHelper> {
    public final DeletePushRecordsAction deletePushRecordsAction;

    public DeletePushRecordsSelectionFunction(DeletePushRecordsAction deletePushRecordsAction) {
        this.deletePushRecordsAction = deletePushRecordsAction;
    }

    @Override
    public final SelectionHelper apply(final SelectionHelper selectionHelper) {
        // The return value of this call is not used; the emitted value is always the input helper.
        deletePushRecordsAction.showProgressThenReturn(selectionHelper);
        return selectionHelper;
    }
}
