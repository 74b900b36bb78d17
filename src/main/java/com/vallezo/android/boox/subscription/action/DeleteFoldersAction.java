/*
 * Deletes a set of folders by id after the user confirms. The confirmation dialog runs on the main
 * thread. FolderDeleteRequest then runs on the cloud scheduler with the ids gathered through
 * setSelectionList, and its ResultCode is emitted.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.subscription.request.FolderDeleteRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DeleteFoldersAction extends RxBaseAction<ResultCode> {

    private final CloudManager cloudManager;
    /**
     * setSelectionList adds to this list through CollectionUtils.safeAddAll rather than replacing
     * it, so ids from earlier calls stay.
     */
    private List<String> selectedFolderIds = new ArrayList<>();

    public DeleteFoldersAction(CloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    /**
     * A function that returns true for any input; it is handed to createDeletionConfirm below.
     */
    public static Boolean alwaysTrue(Object o) throws Exception {
        return true;
    }

    private Observable<Boolean> confirmFolderDeletion() {
        return ConfirmDialogAction.createDeletionConfirm(getActivityContext(), DeleteFoldersAction::alwaysTrue);
    }

    private ResultCode deleteFolders() throws Exception {
        return new FolderDeleteRequest(cloudManager, selectedFolderIds).execute();
    }

    private ResultCode deleteFoldersAfterConfirm(Boolean flag) throws Exception {
        return deleteFolders();
    }

    @Override
    public Observable<ResultCode> create() {
        // The delete step ignores the confirmation value and runs once for each item the
        // confirmation observable emits.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(DeleteFoldersAction::confirmFolderDeletion)
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map(flag -> deleteFolders());
    }

    public DeleteFoldersAction setSelectionList(List<String> list) {
        CollectionUtils.safeAddAll(selectedFolderIds, list);
        return this;
    }

}
