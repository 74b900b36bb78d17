/*
 * Exports the selected annotations of one book to a file and shares it. Selection checks and the
 * progress dialog run on the main thread, and gathering and writing run on the work scheduler.
 * Back on the main thread, progress is dismissed, an empty file is rejected, DialogAction may ask
 * for confirmation, and the path goes to the share flow. build adds a failure toast.
 */
package com.vallezo.android.boox.reader.library.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.couchbase.lite.Ordering;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.library.request.ExportAnnotationRequest;
import com.vallezo.android.boox.reader.model.ExportAnnotationBean;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import app.reader.library.action.ExportAnnotationDoneConsumer;
import app.reader.library.action.ExportAnnotationFunction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExportAnnotationAction extends BaseReaderSyncAction<String> {

    /**
     * When true, or when there is no activity context, the confirmation dialog is skipped and the
     * file is shared at once.
     */
    private boolean shareDirectly = false;
    private final SyncMetadataModel metadataModel;
    private final SelectionHelper<SyncAnnotationModel> annotationSelection;

    public ExportAnnotationAction(SyncMetadataModel metadataModel, SelectionHelper<SyncAnnotationModel> helper) {
        this.metadataModel = metadataModel;
        this.annotationSelection = helper;
    }

    /**
     * Resolves one selection group. In explicit mode the picked items are returned as they are. In
     * select-all mode the picked items are exclusions, and the annotations are queried from the
     * database instead.
     */
    private List<SyncAnnotationModel> queryAnnotations(SelectionModel<SyncAnnotationModel> selectionModel) {
        if (!selectionModel.isSelectedAllMode()) {
            return selectionModel.getSelectedList();
        }
        // The query keeps documents matched by notCommitDocExpression that belong to this book and
        // have modeType 1, ordered by updatedAt descending.
        final QueryArgs queryArgs = new QueryArgs()
                .setWhereEx(CouchUtils.notCommitDocExpression())
                .andWith(CBQueryHelper.equalExpression(metadataModel.getUniqueId(), "documentId"))
                .andWith(CBQueryHelper.equalExpression(1, "modeType"))
                .setOrdering(Ordering.property("updatedAt").descending());
        // Example: select all with two items unticked gives a selected list of those two, and
        // their unique ids are excluded through notInExpression. With none unticked, no exclusion
        // is added.
        if (CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            List<String> excludeIdList = CollectionUtils.transformData(selectionModel.getSelectedList(), BaseSyncModel::getUniqueId);
            queryArgs.andWith(CBQueryHelper.notInExpression("uniqueId", excludeIdList));
        }
        return getSyncManager().getLibraryReplicator().loadAllAnnotation(queryArgs);
    }

    private String shareFile(String filePath) {
        // Uses the application context when getActivityContext returns null.
        ActivityUtil.shareFile(getActivityContext() == null ? RxBaseAction.getAppContext() : getActivityContext(), filePath);
        return filePath;
    }

    /**
     * Asks before sharing the exported file. The negative button opens the file instead.
     */
    public class DialogAction extends ConfirmDialogAction<String> {
        private final String filePath;

        public DialogAction(Context activityContext, String filePath) {
            super(activityContext);
            this.filePath = filePath;
        }

        @Override
        public Dialog createDialog() {
            // The positive button goes through ExportAnnotationDoneConsumer. The negative button,
            // labelled with the check string, disposes the export action and opens the file
            // instead.
            return DialogUtils.createConfirmDialog(activityContext, title, content, new ExportAnnotationDoneConsumer(this))
                    .setNegativeBtText(ResManager.getString(R.string.check))
                    .setNegativeBtClickListener((dialog, which) -> openFileAndDispose(dialog, which));
        }

        public void onPositiveClicked(Dialog dialog) {
            onDone();
        }

        private void onConfirmed(Dialog dialog) throws Exception {
            onDone();
        }

        private void openFileAndDispose(DialogInterface dialog, int which) {
            ExportAnnotationAction.this.dispose();
            ActivityUtil.openFile(activityContext, getItem(), null);
        }

        @Override
        public String getItem() {
            return filePath;
        }
    }

    /**
     * Without an activity context no dialog can be shown, so the path passes straight through.
     * Otherwise a dialog titled with the share string shows the path, and its observable decides
     * what continues.
     */
    private Observable<String> confirmShare(String filePath) {
        if (getActivityContext() == null || shareDirectly) {
            return Observable.just(filePath);
        }
        return new DialogAction(getActivityContext(), filePath).setTitle(R.string.share).setContent(filePath).create();
    }

    private boolean isFileNonEmpty(String filePath) {
        // A size of zero or less shows the unable-to-share toast and filters the path out, so the
        // chain completes without sharing.
        if (FileUtils.getFileSize(filePath) <= 0) {
            ToastUtils.show(R.string.unable_share);
            return false;
        }
        return true;
    }

    private boolean hasSelection(SelectionHelper<SyncAnnotationModel> helper) {
        // With nothing selected the chain ends here after a toast, before any progress dialog is
        // shown.
        if (helper.haveSelection()) {
            return true;
        }
        ToastUtils.show(R.string.select_at_least_one);
        return false;
    }

    /**
     * Builds the export bean from the annotations, ensureName and the authors field, and returns
     * the path the request produces.
     */
    private String exportAnnotations(List<SyncAnnotationModel> annotationModelList) throws Exception {
        return new ExportAnnotationRequest(new ExportAnnotationBean().setAnnotations(annotationModelList)
                .setBookName(metadataModel.ensureName())
                .setBookAuthor(metadataModel.authors))
                .execute();
    }

    private void showExportProgress(SelectionHelper annotationSelection) throws Exception {
        showProgressDialog(getActivityContext(), R.string.exporting);
    }

    private List collectSelected(SelectionHelper annotationSelection) throws Exception {
        return collectSelectedAnnotations();
    }

    @Override
    public Observable<String> create() {
        // The scheduler switches matter: toasts and dialogs run on the main UI scheduler, and the
        // database query and file write run on the work scheduler.
        return Observable.just(annotationSelection)
                .observeOn(getMainUIScheduler())
                .filter(this::hasSelection)
                .doOnNext(this::showExportProgress)
                .observeOn(getWorkScheduler())
                .map(this::collectSelected)
                .map(this::exportAnnotations)
                .observeOn(getMainUIScheduler())
                .doFinally(this::dismissProgressDialog)
                .filter(this::isFileNonEmpty)
                .flatMap(this::confirmShare)
                .map(this::shareFile);
    }

    @Override
    public Observable<String> build() {
        // Any error in the chain shows a generic failure toast, and dismissProgressDialog is
        // called again on termination, besides the call inside create.
        return super.build()
                .doOnError(throwable -> ToastUtils.show(R.string.process_fail))
                .doFinally(this::dismissProgressDialog);
    }

    /**
     * Merges every group from getSelectedItemMap keyed by ExportAnnotationFunction. Each group is
     * resolved by queryAnnotations and appended with safeAddAll.
     */
    private List<SyncAnnotationModel> collectSelectedAnnotations() throws Exception {
        List<SyncAnnotationModel> annotationList = new ArrayList<>();
        Map<String, SelectionModel<SyncAnnotationModel>> groupMap = annotationSelection.getSelectedItemMap(ExportAnnotationFunction.instance);
        for (SelectionModel<SyncAnnotationModel> selectionModel : groupMap.values()) {
            CollectionUtils.safeAddAll(annotationList, queryAnnotations(selectionModel));
        }
        return annotationList;
    }

    public ExportAnnotationAction setShareDirectly(boolean shareDirectly) {
        this.shareDirectly = shareDirectly;
        return this;
    }

    /**
     * Static pass-through that maps an annotation to itself, usable as a method reference.
     */
    public static SyncAnnotationModel identity(SyncAnnotationModel model) throws Exception {
        return model;
    }
}
