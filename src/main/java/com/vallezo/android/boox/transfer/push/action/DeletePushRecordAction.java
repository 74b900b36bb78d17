package com.vallezo.android.boox.transfer.push.action;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.transfer.push.request.DeletePushRecordRequest;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import app.transfer.push.rx.DeletePushRecordFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

public class DeletePushRecordAction extends BaseCloudAction<Boolean> {
    private final Context context;
    private final PushProduct pushProduct;
    private Dialog progressDialog;

    public DeletePushRecordAction(Context context, PushProduct pushProduct) {
        this.context = context;
        this.pushProduct = pushProduct;
    }

    /**
     * Errors in the server request are swallowed and always count as success, so the result
     * depends only on removing the stored data. Any exception there yields false.
     */
    private Boolean deleteRecord() {
        try {
            requestDeleteRecord();
            return deleteFromStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean requestDeleteRecord() {
        try {
            DeletePushRecordRequest request = new DeletePushRecordRequest(pushProduct.recordId);
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean deleteFromStorage() throws Exception {
        // Returns false only when a link key exists and OSS reports no objects deleted. With no
        // linkData or an empty key, it goes straight to the local delete.
        if (pushProduct.linkData != null && !TextUtils.isEmpty(pushProduct.linkData.key)
                && CollectionUtils.isNullOrEmpty(KSyncBundle.getInstance().getOssManager()
                .syncDeleteObjects(Collections.singletonList(pushProduct.linkData.key)).getDeletedObjects())) {
            return false;
        }
        // The overall result is whether the record was removed by id from the message database.
        return MessageReplicator.getInstance().ensureCouchDb().deleteListById(Collections.singletonList(pushProduct.recordId));
    }

    /**
     * Shows the deletion confirm dialog; what it emits is built by DeletePushRecordFunction around
     * this action.
     */
    private Observable<DeletePushRecordAction> confirmDeletion() {
        return ConfirmDialogAction.createDeletionConfirm(context,
                new DeletePushRecordFunction(this));
    }

    private DeletePushRecordAction showProgress() {
        progressDialog = DialogUtils.showProgressDialog(context,
                RxBaseAction.getAppContext().getString(R.string.push),
                RxBaseAction.getAppContext().getString(R.string.deleting));
        return this;
    }

    @Override
    public Observable<Boolean> create() {
        // Dialogs run on the main thread and the deletion on the cloud scheduler, then the chain
        // returns to the main thread to dismiss the dialog and toast. Nothing after the
        // confirmation runs unless it emits.
        return Observable
                .just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(DeletePushRecordAction::confirmDeletion)
                .map(DeletePushRecordAction::showProgress)
                .observeOn(getCloudScheduler())
                .map(DeletePushRecordAction::deleteRecord)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::dismissDialog);
    }

    /**
     * Dismisses the progress dialog stored by showProgress, and shows a toast matching the result
     * before passing it through.
     */
    public boolean dismissDialog(boolean  isSuccess) {
        DialogUtils.dismiss(progressDialog);
        ToastUtils.show(isSuccess ? R.string.delete_success : R.string.delete_fail);
        return isSuccess;
    }

    private DeletePushRecordAction selfOrThrow(Object result) throws Exception {
        return this;
    }

    public DeletePushRecordAction self(Object result) {
        return this;
    }
}
