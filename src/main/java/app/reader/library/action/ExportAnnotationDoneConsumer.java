/*
 * Consumer that discards the emitted dialog and calls onDone on the export dialog action it holds,
 * once for each emission.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.ExportAnnotationAction.DialogAction;

import io.reactivex.functions.Consumer;

public final class ExportAnnotationDoneConsumer implements Consumer {
    public final DialogAction dialogAction;

    public ExportAnnotationDoneConsumer(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    @Override
    public final void accept(Object dialog) {
        dialogAction.onDone();
    }
}
