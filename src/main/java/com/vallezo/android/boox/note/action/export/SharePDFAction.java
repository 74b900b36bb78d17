/*
 * Exports the note with ExportToPDFAction and shares the PDF path it emits. If that file does not
 * exist, a toast is shown and the stream completes without sharing. With an activity context, a
 * confirm dialog is shown on the main thread: confirming leads on to the share, while the "check"
 * button disposes this action and opens the file instead. Without an activity context the dialog
 * is skipped, and the share uses the application context.
 */
package com.vallezo.android.boox.note.action.export;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SharePDFAction extends BaseNoteAction<String> {

    private final SyncNoteModel noteModel;
    private Context activityContext;

    public SharePDFAction(NoteBundle bundle, SyncNoteModel noteModel) {
        super(bundle);
        this.noteModel = noteModel;
    }

    @Override
    public Observable<String> create() {
        // takeWhile completes the stream at the first path that fails the check, so neither the
        // dialog nor the share runs for it.
        return createExportAction().create()
                .takeWhile(this::checkFileExists)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::confirmShare)
                .map(this::shareFile);
    }


    /**
     * Runs on the main thread, since the export chain has already switched there before it emits,
     * so showing the toast here is allowed.
     */
    private boolean checkFileExists(String exportedPDFPath) {
        if (!FileUtils.fileExist(exportedPDFPath)) {
            ToastUtils.show(R.string.unable_share);
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh export action with the activity context current at call time, so
     * setActivityContext must be called before create for the dialogs to appear.
     */
    public ExportToPDFAction createExportAction() {
        return new ExportToPDFAction(getDataBundle(), noteModel).setActivityContext(activityContext);
    }

    private String shareFile(String filePath) {
        // Falls back to the application context when no activity context was set.
        ActivityUtil.shareFile(activityContext == null ? getAppContext() : activityContext, filePath);
        return filePath;
    }

    /**
     * Without an activity context the path passes straight on; otherwise the dialog's own
     * observable decides what is emitted.
     */
    private Observable<String> confirmShare(String filePath) {
        if (activityContext == null) {
            return Observable.just(filePath);
        }
        return new ConfirmDialogAction<String>(activityContext) {
            @Override
            public Dialog createDialog() {
                // Both the confirm callback and onNegativeClicked call onDone, while the "check"
                // button is routed to openFile.
                return DialogUtils
                        .createConfirmDialog(activityContext, title, content, dialog -> onConfirmed(dialog))
                        .setNegativeBtText(ResManager.getString(R.string.check))
                        .setNegativeBtClickListener((dialog, which) -> openFile(dialog, which));
            }

            // Opening the file instead of sharing it cancels the whole share flow
            private void openFile(DialogInterface dialog, int which) {
                SharePDFAction.this.dispose();
                ActivityUtil.openFile(activityContext, getItem(), null);
            }

            @Override
            public String getItem() {
                // The exported PDF path, which is also shown as the dialog's content.
                return filePath;
            }

            public void onNegativeClicked(Dialog dialog) {
                onDone();
            }

            private void onConfirmed(Dialog dialog) throws Exception {
                onDone();
            }
        }.setTitle(R.string.share).setContent(filePath).create();
    }

    @Override
    public SharePDFAction setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }
}
