/*
 * RxJava map step that hands the stored SelectionHelper and the incoming result to
 * DeletePushRecordsAction.passSelection, then emits that same helper.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

import io.reactivex.functions.Function;

public final class DeletePushRecordsResultFunction implements Function<Object, SelectionHelper> {
    public final SelectionHelper selectionHelper;

    public DeletePushRecordsResultFunction(SelectionHelper selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    @Override
    public final SelectionHelper apply(final Object result) throws Exception {
        // An exception thrown here ends the stream with an error, and no helper is emitted.
        DeletePushRecordsAction.passSelection(selectionHelper, result);
        return selectionHelper;
    }
}
