/*
 * Fetches the list of previous firmware versions for a model name from the cloud. When an activity
 * context was set before subscribing, a progress dialog shows on the main thread while the request
 * runs. create shows the dialog and then switches to the cloud scheduler for the blocking request.
 * build's doFinally dismisses the dialog when the stream completes, errors or is disposed.
 */
package com.vallezo.android.boox.accessories.action;

import android.app.Dialog;
import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.model.PeripheralModel;
import com.vallezo.android.boox.accessories.service.AccessoryService;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FetchHistoryVersionAction extends BaseCloudAction<List<PeripheralModel>> {

    private final String model;
    private Context activityContext;

    private Dialog progressDialog;

    public FetchHistoryVersionAction(String model) {
        this.model = model;
    }

    @Override
    public Observable<List<PeripheralModel>> build() {
        // doFinally covers success, error and disposal alike, so the dialog never outlives the
        // request.
        return super.build().doFinally(() -> DialogUtils.dismiss(progressDialog));
    }

    @Override
    public Observable<List<PeripheralModel>> create() {
        // The dialog must be created on the main thread, so that step comes before the switch to
        // the cloud scheduler.
        return Observable.just(model)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::showProgress)
                .observeOn(getCloudScheduler())
                .map(this::fetchHistoryVersions);
    }

    private List<PeripheralModel> fetchHistoryVersions(final String model) throws Exception {
        // RetrofitUtils.execute performs the call synchronously on the cloud scheduler, and the
        // response body is emitted as the list.
        return RetrofitUtils.execute(ServiceFactory.getSpecifyService(AccessoryService.class, ClusterManager.getInstance().getCurrentCluster().getOnyxCloudDataHostBaseUrl()).getHistoryVersion(model)).body();
    }

    private String showProgress(final String model) {
        // Without an activity context no dialog is created, and progressDialog stays unset.
        if (activityContext!=null) {
            progressDialog = DialogUtils.showProgressDialog(activityContext, null, ResManager.getString(R.string.brvah_loading));
        }
        return model;
    }

    private void dismissProgress() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public FetchHistoryVersionAction setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }
}
