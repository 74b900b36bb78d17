/*
 * RxJava map step that calls showProgressThenReturn on the stored re-push action with the incoming
 * helper, then emits that same helper.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

import io.reactivex.functions.Function;

public final class RePushSelectionFunction implements Function<SelectionHelper, SelectionHelper> {
    public final RePushProductAction repushProductAction;

    public RePushSelectionFunction(RePushProductAction repushProductAction) {
        this.repushProductAction = repushProductAction;
    }

    @Override
    public final SelectionHelper apply(final SelectionHelper selectionHelper) {
        // Whatever this call returns is ignored; downstream always receives the input helper.
        repushProductAction.showProgressThenReturn(selectionHelper);
        return selectionHelper;
    }
}
