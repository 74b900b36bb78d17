/*
 * Stateless RxJava mapping function that casts the emitted value to a List, gives it to the
 * save-all-pages action and emits Boolean.TRUE once that call returns.
 */
package app.subscription.action.listener;

import com.vallezo.android.boox.subscription.action.SaveAllWebPageAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class SaveWebPagesFunction implements Function {
    public static final SaveWebPagesFunction INSTANCE = new SaveWebPagesFunction();

    @Override
    public final Object apply(Object list) throws Exception {
        // This is a raw List cast; any other type throws ClassCastException.
        SaveAllWebPageAction.onWebPagesSaved((List) list);
        return Boolean.TRUE;
    }
}
