/*
 * Unsubscribes the user from the selected feeds after checks and a confirmation dialog. The checks
 * and the dialog run on the main thread, and the batch delete request runs on the cloud scheduler.
 * With no selection or no Wi-Fi, a toast is shown and the stream completes without emitting.
 */
package com.vallezo.android.boox.subscription.action;

import android.annotation.SuppressLint;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.FeedBatchDeleteRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Map;

public class UnsubscribeSelectionAction extends RxBaseAction<Boolean> {
    private final SelectionHelper<Feed> selectionHelper;

    public UnsubscribeSelectionAction(final SelectionHelper<Feed> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> create() {
        return Observable.just(this).observeOn(AndroidSchedulers.mainThread())
                .filter(UnsubscribeSelectionAction::checkCanUnsubscribe)
                .flatMap(UnsubscribeSelectionAction::confirmUnsubscribe)
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map(this::deleteAfterConfirm);
    }

    /**
     * The selection check comes first, so an empty selection shows the empty-result message even
     * when Wi-Fi is also off.
     */
    private static boolean checkCanUnsubscribe(UnsubscribeSelectionAction action) {
        if (!action.selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.empty_result);
            return false;
        }
        if (!NetworkUtil.isWiFiConnected(getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    private static Observable<Boolean> confirmUnsubscribe(UnsubscribeSelectionAction action) {
        // The subject emits only from the dialog's confirm callback, so the delete step runs only
        // after the user confirms.
        PublishSubject<Boolean> subject = PublishSubject.create();
        DialogUtils.showConfirmDialog(action.getActivityContext(),
                ResManager.getString(R.string.unsubscribe),
                ResManager.getString(R.string.sure_to_unsubscribe_the_items),
                dialog -> RxUtils.done(subject, true));
        return subject;
    }

    private Boolean deleteAfterConfirm(Boolean value) throws Exception {
        return deleteSelectedFeeds();
    }

    private boolean deleteSelectedFeeds() throws Exception {
        // Selected feeds are keyed by object id for the batch request, and the request's result
        // becomes the value the action emits.
        Map<String, SelectionModel<String>> feedMap = selectionHelper.getSelectedItemMap((t) -> t.getObjectId());
        return new FeedBatchDeleteRequest(SubscriptionBundle.instance().getCloudManager(), feedMap).execute();
    }

}
