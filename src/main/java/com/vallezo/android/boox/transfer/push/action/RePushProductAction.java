/*
 * Pushes the selected products again as new sync messages. create checks the selection and shows a
 * progress dialog on the main thread. On the cloud scheduler it then expands the selection with
 * LoadBatchSelectionPushProductAction, regroups the loaded products and sends them all in one
 * AddSyncMessageRequest. build adds toasts for success and failure, and no confirmation is asked
 * before pushing.
 */
package com.vallezo.android.boox.transfer.push.action;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.model.PushMessageModel;
import com.vallezo.android.boox.message.request.AddSyncMessageRequest;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.utils.ProductUtils;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RePushProductAction extends BaseCloudAction<ResultCode> {
    private final Context context;
    private final SelectionHelper<PushProduct> selectionHelper;
    private ProductQuery query;

    /**
     * Starts at 0 and is compared with Constant.PUSH_FILES_SOURCE_TYPE in pushProducts; any other
     * value, including the default, sends screensaver messages. It also picks the message type
     * when a select-all selection is reloaded.
     */
    private Integer sourceType = 0;

    /**
     * Set only when a context exists, and dismissed in build's doFinally or by
     * dismissProgressDialog.
     */
    private Dialog progressDialog;

    public RePushProductAction(Context context, SelectionHelper<PushProduct> selectionHelper) {
        this.context = context;
        this.selectionHelper = selectionHelper;
    }

    private void showProgressDialog() {
        if (context == null) {
            return;
        }
        progressDialog = DialogUtils.showProgressDialog(context,
                RxBaseAction.getAppContext().getString(R.string.push),
                RxBaseAction.getAppContext().getString(R.string.brvah_loading));
    }

    /**
     * Returning false makes filter in create drop the only emission. The stream then completes
     * empty after the toast, so nothing is pushed and no success toast appears.
     */
    private boolean checkSelection(SelectionHelper<PushProduct> selectionHelper) {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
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
     * The loaded products are put back into a fresh helper so that pushProducts can read them
     * through getSelectedItemMap, the same way as an explicit selection. toggleSelectData is
     * called once per product.
     */
    private ResultCode pushSelected(List<PushProduct> resultList) throws Exception {
        // all loaded products go into one selection model under the "null" key
        SelectionHelper<PushProduct> pushProductSelectionHelper = new SelectionHelper<PushProduct>() {
            @Override
            public @NonNull SelectionModel<PushProduct> getEnsureSelectedModel(@Nullable String key) {
                return super.getEnsureSelectedModel(String.valueOf(key));
            }
        };

        for (PushProduct product : resultList) {
            SelectionModel<PushProduct> selectionModel = pushProductSelectionHelper.getEnsureSelectedModel(null);
            selectionModel.toggleSelectData(product);
        }
        return pushProducts(pushProductSelectionHelper);
    }

    /**
     * For each product, the link URL is pre-signed through the OSS manager and beforeSave is
     * called before it is converted to a PushMessageModel. The models from every selection model
     * are collected and written in a single request. The returned ResultCode is freshly
     * constructed, so success here means only that the request finished without throwing.
     */
    private ResultCode pushProducts(SelectionHelper<PushProduct> selectionHelper) throws Exception {
        String sourceType = this.sourceType == Constant.PUSH_FILES_SOURCE_TYPE ? "digital_content" : "push_screensaver";
        List<PushMessageModel> pushList = new ArrayList<>();
        Map<String, SelectionModel<PushProduct>> backUpItemMap = selectionHelper.getSelectedItemMap(product -> product);
        for (Map.Entry<String, SelectionModel<PushProduct>> entry : backUpItemMap.entrySet()) {
            List<PushMessageModel> selectList = CollectionUtils.transformData(entry.getValue().getSelectedList(), pushProduct -> {
                ProductUtils.preSignLinkUrl(KSyncBundle.getInstance().getOssManager(), pushProduct);
                pushProduct.beforeSave();
                return PushMessageModel.from(pushProduct, sourceType);
            });
            CollectionUtils.safeAddAll(pushList, selectList);
        }
        new AddSyncMessageRequest<>(MessageReplicator.getInstance(), pushList).execute();
        return new ResultCode();
    }

    /**
     * A toast reports failure or a finished push. The progress dialog is dismissed on completion, error
     * or disposal.
     */
    @Override
    public Observable<ResultCode> build() {
        return super.build()
                .doOnError(throwable -> ToastUtils.show(R.string.push_fail))
                .doOnNext(resultCode -> ToastUtils.show(R.string.push_success))
                .doFinally(() -> DialogUtils.dismiss(progressDialog));
    }


    @Override
    public Observable<ResultCode> create() {
        // The progress dialog appears after the selection check but before loading, so it also
        // covers a select-all reload.
        return Observable.just(selectionHelper).observeOn(AndroidSchedulers.mainThread())
                .filter(this::checkSelection)
                .map(this::showProgressThenReturn)
                .observeOn(getCloudScheduler())
                .flatMap(this::loadSelectedProducts)
                .map(this::pushSelected);
    }

    public RePushProductAction setQueryArgs(ProductQuery query) {
        this.query = query;
        return this;
    }

    public RePushProductAction setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
