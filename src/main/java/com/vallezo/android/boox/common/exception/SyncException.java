/*
 * Turns a numeric sync error type from OnyxErrorType into a localized message for the user;
 * despite the class name it throws nothing and keeps no state of its own.
 */
package com.vallezo.android.boox.common.exception;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.sdk.data.model.OnyxErrorType;
import com.vallezo.android.sdk.utils.ResManager;

public class SyncException {

    private static NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public static String getOnyxSyncErrorMessage(int type) {
        if (type == OnyxErrorType.USER_STORAGE_TOO_LOW) {
            // The low-storage message is formatted with the storage threshold read from the shared
            // NoteBundle's sync bundle, so that chain must be populated whenever this branch can
            // run.
            return ResManager.getString(R.string.min_user_storage_tips, getNoteBundle().getSyncBundle().getUserStorageBean().getStorageRedMB());
        } else if (type == OnyxErrorType.PUSH_DATA_ERROR) {
            return ResManager.getString(R.string.sync_push_error);
        } else if (type == OnyxErrorType.PULL_DATA_ERROR) {
            return ResManager.getString(R.string.sync_pull_error);
        } else {
            // Any type not matched above falls back to the generic unknown-error text, so new
            // error codes still produce a message.
            return ResManager.getString(R.string.sync_unknown_error);
        }
    }
}
