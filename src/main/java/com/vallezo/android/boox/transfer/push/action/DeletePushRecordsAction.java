/*
 * Deletes the push records chosen in a selection helper, both on the server and locally. create
 * runs on the main thread to check that something is selected, to ask for confirmation and to show
 * a progress dialog. It then moves to the cloud scheduler, where
 * LoadBatchSelectionPushProductAction turns the selection into a product list and deleteRecords
 * removes those products. The query, source type and activity context from the chained setters are
 * read only when create's stream runs, so they must be set before subscribing. Without a context,
 * neither the confirmation dialog nor the progress dialog is shown.
 */
package com.vallezo.android.boox.transfer.push.action;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.push.request.DeletePushRecordListRequest;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeletePushRecordsAction extends BaseCloudAction<Boolean> {
    private final SelectionHelper<PushProduct> selectionHelper;
    private ProductQuery query;

    private Integer sourceType;

    /**
     * Set by showProgressDialog and dismissed by build's doFinally or by dismissProgressDialog; it
     * stays null when no context was given.
     */
    private Dialog progressDialog;

    /**
     * Comes only from setActivityContext; when it is null, both the confirmation dialog and the
     * progress dialog are skipped.
     */
    private Context context;

    public DeletePushRecordsAction(SelectionHelper<PushProduct> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    private void showProgressDialog() {
        if (context == null) {
            return;
        }
        progressDialog = DialogUtils.showProgressDialog(context,
                RxBaseAction.getAppContext().getString(R.string.option_noteaction_delete),
                RxBaseAction.getAppContext().getString(R.string.deleting));
    }

    /**
     * Returning false makes takeWhile in create end the stream without emitting, so the user gets
     * a toast and nothing is deleted.
     */
    private boolean checkSelection(SelectionHelper<PushProduct> selectionHelper) {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        return true;
    }

    /**
     * The result is the remote step's flag, and local records are deleted only when it is true. An
     * exception from the local step surfaces as a stream error.
     */
    private boolean deleteRecords(List<PushProduct> itemList) throws Exception {
        boolean remoteRet = deleteRemoteRecords(itemList);
        if (remoteRet) {
            deleteLocalRecords(itemList);
        }
        return remoteRet;
    }

    private boolean deleteRemoteRecords(List<PushProduct> itemList) {
        // a failed remote delete does not stop the local cleanup
        try {
            DeletePushRecordListRequest request = new DeletePushRecordListRequest(itemList);
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Products with a non-empty link key own a stored object. Those objects are deleted in one
     * batch, and a product's local document is removed only if its key appears among the deleted
     * objects. Products without a key lose their local document directly by object id. Take three
     * products where two carry keys a and b, and the batch reports only a as deleted: the
     * documents of a's product and of the unlinked product are removed, and b's product keeps its
     * document.
     */
    private boolean deleteLocalRecords(List<PushProduct> productList) throws Exception {
        List<PushProduct> linkList = new ArrayList<>();
        List<PushProduct> pushProductList = new ArrayList<>();
        for (PushProduct product : productList) {
            Link linkData = product.linkData;
            if (linkData != null && !StringUtils.isNullOrEmpty(linkData.key)) {
                linkList.add(product);
                continue;
            }
            pushProductList.add(product);
        }
        CouchHolder couchHolder = MessageReplicator.getInstance().ensureCouchDb();
        // Keyed by link key, so that each deleted object name reported back can be mapped to its
        // product's object id.
        Map<String, PushProduct> productMap = CollectionUtils.toMap(linkList, item -> item.linkData.key);
        if (CollectionUtils.isNonBlank(productMap)) {
            DeleteMultipleObjectResult deleteResult = KSyncBundle.getInstance().getOssManager().syncDeleteObjects(new ArrayList<>(productMap.keySet()));
            List<String> deletedObjectIdList = new ArrayList<>();
            for (String deletedObject : deleteResult.getDeletedObjects()) {
                CollectionUtils.safeAdd(deletedObjectIdList, productMap.get(deletedObject).getObjectId());
            }

            couchHolder.deleteListById(deletedObjectIdList);
        }

        List<String> objectIdList = CollectionUtils.transformData(pushProductList, BaseData::getObjectId);
        couchHolder.deleteListById(objectIdList);
        return true;
    }

    private SelectionHelper<PushProduct> showProgressThenReturn(SelectionHelper<PushProduct> selectionHelper) throws Exception {
        showProgressDialog();
        return selectionHelper;
    }

    public void dismissProgressDialog() {
        DialogUtils.dismiss(progressDialog);
    }

    private Observable<List<PushProduct>> loadSelectedProducts(SelectionHelper<PushProduct> helper) {
        return new LoadBatchSelectionPushProductAction(helper)
                .setQueryArgs(query)
                .setSourceType(sourceType)
                .create();
    }

    /**
     * The dialog result is discarded, and the same helper is passed on to the rest of the chain.
     */
    private Observable<SelectionHelper<PushProduct>> confirmDeletion(SelectionHelper<PushProduct> helper) {
        return context == null
                ? Observable.just(helper) :
                ConfirmDialogAction.createDeletionConfirm(context, result -> helper);
    }

    /**
     * doFinally dismisses the progress dialog whether the stream completes, fails or is disposed.
     */
    @Override
    public Observable<Boolean> build() {
        return super.build().doFinally(
                () -> DialogUtils.dismiss(progressDialog));
    }

    @Override
    public Observable<Boolean> create() {
        // takeWhile on this single emission either passes it or ends the stream. The loading and
        // deleting steps after observeOn(getCloudScheduler()) run off the main thread.
        return Observable.just(selectionHelper).observeOn(AndroidSchedulers.mainThread())
                .takeWhile(this::checkSelection)
                .flatMap(this::confirmDeletion)
                .map(this::showProgressThenReturn)
                .observeOn(getCloudScheduler())
                .flatMap(this::loadSelectedProducts)
                .map(this::deleteRecords);
    }

    public DeletePushRecordsAction setQueryArgs(ProductQuery query) {
        this.query = query;
        return this;
    }

    public DeletePushRecordsAction setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @Override
    public DeletePushRecordsAction setActivityContext(Context context) {
        this.context = context;
        return this;
    }
}
