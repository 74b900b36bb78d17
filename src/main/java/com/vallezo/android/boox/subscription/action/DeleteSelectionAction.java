/*
 * Deletes the feeds selected in a SelectionHelper. On the main thread it checks that there is a
 * selection and a Wi-Fi connection, then asks for confirmation. On the cloud scheduler it sends
 * either a batch feed delete or a batch favourite delete and emits that request's boolean. The
 * batchDelFavFeed flag chooses both the request and the key used to map the selections. A failed
 * check shows a toast and completes without a dialog.
 */
package com.vallezo.android.boox.subscription.action;

import android.annotation.SuppressLint;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.FavFeedBatchDeleteRequest;
import com.vallezo.android.boox.subscription.request.FeedBatchDeleteRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.Map;

public class DeleteSelectionAction extends RxBaseAction<Boolean> {

    private final SelectionHelper<Feed> selectionHelper;
    /**
     * When true, selected feeds are keyed by bindingFromId and FavFeedBatchDeleteRequest is used;
     * otherwise they are keyed by object id and FeedBatchDeleteRequest is used.
     */
    private boolean batchDelFavFeed;

    public DeleteSelectionAction(SelectionHelper<Feed> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    public static Boolean alwaysTrue(Object o) throws Exception {
        return true;
    }

    private boolean validateSelection() {
        // The selection is checked first, so an empty selection shows the empty-result toast even
        // when offline.
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.empty_result);
            return false;
        }

        // Uses NetworkUtil.isWiFiConnected rather than a general connectivity check.
        if (!NetworkUtil.isWiFiConnected(RxBaseAction.getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    private Observable<Boolean> confirmSelectionDeletion() {
        return ConfirmDialogAction.createDeletionConfirm(getActivityContext(), DeleteSelectionAction::alwaysTrue);
    }

    private boolean deleteSelected() throws Exception {
        // Favourite copies refer to their source through bindingFromId, so the key changes with
        // the flag. For example, a favourite copy of feed X is keyed X instead of its own id.
        final Function<Feed, String> keyFunc = batchDelFavFeed ? Feed::getBindingFromId : Feed::getObjectId;
        Map<String, SelectionModel<String>> selectedItemMap = selectionHelper.getSelectedItemMap(keyFunc);
        return batchDelFavFeed ? batchDeleteFavFeeds(selectedItemMap) : batchDeleteFeeds(selectedItemMap);
    }

    private boolean batchDeleteFeeds(Map<String, SelectionModel<String>> selectedItemMap) throws Exception {
        return new FeedBatchDeleteRequest(SubscriptionBundle.instance().getCloudManager(), selectedItemMap).execute();
    }

    private boolean batchDeleteFavFeeds(Map<String, SelectionModel<String>> selectedItemMap) throws Exception {
        return new FavFeedBatchDeleteRequest(SubscriptionBundle.instance().getCloudManager(), selectedItemMap).execute();
    }

    private Boolean deleteAfterConfirm(Boolean flag) throws Exception {
        return deleteSelected();
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> create() {
        // validateSelection is called on the emitted action, and a false result stops the chain
        // before the dialog. The delete step ignores the confirmation value.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(DeleteSelectionAction::validateSelection)
                .flatMap(DeleteSelectionAction::confirmSelectionDeletion)
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map(flag -> deleteSelected());
    }

    /**
     * The flag is read inside deleteSelected on the cloud scheduler, not when create() is called.
     */
    public DeleteSelectionAction setBatchDelFavFeed(boolean batchDelFavFeed) {
        this.batchDelFavFeed = batchDelFavFeed;
        return this;
    }
}
