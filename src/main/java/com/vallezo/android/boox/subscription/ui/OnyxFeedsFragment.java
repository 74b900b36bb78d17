/*
 * Lists web-sourced subscriptions for the ONYX_SUBSCRIPTION function and handles the per-row menu
 * actions. Pages are loaded through one OnyxFeedsProvider via LoadFeedsAction. Each menu action
 * builds an Rx action and subscribes to it. A failure shows the process_fail toast, and a success
 * reloads the whole list. Rename is the exception: on success it posts a RenameOnyxFeedEvent on
 * GlobalEventBus, and this fragment receives that event to update the row title in place.
 * Background syncs are held in a single disposable, which is cancelled before each new sync and
 * when the view is destroyed.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.CreateOnyxSubscriptionAction;
import com.vallezo.android.boox.subscription.action.DeleteFoldersAction;
import com.vallezo.android.boox.subscription.action.DeleteSelectionAction;
import com.vallezo.android.boox.subscription.action.MoveFoldersAction;
import com.vallezo.android.boox.subscription.action.MoveItemsAction;
import com.vallezo.android.boox.subscription.action.RenameOnyxFeedAction;
import com.vallezo.android.boox.subscription.action.SaveOnyxFeedAction;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.data.MenuOption;
import com.vallezo.android.boox.subscription.data.MenuOptionBean;
import com.vallezo.android.boox.subscription.data.MenuOptionPosition;
import com.vallezo.android.boox.subscription.event.RenameOnyxFeedEvent;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.boox.subscription.loader.FeedProvider;
import com.vallezo.android.boox.subscription.loader.OnyxFeedsProvider;
import com.vallezo.android.boox.subscription.loader.action.LoadFeedsAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.utils.SelectionHelperUtils;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import app.subscription.ui.listener.OnyxFeedsReloadConsumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnyxFeedsFragment extends BaseFeedsFragment {
    /**
     * A single provider instance per fragment, shared by every load action that getRxBaseAction
     * builds.
     */
    private final FeedProvider feedProvider = new OnyxFeedsProvider();
    /**
     * Handle to the latest background sync, kept so that a newer sync or the view teardown can
     * cancel it.
     */
    private Disposable syncDisposable;

    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_WEB;
    }

    @Override
    public Function getFunction() {
        return Function.ONYX_SUBSCRIPTION;
    }

    @Override
    @SuppressLint("CheckResult")
    public void createNewFeed() {
        // Creates the subscription under the parent folder the view model currently shows, and
        // passes this fragment to OnyxFeedsReloadConsumer on success. A ContentException shows the
        // message of its cause as a toast. Any other error is dropped without a toast.
        new CreateOnyxSubscriptionAction(requireContext(), getViewModel().getParentId()).build()
                .subscribe(new OnyxFeedsReloadConsumer(this), throwable -> {
                    if (throwable instanceof ContentException) {
                        ToastUtils.show(((ContentException) throwable).getCause().getMessage());
                    }
                });
    }

    @Override
    public List<MenuOptionBean> getNormalItemMenuBeans() {
        // Anonymous ArrayList subclass filled in an instance initializer. The order of the adds is
        // the order of the menu: rename at HEAD, move and delete in the CENTER, and cancel at
        // TAIL.
        return new ArrayList<MenuOptionBean>() {
            {
                add(new MenuOptionBean(MenuOption.RENAME, MenuOptionPosition.HEAD, ResManager.getString(R.string.option_noteaction_rename)));
                add(new MenuOptionBean(MenuOption.MOVE, MenuOptionPosition.CENTER, ResManager.getString(R.string.option_noteaction_move)));
                add(new MenuOptionBean(MenuOption.DEL, MenuOptionPosition.CENTER, ResManager.getString(R.string.option_noteaction_delete)));
                add(new MenuOptionBean(MenuOption.CANCEL, MenuOptionPosition.TAIL, ResManager.getString(R.string.dialog_btn_text_negative)));
            }
        };
    }

    @Override
    public RxBaseAction<FeedResult> getRxBaseAction(boolean historyCache) {
        // historyCache is not used. Every load queries the shared provider with a copy of the
        // current query args, so loads running side by side don't change each other's page or parent.
        return new LoadFeedsAction(feedProvider).setFeedQuery(getViewModel().getQueryArgs().clone());
    }

    public void onFeedUpdated(Feed data) {
        reloadData();
    }

    @Override
    public boolean isEnableLongClick() {
        return true;
    }

    @Override
    public boolean isEnableActionMore() {
        return true;
    }

    @Override
    public boolean isEnableFab() {
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void deleteSelectItems() {
        // Deletes whatever is selected in the adapter, and goes through the same result path as a
        // single-item delete from the row menu.
        SelectionHelper<Feed> selectionHelper = getAdapter().getSelectionHelper();
        deleteSelection(selectionHelper);
    }

    @Override
    public void onMenuOptionClick(Feed data, MenuOptionBean menuOptionBean) {
        // Move and delete choose a path with isFolderType. Folders use folder actions that take
        // the feed or its object id. Single items are wrapped in a one-item selection helper so
        // they reuse the selection-based actions. CANCEL does nothing.
        switch (menuOptionBean.menuOption) {
            case RENAME:
                renameFeed(data);
                break;
            case MOVE:
                if (data.isFolderType()) {
                    moveFolder(data);
                } else {
                    moveItem(data);
                }
                break;
            case DEL:
                if (data.isFolderType()) {
                    deleteFolder(data);
                } else {
                    deleteSelection(SelectionHelperUtils.singleModelSelectedHelper(data));
                }
                break;
            case CANCEL:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenameOnyxFeedEvent(RenameOnyxFeedEvent event) {
        // Changes only the title of the matching adapter row and does not reload. The event comes
        // through the global bus, so every subscribed instance applies it.
        getAdapter().updateItemTitle(event.renameModel, event.newName);
    }

    /**
     * ParseWebpageAction posts this once a shared page is pushed, so the list shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushDataReloadEvent(PushDataReloadEvent event) {
        reloadData();
    }

    @SuppressLint("CheckResult")
    private void deleteSelection(SelectionHelper<Feed> selectionHelper) {
        // The action reports a Boolean. False shows process_fail through onDeleteSelectionResult,
        // and a thrown error shows the same toast.
        new DeleteSelectionAction(selectionHelper).setActivityContext(requireActivity()).build()
                .subscribe(this::onDeleteSelectionResult, throwable -> ToastUtils.show(R.string.process_fail));
    }

    @SuppressLint("CheckResult")
    private void deleteFolder(Feed feed) {
        // Unlike item deletion, a folder is deleted through the cloud manager using a one-element
        // list that holds only its object id.
        new DeleteFoldersAction(SubscriptionBundle.instance().getCloudManager()).setSelectionList(Collections.singletonList(feed.getObjectId()))
                .setActivityContext(requireActivity()).build()
                .subscribe(this::onDeleteFolderResult, throwable -> ToastUtils.show(R.string.process_fail));
    }

    private void onFeedDeleted(Feed feed) throws Exception {
        reloadData();
    }

    /**
     * Same pattern as the folder and move handlers below. A failed result shows process_fail and
     * leaves the list untouched, and a success reloads the list.
     */
    private void onDeleteSelectionResult(Boolean result) throws Exception {
        if (!result) {
            ToastUtils.show(R.string.process_fail);
            return;
        }
        reloadData();
    }

    private void onDeleteFolderResult(ResultCode resultCode) throws Exception {
        if (!resultCode.isSuccessful()) {
            ToastUtils.show(R.string.process_fail);
            return;
        }
        reloadData();
    }

    private void onMoveItemsResult(ResultCode resultCode) throws Exception {
        if (!resultCode.isSuccessful()) {
            ToastUtils.show(R.string.process_fail);
            return;
        }
        reloadData();
    }

    private void onMoveFoldersResult(ResultCode resultCode) throws Exception {
        if (!resultCode.isSuccessful()) {
            ToastUtils.show(R.string.process_fail);
            return;
        }
        reloadData();
    }

    /**
     * On failure, the server message is preferred over the generic text. On success, no reload
     * happens. Instead the event carries the new name, which is read from the action after it
     * completes.
     */
    private void onRenameResult(Feed data, RenameOnyxFeedAction action, ResultCode resultCode) throws Exception {
        if (!resultCode.isSuccessful()) {
            showToastOrResource(resultCode.message, R.string.process_fail);
            return;
        }
        GlobalEventBus.getInstance().post(new RenameOnyxFeedEvent(data, action.getNewName()));
    }

    @SuppressLint("CheckResult")
    private void moveItem(Feed feed) {
        new MoveItemsAction(SelectionHelperUtils.singleModelSelectedHelper(feed))
                .setActivityContext(requireActivity()).build()
                .subscribe(this::onMoveItemsResult, throwable -> ToastUtils.show(R.string.process_fail));
    }

    @SuppressLint("CheckResult")
    private void moveFolder(Feed feed) {
        new MoveFoldersAction(Collections.singletonList(feed))
                .setActivityContext(requireActivity()).build()
                .subscribe(this::onMoveFoldersResult, throwable -> ToastUtils.show(R.string.process_fail));
    }

    @SuppressLint("CheckResult")
    private void renameFeed(Feed data) {
        // The action is kept in a local so that onRenameResult can read getNewName once the rename
        // finishes.
        RenameOnyxFeedAction action = new RenameOnyxFeedAction(requireContext(), data);
        action.build().subscribe(resultCode -> onRenameResult(data, action, resultCode), throwable ->
                ToastUtils.show(R.string.process_fail));
    }

    private void showToastOrResource(String message, int resId) {
        // Example: a null or empty message shows the text of resId such as process_fail, while
        // "Name taken" is shown as is.
        ToastUtils.show(StringUtils.isNullOrEmpty(message) ? ResManager.getString(resId) : message);
    }

    @Override
    public void syncCacheFeed() {
        // Cancels the previous sync first, so rapid calls do not stack syncs.
        RxUtils.dispose(syncDisposable);
        // Clones the query and resets its page, so the sync starts from the first page without
        // changing the paging state the list uses. It runs on the cloud multi scheduler, and both
        // its result and its error are ignored.
        syncDisposable = new SaveOnyxFeedAction()
                .setFeedQuery(getViewModel().getQueryArgs().clone().resetPage())
                .setWorkScheduler(SubscriptionBundle.instance().getCloudMultiScheduler())
                .build().subscribe(result -> {
                }, throwable -> {
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending sync before the view is torn down.
        RxUtils.dispose(syncDisposable);
        super.onDestroyView();
    }

    /**
     * Sets only the boolean argument under "key" to true. Unlike the OPDS factories, it passes no
     * feed model.
     */
    public static OnyxFeedsFragment searchModeInstance() {
        OnyxFeedsFragment fragment = new OnyxFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key", true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
