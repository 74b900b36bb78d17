/*
 * Loads the folder tree for one source type on the cloud scheduler and prunes excluded folders. It
 * then shows a folder picker on the main thread and emits either the entry the user confirms or a
 * new-folder entry. Setters configure the exclusions, the source type and whether a root-directory
 * entry is offered, and they take effect only if called before create. The same tree object is
 * changed in place by both the pruning and the root insertion before it reaches the dialog.
 */
package com.vallezo.android.boox.subscription.action;

import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.FolderTreeEntryDialogAction;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadAllFolderRequest;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ShowFolderSelectionAction extends BaseCloudAction<FolderTreeEntry> {
    private final Context context;
    private final CloudManager cloudManager;
    /**
     * When true, addRootEntry puts a titled entry without an id at the top of the tree.
     */
    private boolean enableRootNode = true;
    private final List<String> excludedFolderIds = new ArrayList<>();
    private int sourceType = Feed.SOURCE_TYPE_WEB;

    public ShowFolderSelectionAction(final CloudManager cloudManager, final Context context) {
        this.cloudManager = cloudManager;
        this.context = context;
    }

    public ShowFolderSelectionAction setEnableRootNode(boolean enableRootNode) {
        this.enableRootNode = enableRootNode;
        return this;
    }

    public ShowFolderSelectionAction setExcludedFolderIds(final List<String> excludedFolderIds) {
        CollectionUtils.safeAddAll(this.excludedFolderIds, excludedFolderIds, true);
        return this;
    }

    public ShowFolderSelectionAction setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * Only direct children are checked. A child with a null or empty id counts as an existing root
     * entry, which stops addRootEntry from inserting a second one.
     */
    private boolean hasChildWithoutId(FolderTreeEntry folderTreeEntry) {
        for (FolderTreeEntry entry : folderTreeEntry.children) {
            if (StringUtils.isNullOrEmpty(entry.getObjectId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives 0 for a folder whose id is in excludedFolderIds and 1 otherwise. filterExcludedFolders
     * passes this value to CollectionUtils.safelyRemove for each child.
     */
    private int getExclusionState(FolderTreeEntry folderTreeEntry) {
        if (CollectionUtils.contains(excludedFolderIds, folderTreeEntry.getObjectId())) {
            return 0;
        }
        return 1;
    }

    private FolderTreeEntry loadFolderTree() throws Exception {
        return new LoadAllFolderRequest(cloudManager).setSourceType(sourceType).execute();
    }

    private FolderTreeEntry filterExcludedFolders(final FolderTreeEntry rootEntry) {
        // Returns the entry unchanged when there is nothing to exclude or it has no children,
        // which also ends the recursion at leaf folders. The entry itself is never tested, only
        // its descendants.
        if (CollectionUtils.isNullOrEmpty(excludedFolderIds) ||
                CollectionUtils.isNullOrEmpty(rootEntry.getChildren())) {
            return rootEntry;
        }
        CollectionUtils.safelyRemove(rootEntry.getChildren(), entry -> getExclusionState(entry), false);

        // Recursion runs after the removal, so it descends only into folders that survived.
        for (FolderTreeEntry entry : rootEntry.getChildren()) {
            filterExcludedFolders(entry);
        }
        return rootEntry;
    }

    private Observable<FolderTreeEntry> showFolderDialog(final FolderTreeEntry entry) {
        addRootEntry(entry);
        FolderTreeEntryDialogAction dialogAction = new FolderTreeEntryDialogAction<FolderTreeEntry>(context, entry) {
            @Override
            public void onConfirm(FolderTreeEntry object) {
                onDone(object);
            }

            @Override
            public void onCreate() {
                // Instead of a confirmed choice, creating a folder emits a fresh entry. Its object
                // id is copied from the currently selected folder, or left unset when nothing is
                // selected.
                FolderTreeEntry createdEntry = new FolderTreeEntry();
                FolderTreeEntry folderTreeEntry = getSelectedItem();
                if (folderTreeEntry != null) {
                    createdEntry.setObjectId(folderTreeEntry.getObjectId());
                }
                onDone(createdEntry);
            }
        };
        return dialogAction.create();
    }

    public void addRootEntry(FolderTreeEntry rootTree) {
        if (!enableRootNode) {
            return;
        }
        if (hasChildWithoutId(rootTree)) {
            return;
        }
        // Inserted at index 0 with a localized title and no object id, so it is listed first.
        rootTree.addChild(0, new FolderTreeEntry().setTitle(ResManager.getString(R.string.root_directory)));
    }

    @Override
    public Observable<FolderTreeEntry> create() {
        // Tree loading and pruning run on the cloud scheduler. The switch to the main thread
        // happens before the dialog is built.
        return Observable.just(this).observeOn(getCloudScheduler())
                .map(action -> action.loadFolderTree())
                .map(entry -> filterExcludedFolders(entry))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(entry -> showFolderDialog(entry));
    }

}
