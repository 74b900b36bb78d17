/*
 * Turns a content Uri into a compressed image file for use as an avatar. The Uri is first copied
 * into the app cache directory, and that copy is then compressed and removed. The observable emits
 * the string returned by the compress request, and both steps run on the io scheduler.
 */
package com.vallezo.android.boox.account.me.action;

import android.net.Uri;

import com.vallezo.android.boox.common.request.CompressImageFileRequest;
import com.vallezo.android.boox.common.request.SaveUriToFileRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class GenerateAvatarFileAction extends RxBaseAction<String> {

    private final Uri sourceUri;

    public GenerateAvatarFileAction(Uri uri) {
        sourceUri = uri;
    }

    @Override
    public Observable<String> create() {
        return Observable.just(sourceUri)
                .observeOn(Schedulers.io())
                .map(this::saveUriToCache)
                .map(this::compressAndDelete);
    }

    /**
     * The intermediate cache copy is deleted in the finally block, so it is removed whether
     * compression succeeds or throws; deleteQuietly also ignores a missing file.
     */
    private String compressAndDelete(String path) throws Exception {
        try {
            return new CompressImageFileRequest(path).execute();
        } finally {
            FileUtils.deleteQuietly(new File(path));
        }
    }

    private String saveUriToCache(Uri uri) throws Exception {
        return new SaveUriToFileRequest(uri, RxBaseAction.getAppContext().getCacheDir().getAbsolutePath()).execute();
    }
}
