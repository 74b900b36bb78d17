/*
 * Click listener that calls onCreate on the FolderTreeEntryDialogAction it holds, whatever view
 * was clicked; the view argument is unused.
 */
package app.action.callback;

import android.view.View;

import com.vallezo.android.boox.common.action.FolderTreeEntryDialogAction;

public final class FolderCreateClickListener implements View.OnClickListener {

    public final FolderTreeEntryDialogAction folderTreeEntryAction;

    public FolderCreateClickListener(FolderTreeEntryDialogAction action) {
        this.folderTreeEntryAction = action;
    }

    @Override
    public final void onClick(View v) {
        this.folderTreeEntryAction.onCreate();
    }

}
