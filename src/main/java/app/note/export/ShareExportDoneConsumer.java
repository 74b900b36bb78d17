/*
 * RxJava consumer that ignores the emitted value and calls onDone on its ShareDialogAction, so
 * each emission from the observed stream triggers one onDone call.
 */
package app.note.export;

import com.vallezo.android.boox.note.action.export.SharePDFAction;

import io.reactivex.functions.Consumer;

public final class ShareExportDoneConsumer implements Consumer {
    public final SharePDFAction.ShareDialogAction action;

    public ShareExportDoneConsumer(final SharePDFAction.ShareDialogAction shareDialogAction) {
        this.action = shareDialogAction;
    }

    @Override
    public final void accept(Object dialog) {
        this.action.onDone();
    }
}
