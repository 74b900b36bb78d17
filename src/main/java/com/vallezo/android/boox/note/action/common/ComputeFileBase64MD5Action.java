/*
 * Computes the Base64-encoded MD5 of a file. Call setFilePath before create, because create builds
 * the request from filePath at that moment; hashing runs on the sync manager's work scheduler.
 */
package com.vallezo.android.boox.note.action.common;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.request.ComputeFileBase64MD5Request;

import io.reactivex.Observable;

public class ComputeFileBase64MD5Action extends BaseNoteSyncAction<String> {

    private String filePath;

    @Override
    public Observable<String> create() {
        return Observable.just(new ComputeFileBase64MD5Request(filePath))
                .observeOn(getWorkScheduler())
                .map(ComputeFileBase64MD5Request::execute);
    }

    public ComputeFileBase64MD5Action setFilePath(final String value) {
        filePath = value;
        return this;
    }
}
