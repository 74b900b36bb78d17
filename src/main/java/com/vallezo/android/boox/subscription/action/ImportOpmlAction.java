/*
 * Imports an OPML subscription list that a content Uri points to. create() shows a progress dialog
 * on the main thread, then switches to an io thread to copy the Uri's bytes into a cache file.
 * That file is uploaded through ImportOpmlRequest, and the request's ResultCode is emitted.
 * build() wraps the chain so the same progressDialog field that the main-thread step fills is
 * dismissed when the stream ends, fails or is disposed.
 */
package com.vallezo.android.boox.subscription.action;

import android.net.Uri;

import com.vallezo.android.boox.common.view.OnyxProgressDialog;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.subscription.request.ImportOpmlRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class ImportOpmlAction extends RxBaseAction<ResultCode> {
    private final Uri opmlUri;

    private OnyxProgressDialog progressDialog;

    public ImportOpmlAction(Uri ontyxOpmlUri) {
        this.opmlUri = ontyxOpmlUri;
    }

    private File copyUriToTempFile(Uri uri) throws IOException {
        // The cache file name is fixed, so each import overwrites the file left by the previous
        // one.
        File tempUploadFile = new File(getAppContext().getExternalCacheDir(), "temp.opml");
        try (InputStream in = getAppContext().getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(tempUploadFile.getAbsolutePath())) {
            // IOUtils.copy returns the byte count, or -1 above Integer.MAX_VALUE bytes. An empty
            // stream (0) and such a very large one (-1) both abort the import with an IOException
            // instead of uploading.
            if (IOUtils.copy(in, out) <= 0) {
                throw new IOException("can't generate upload file:" + uri);
            }
        }
        return tempUploadFile;
    }

    private ResultCode importOpmlFile(File uploadFile) throws Exception {
        return new ImportOpmlRequest(SubscriptionBundle.instance().getCloudManager(), uploadFile).execute();
    }

    private void dismissProgressDialog() throws Exception {
        if (DialogUtils.isShowing(progressDialog)) {
            progressDialog.dismiss();
        }
    }

    private void showProgressForUri(Uri uri) throws Exception {
        showProgressDialog();
    }

    /**
     * Nothing is shown without an activity context. The dialog is created on the first call and
     * reused on later calls.
     */
    private ImportOpmlAction showProgressDialog() {
        if (getActivityContext() != null) {
            if (progressDialog == null) {
                progressDialog = DialogUtils.showOnyxProgressDialog(getActivityContext());
            }
            progressDialog.show();
        }
        return this;
    }

    @Override
    public Observable<ResultCode> build() {
        // doFinally runs on completion, error and dispose, so the dialog never outlives the
        // request.
        return super.build().doFinally(() -> dismissProgressDialog());
    }

    @Override
    public Observable<ResultCode> create() {
        // The dialog step needs the main thread. The file copy and the network request run after
        // the switch to Schedulers.io() so that neither blocks the UI.
        return Observable.just(opmlUri).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(uri -> showProgressForUri(uri))
                .observeOn(Schedulers.io())
                .map(uri -> copyUriToTempFile(uri))
                .map(uploadFile -> importOpmlFile(uploadFile));
    }
}
