/*
 * Maps sync targets between int codes and cloud-note Provider values, tells whether a code is a
 * third-party service, and gives each code a name for logs. Codes 0 to 5 name storage targets.
 * APP_PUSH_KSYNC and APP_PULL_KSYNC key the app's own push and pull records in KSyncDocProgress.
 */
package com.vallezo.android.boox.sync.model;

import com.vallezo.android.sdk.data.model.cloudnote.Provider;

public class KSyncType {

    public static final int ONYX_SYNC = 0;
    public static final int YNOTE_SYNC = 1;
    public static final int EVERNOTE_SYNC = 2;
    public static final int DROPBOX_SYNC = 3;
    public static final int ONENOTE_SYNC = 4;
    public static final int BAIDUYUN_SYNC = 5;
    public static final int APP_PUSH_KSYNC = 6;
    public static final int APP_PULL_KSYNC = 7;

    /**
     * True only for codes 1 to 4. ONYX_SYNC, BAIDUYUN_SYNC and the two app codes are excluded, so
     * KSyncDocProgress.isSyncingToThirdParty ignores them.
     */
    public static boolean isThirdPartySyncType(int type) {
        return (type == YNOTE_SYNC) || (type == EVERNOTE_SYNC) || (type == DROPBOX_SYNC) || (type == ONENOTE_SYNC);
    }



    public static Provider getSyncTypeProvider(int syncType) {
        if (syncType == ONYX_SYNC) {
            return Provider.ONYX_NOTE;
        }
        if (syncType == YNOTE_SYNC) {
            return Provider.YNOTE;
        }
        if (syncType == EVERNOTE_SYNC) {
            return Provider.EVER_NOTE;
        }
        if (syncType == DROPBOX_SYNC) {
            return Provider.DROP_BOX;
        }
        if (syncType == ONENOTE_SYNC) {
            return Provider.ONE_NOTE;
        }
        // Codes without a branch, including BAIDUYUN_SYNC and both app codes, fall through to
        // ONYX_NOTE. This is therefore not the inverse of getProviderSyncType: 5 gives ONYX_NOTE,
        // which maps back to 0.
        return Provider.ONYX_NOTE;
    }

    /**
     * Switching on a null provider throws NullPointerException. Any provider without a case,
     * ONYX_NOTE included, yields ONYX_SYNC.
     */
    public static int getProviderSyncType(Provider provider) {
        switch (provider) {
            case EVER_NOTE:
                return EVERNOTE_SYNC;
            case YNOTE:
                return YNOTE_SYNC;
            case DROP_BOX:
                return DROPBOX_SYNC;
            case BAIDU_YUN:
                return BAIDUYUN_SYNC;
            case ONE_NOTE:
                return ONENOTE_SYNC;
        }
        return ONYX_SYNC;
    }

    /**
     * Unknown codes come back as their decimal text, so 9 gives "9" and log lines never hold null.
     */
    public static String toString(int type) {
        switch (type) {
            case ONYX_SYNC:
                return "ONYX_SYNC";
            case YNOTE_SYNC:
                return "YNOTE_SYNC";
            case EVERNOTE_SYNC:
                return "EVERNOTE_SYNC";
            case DROPBOX_SYNC:
                return "DROPBOX_SYNC";
            case ONENOTE_SYNC:
                return "ONENOTE_SYNC";
            case BAIDUYUN_SYNC:
                return "BAIDUYUN_SYNC";
            case APP_PUSH_KSYNC:
                return "APP_PUSH_KSYNC";
            case APP_PULL_KSYNC:
                return "APP_PULL_KSYNC";
        }
        return String.valueOf(type);
    }
}
