/*
 * Holds process-wide sync state in one eagerly created singleton: a lazily built OSS client, the
 * sync gateway, the user's storage quota, and two flags that tell callers to refresh or recompute
 * that quota. Actions reach it through getInstance and read or replace these fields, and nothing
 * here synchronizes access to them. closeSync resets the OSS token and clears the gateway, then
 * asks the note, reader and message bundles to close their own sync.
 */
package com.vallezo.android.boox.sync;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.oss.data.OssConfig;
import com.vallezo.android.boox.message.MessageBundle;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.PrepareSyncAction;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.boox.reader.ReaderBundle;
import com.vallezo.android.sdk.data.model.account.UserStorageBean;
import com.vallezo.android.sdk.utils.Debug;

public class KSyncBundle {

    private static final KSyncBundle instance = new KSyncBundle();

    private OssManager ossManager;
    private UserStorageBean userStorageBean;
    private boolean needUpdateUserStorage;
    private boolean needRecalculateUserStorage;
    private SyncGateway syncGateway;

    public static KSyncBundle getInstance() {
        return instance;
    }

    public void closeSync() {
        resetOssToken();
        resetSyncGateway();
        NoteBundle.getInstance().closeSync();
        ReaderBundle.getInstance().closeSync();
        MessageBundle.getInstance().closeSync();
    }

    public AccountBundle getAccountBundle() {
        return AccountBundle.getInstance();
    }

    /**
     * The client is built on first use and rebuilt whenever its config reports an invalid token,
     * using the account token current at that moment. A caller that keeps an older reference goes
     * on using the old client.
     */
    public OssManager getOssManager() {
        if (ossManager == null || ossManager.isOssConfigTokenInvalid()) {
            ossManager = new OssManager(OssConfig.NoteOssConfig()
                    .setToken(getAccountBundle().getAccountToken()));
        }
        return ossManager;
    }

    public SyncGateway getSyncGateway() {
        return syncGateway;
    }

    public String getSyncUserId() {
        AccountBundle accountBundle = getAccountBundle();
        // Users who are not signed in all sync under the fixed id share_user instead of an account
        // uid.
        return accountBundle.isAlreadyLogin() ? accountBundle.getAccountUid() : "share_user";
    }

    public UserStorageBean getUserStorageBean() {
        return userStorageBean;
    }

    public boolean isNeedRecalculateUserStorage() {
        return needRecalculateUserStorage;
    }

    public boolean isNeedUpdateUserStorage() {
        return needUpdateUserStorage;
    }

    /**
     * A null quota counts as enough. Otherwise the new size must be strictly below storageLeft:
     * with 100 left, 99 passes and 100 fails.
     */
    public boolean isUserStorageEnough(long newSize) {
        if (userStorageBean == null) {
            return true;
        }
        return !(userStorageBean.storageLeft <= newSize);
    }

    public void prepareSync() {
        new PrepareSyncAction().execute();
    }

    public void resetOssManager() {
        ossManager = null;
    }

    /**
     * Keeps the manager object and only resets its config token. resetOssManager drops the object
     * instead, so the next getOssManager call builds a new one.
     */
    public void resetOssToken() {
        if (ossManager != null) {
            ossManager.resetOssConfigToken();
        }
    }

    public void resetSyncGateway() {
        setSyncGateway(null);
    }

    public void setNeedRecalculateUserStorage(boolean needRecalculateUserStorage) {
        this.needRecalculateUserStorage = needRecalculateUserStorage;
    }

    public void setNeedUpdateUserStorage(boolean needUpdateUserStorage) {
        this.needUpdateUserStorage = needUpdateUserStorage;
    }

    public void setSyncGateway(SyncGateway syncGateway) {
        this.syncGateway = syncGateway;
    }

    public void setUserStorageBean(UserStorageBean userStorageBean) {
        this.userStorageBean = userStorageBean;
    }

    /**
     * Same as setSyncGateway, plus a debug log of the new gateway.
     */
    public void updateSyncGateway(SyncGateway syncGateway) {
        Debug.d(getClass(), "syncGateway:" + syncGateway);
        setSyncGateway(syncGateway);
    }

    /**
     * Without a quota bean, the usage is not recorded anywhere.
     */
    public void useStorage(long size) {
        if (userStorageBean == null) {
            return;
        }
        userStorageBean.useStorage(size);
    }
}
