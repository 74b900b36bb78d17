/*
 * Loads the whole folder tree on the cloud scheduler, then on the main thread shows it in a picker
 * dialog and emits the entry the user confirms. A root-directory entry with a title but no object
 * id is inserted first. The create option emits a new untitled entry that carries only the
 * selected folder's id, and the move actions read that as a request to create a folder there.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.FolderTreeEntryDialogAction;
import com.vallezo.android.boox.transfer.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.transfer.subscription.request.LoadAllFolderRequest;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShowFolderSelectionAction extends BaseCloudAction<FolderTreeEntry> {

    private final Context context;

    public ShowFolderSelectionAction(final Context context) {
        this.context = context;
    }

    @Override
    public Observable<FolderTreeEntry> create() {
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .map(action -> action.loadFolderTree())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::showFolderDialog);
    }

    private FolderTreeEntry loadFolderTree() throws Exception {
        return new LoadAllFolderRequest().execute();
    }

    private Observable<FolderTreeEntry> showFolderDialog(final FolderTreeEntry folderTreeEntry) {
        // The root entry is added to the freshly loaded tree at index 0, so it is listed before
        // every loaded folder.
        folderTreeEntry.addChild(0, new FolderTreeEntry().setTitle(ResManager.getString(R.string.root_directory)));
        return new FolderTreeEntryDialogAction<FolderTreeEntry>(context, folderTreeEntry) {
            @Override
            public void onConfirm(FolderTreeEntry folderTreeEntry) {
                onDone(folderTreeEntry);
            }

            @Override
            public void onCreate() {
                // The title is left blank so callers know to create a folder. With nothing
                // selected the object id stays unset, and the new folder's parent is left
                // unspecified.
                FolderTreeEntry entry = new FolderTreeEntry();
                FolderTreeEntry selectedItem = getSelectedItem();
                if (selectedItem != null) {
                    entry.setObjectId(selectedItem.getObjectId());
                }
                onDone(entry);
            }
        }.create();
    }

}
