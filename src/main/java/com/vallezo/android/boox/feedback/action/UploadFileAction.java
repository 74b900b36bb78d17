/*
 * Uploads the file behind a Uri to OSS with the feedback bundle's shared OssManager and emits a
 * Pair of the request's file path and the download URL. setUri must be called before create, since
 * Observable.just rejects a null item; the upload runs on the cloud scheduler and the result is
 * delivered on the main thread.
 */
package com.vallezo.android.boox.feedback.action;

import android.net.Uri;
import android.util.Pair;

import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.request.UploadFileToOSSRequest;
import com.vallezo.android.boox.feedback.FeedbackBundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UploadFileAction  extends BaseCloudAction<Pair> {

    private Uri uri;

    private OssManager getFeedbackOssManager() {
        return FeedbackBundle.getInstance().getOssManager();
    }
    private Pair<String, String> uploadFile(Uri uri) throws Exception {
        UploadFileToOSSRequest uploadFileToOSSRequest = new UploadFileToOSSRequest(getFeedbackOssManager())
                .setUri(uri)
                .setFilePath(uri.getPath());
        String downloadUrl = uploadFileToOSSRequest.execute();

        // The path is read back from the request after execute, alongside the URL execute
        // returned.
        return new Pair<>(uploadFileToOSSRequest.getFilePath(), downloadUrl);
    }

    @Override
    public Observable create() {
        return Observable.just(uri)
                .observeOn(getCloudScheduler())
                .map(uri -> uploadFile(uri))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public UploadFileAction setUri(Uri uri) {
        this.uri = uri;
        return this;
    }
}
