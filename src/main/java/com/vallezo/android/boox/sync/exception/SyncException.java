/*
 * A checked exception that carries an integer code next to its message. Static factories pair each
 * code constant with a fixed message through create. The predicates test a throwable for a
 * specific code. wrapSyncException converts an arbitrary exception into a SyncException, mapping
 * socket timeouts and cloud space shortages to their codes.
 */
package com.vallezo.android.boox.sync.exception;

import com.vallezo.android.sdk.data.common.ContentException;

import java.net.SocketTimeoutException;

public class SyncException extends Exception {
    /**
     * Codes are grouped: 2000s for network, 3000 for upload, and 4000s for sync. 20005 and 30000
     * have no factory in this class and are set through create.
     */
    public static final int NETWORK_NO_CONNECTED = 2000;
    public static final int NETWORK_SOCKET_TIMEOUT = 2001;

    public static final int UPLOAD_CONTENT_ERROR = 3000;

    public static final int SYNC_ABORT_ERROR = 4000;
    public static final int SYNC_CHECK_ERROR = 4001;
    public static final int SYNC_PDF_BROKEN = 4002;
    public static final int LOCAL_STORAGE_NOT_ENOUGH = 4003;
    public static final int SYNC_APPEND_POSITION_ERROR = 4004;
    public static final int SYNC_SPACE_NOT_ENOUGH = 4005;
    public static final int SYNC_ERROR_WHEN_NOTE_BACKGROUND_RUNNING = 4006;
    public static final int SYNC_FILE_BEING_MODIFIED_BY_OTHERS = 20005;

    public static final int SYNC_NOT_EXIT_CLOUD_CONFIG = 30000;

    /**
     * Exceptions built directly with a constructor, including those wrapping a cause, keep this
     * code unless setCode is called.
     */
    private static final int defaultCode = 1;

    private int code = defaultCode;

    public SyncException(Throwable throwable) {
        super(throwable);
    }

    public SyncException(String msg) {
        super(msg);
    }

    private static boolean isSyncException(Throwable throwable) {
        return throwable instanceof SyncException;
    }

    public static SyncException abortSync() {
        return create(SYNC_ABORT_ERROR, "sync abort error");
    }

    public static SyncException checkSyncError() {
        return create(SYNC_CHECK_ERROR, "check sync error");
    }

    /**
     * setCode returns this, which lets the code be attached in the same expression that builds the
     * exception.
     */
    public static SyncException create(int code, String msg) {
        return new SyncException(msg).setCode(code);
    }

    /**
     * Only the throwable itself is tested with instanceof, so a SyncException nested as a cause
     * yields false.
     */
    public static boolean isCloudSpaceNotEnoughException(Throwable throwable) {
        return isSyncException(throwable) && ((SyncException) throwable).getCode() == SYNC_SPACE_NOT_ENOUGH;
    }

    public static boolean isSyncErrorWhenNoteBackgroundRunning(Throwable throwable) {
        return isSyncException(throwable) && ((SyncException) throwable).getCode() == SYNC_ERROR_WHEN_NOTE_BACKGROUND_RUNNING;
    }

    public static boolean isTimeoutException(Throwable throwable) {
        return isSyncException(throwable) && ((SyncException) throwable).getCode() == NETWORK_SOCKET_TIMEOUT;
    }


    public static SyncException localStorageNotEnough() {
        return create(LOCAL_STORAGE_NOT_ENOUGH, "Local storage not enough");
    }

    public static SyncException noNetwork() {
        return create(NETWORK_NO_CONNECTED, "no network connected");
    }

    public static SyncException syncAppendPositionError() {
        return create(SYNC_APPEND_POSITION_ERROR, "sync append position error");
    }

    public static SyncException syncErrorWhenNoteBackgroundRunning() {
        return create(SYNC_ERROR_WHEN_NOTE_BACKGROUND_RUNNING, "can not sync when note background running");
    }

    public static SyncException syncPdfBroken() {
        return create(SYNC_PDF_BROKEN, "sync pdf broken");
    }

    public static SyncException cloudSpaceNotEnough() {
        return create(SYNC_SPACE_NOT_ENOUGH, "sync space not enough");
    }

    public static SyncException timeOut() {
        return create(NETWORK_SOCKET_TIMEOUT, "network timeout");
    }

    public static SyncException uploadContentError() {
        return create(UPLOAD_CONTENT_ERROR, "upload pdf content error");
    }

    /**
     * Checks run in order. A socket timeout becomes code 2001. A cloud exception reporting
     * insufficient space becomes 4005, and these two results carry only their fixed message
     * without the original cause. Other cloud exceptions fall through. A SyncException is returned
     * unchanged with its code, and anything else is wrapped with code 1.
     */
    public static SyncException wrapSyncException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return timeOut();
        }
        if (e instanceof ContentException.CloudException) {
            if (((ContentException.CloudException) e).isCloudSpaceNotEnough()) {
                return cloudSpaceNotEnough();
            }
        }
        return e instanceof SyncException ? (SyncException) e : new SyncException(e);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns this so the code can be set while building the exception, as create does.
     */
    public SyncException setCode(int code) {
        this.code = code;
        return this;
    }
}
