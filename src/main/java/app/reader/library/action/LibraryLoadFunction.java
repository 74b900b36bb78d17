/*
 * Stateless map step that hands each emitted data model to LibraryLoadAction.identity and then
 * re-emits the same object.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.LibraryLoadAction;
import com.vallezo.android.boox.reader.model.DataModel;

import io.reactivex.functions.Function;

public final class LibraryLoadFunction implements Function {
    public static final LibraryLoadFunction instance = new LibraryLoadFunction();

    @Override
    public final Object apply(Object data) throws Exception {
        // Any emitted item that is not a DataModel fails this cast with ClassCastException.
        LibraryLoadAction.identity((DataModel) data);
        return data;
    }
}
