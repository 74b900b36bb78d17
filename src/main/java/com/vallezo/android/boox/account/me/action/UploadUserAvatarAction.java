/*
 * Uploads an avatar file and emits the account model that the server returns. The token and file
 * name must be set before the observable runs. The request executes on the cloud scheduler, and
 * its result is observed on the main thread.
 */
package com.vallezo.android.boox.account.me.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.me.request.UploadAvatarRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UploadUserAvatarAction extends BaseAccountAction<OnyxAccountModel> {
    private String token;
    private String fileName;

    public UploadUserAvatarAction() {
        setUseWakelock(false);
    }

    @Override
    public Observable create() {
        // The request object is created here but only configured inside map, so the token and file
        // name are read when the chain runs, not when create is called.
        return Observable.just(new UploadAvatarRequest())
                .observeOn(getCloudScheduler())
                .map(this::uploadAvatar)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private OnyxAccountModel uploadAvatar(UploadAvatarRequest request) throws Exception {
        return request.setFilename(fileName)
                .setToken(token)
                .execute();
    }

    /**
     * Overrides setToken from BaseAccountAction and keeps the token in this class, where
     * uploadAvatar reads it.
     */
    @Override
    public UploadUserAvatarAction setToken(String token) {
        this.token = token;
        return this;
    }

    public UploadUserAvatarAction setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
