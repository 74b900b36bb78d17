/*
 * Turns a numeric sync error type into a localized message string for the user. The checks are
 * separate ifs, and the first one that matches returns. Only the low-storage case fills in a
 * value: the storage threshold in MB, read from the sync bundle's user storage data. Any code that
 * matches none of the checks gets the generic unknown-error string.
 */
package com.vallezo.android.boox.sync.utils;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.data.model.OnyxErrorType;
import com.vallezo.android.sdk.utils.ResManager;

public class KSyncExceptionUtils {

    private static KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public static String getOnyxSyncErrorMessage(int errorType) {
        if (errorType == OnyxErrorType.USER_STORAGE_TOO_LOW) {
            // The MB value is passed to the string resource as a format argument.
            long storageRedMB = getSyncBundle().getUserStorageBean().getStorageRedMB();
            return ResManager.getString(R.string.min_user_storage_tips, storageRedMB);
        }
        if (errorType == OnyxErrorType.PUSH_DATA_ERROR) {
            return ResManager.getString(R.string.sync_push_error);
        }
        if (errorType == OnyxErrorType.PULL_DATA_ERROR) {
            return ResManager.getString(R.string.sync_pull_error);
        }
        if (errorType == OnyxErrorType.NETWORK_ERROR) {
            return ResManager.getString(R.string.network_not_connected);
        }
        if (errorType == OnyxErrorType.TIMEOUT_ERROR) {
            return ResManager.getString(R.string.network_socket_timeout);
        }
        if (errorType == OnyxErrorType.EMPTY_SYNC_GATEWAY) {
            return ResManager.getString(R.string.sync_server_error);
        }
        return ResManager.getString(R.string.sync_unknown_error);
    }
}
