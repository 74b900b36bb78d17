/*
 * Carries the state of one transfer: a progress record, an integer status code, the transferred
 * entry and two free-form tags. Setters return this so calls chain, e.g. new
 * OnyxFileTransferStatus<>(book).setTag(t).setCompleteStatus(). The status codes pair up:
 * setCompleteStatus and isCompleted both use -3, and setErrorStatus and isError both use -1.
 */
package com.vallezo.android.sdk.data.model.common;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.common.request.BaseCallback;

import java.io.Serializable;

public class OnyxFileTransferStatus<T> implements Serializable {
    /**
     * Created up front so getProgress works before any progress is reported; setProgressInfo
     * replaces it.
     */
    public BaseCallback.ProgressInfo progressInfo = new BaseCallback.ProgressInfo();
    public int status;
    public T entry;
    public Object tag;
    public Object newTag;

    public OnyxFileTransferStatus() {
    }

    public OnyxFileTransferStatus(T entry) {
        this.entry = entry;
    }

    /**
     * Excluded from fastjson, so JSON carries the public fields but not derived progress,
     * completed or error properties.
     */
    @JSONField(deserialize = false, serialize = false)
    public double getProgress() {
        return progressInfo.progress;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isCompleted() {
        return status == -3;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isError() {
        return status == -1;
    }

    @JSONField(deserialize = false, serialize = false)
    public OnyxFileTransferStatus<T> setEntry(T book) {
        this.entry = book;
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public OnyxFileTransferStatus<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public OnyxFileTransferStatus<T> setStatus(int status) {
        this.status = status;
        return this;
    }

    public OnyxFileTransferStatus<T> setCompleteStatus() {
        this.status = -3;
        return this;
    }

    public OnyxFileTransferStatus<T> setErrorStatus() {
        this.status = -1;
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public OnyxFileTransferStatus<T> setNewTag(Object newTag) {
        this.newTag = newTag;
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public OnyxFileTransferStatus<T> setProgressInfo(BaseCallback.ProgressInfo progressInfo) {
        this.progressInfo = progressInfo;
        // Reporting progress also forces status to 3, so isCompleted and isError return false
        // until another status is set.
        this.status = 3;
        return this;
    }
}
