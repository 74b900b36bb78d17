/*
 * Exports a note into a folder named after its title under the export directory, writing a PDF and
 * optionally image files, then emits one path from the list that ExportToResourceRequest returns.
 * A progress dialog is shown on the main thread when an activity context was set. The export runs
 * on the note manager's scheduler, and the dialog is dismissed back on the main thread. Export
 * failures are logged and turned into an empty list, so the dialog is still dismissed and the
 * stream does not error.
 */
package com.vallezo.android.boox.note.action.export;

import android.app.Dialog;
import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.request.export.ExportToResourceRequest;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.note.utils.ExportUtils;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExportToPDFAction extends BaseNoteAction<String> {

    private final SyncNoteModel noteModel;
    /**
     * Defaults to false, so image files are exported only when setExportImage(true) was called.
     */
    private boolean exportImage = false;
    /**
     * Passed to ExportToResourceRequest unchanged; which pages are exported is decided there.
     */
    private Set<Integer> pageIndexList;
    /**
     * Assigned in showProgress and read in dismissProgress, both on the main thread; it stays
     * unset when no activity context was given.
     */
    private Dialog progressDialog;
    private Context activityContext;

    public ExportToPDFAction(NoteBundle bundle, SyncNoteModel noteModel) {
        super(bundle);
        this.noteModel = noteModel;
    }

    @Override
    public Observable<String> create() {
        // The thread hops keep the dialog calls on the main thread and the file export off it.
        return Observable.just(noteModel)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::showProgress)
                .observeOn(getNoteManager().getObserveOn())
                .map((article) -> exportToPdf(article))
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::dismissProgress)
                .map((pdfList) -> StringUtils.safelyGetStr(CollectionUtils.getLast(pdfList)));
    }

    private List<String> dismissProgress(List<String> result) {
        DialogUtils.dismiss(progressDialog);
        return result;
    }

    private List<String> exportToPdf(SyncNoteModel noteModel) throws Exception {
        // Any exception from the request is caught here, so errors never reach subscribers.
        try {
            return new ExportToResourceRequest(noteModel.getUniqueId())
                    .setResDir(getExportDirPath())
                    .setTitle(noteModel.getTitle())
                    .setPdfPath(getExportPdfPath(noteModel.getTitle()))
                    .setExportImageFile(exportImage)
                    .setPageIndexList(pageIndexList)
                    .setResRect(NoteUtils.getNoteScreenRect())
                    .execute();
        } catch (Exception e) {
            Debug.e(getClass(), e);
            return new ArrayList<>();
        }
    }

    private String getExportPdfPath(final String fileName) {
        // For a title "Meeting" this yields the export directory, then /Meeting/, then the name
        // that ExportUtils.getExportPDFName builds for "Meeting" with false.
        return getExportDirPath() + File.separator + ExportUtils.getExportPDFName(fileName, false);
    }

    private String getExportDirPath() {
        // The title is used as the folder name as it stands, and mkdirs runs on every call, so the
        // folder exists before the request writes to it.
        String exportPathDir = DirUtils.getExportDirPath() + File.separator + noteModel.getTitle();
        FileUtils.mkdirs(exportPathDir);
        return exportPathDir;
    }

    private SyncNoteModel showProgress(SyncNoteModel noteModel) {
        if (activityContext != null) {
            progressDialog = DialogUtils.showProgressDialog(activityContext, activityContext.getString(R.string.option_noteaction_export), activityContext.getString(R.string.exporting));
        }
        return noteModel;
    }

    public ExportToPDFAction setExportImage(boolean exportImage) {
        this.exportImage = exportImage;
        return this;
    }

    public ExportToPDFAction setPageIndexList(Set<Integer> pageIndexList) {
        this.pageIndexList = pageIndexList;
        return this;
    }

    @Override
    public ExportToPDFAction setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }
}
