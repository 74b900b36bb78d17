/*
 * Stateless map step that passes each emitted annotation model to ExportAnnotationAction.identity
 * and then emits the same object unchanged.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.ExportAnnotationAction;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;

import io.reactivex.functions.Function;

public final class ExportAnnotationFunction implements Function {
    /**
     * It holds no state, so this one shared instance can serve every stream.
     */
    public static final ExportAnnotationFunction instance = new ExportAnnotationFunction();

    @Override
    public final Object apply(Object content) throws Exception {
        // Items that are not a SyncAnnotationModel throw ClassCastException here.
        ExportAnnotationAction.identity((SyncAnnotationModel) content);
        return content;
    }
}
