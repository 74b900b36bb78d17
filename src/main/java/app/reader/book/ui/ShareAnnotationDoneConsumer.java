/*
 * Consumer that ignores the emitted dialog and calls onDone on the dialog action it was built
 * with, once per emission.
 */
package app.reader.book.ui;

import com.vallezo.android.boox.reader.ui.book.ShareAnnotationFragment.DialogAction;

import io.reactivex.functions.Consumer;

public final class ShareAnnotationDoneConsumer implements Consumer {
    public final DialogAction dialogAction;

    public ShareAnnotationDoneConsumer(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    @Override
    public final void accept(Object dialog) {
        dialogAction.onDone();
    }
}
