/*
 * Downloads the file described by a PushProductEvent into a cache directory for its association,
 * then saves the event locally and submits it to the cloud. execute resolves the local path,
 * records it on the metadata and runs a DownloadAction. On success or error the event is saved and
 * a PushProductSaveRequest is submitted before the caller's callback is told. The download's MD5
 * result is copied only on success, so isMd5CheckSuccess stays false after a failed download.
 */
package com.vallezo.android.sdk.data.action.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.action.ActionContext;
import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.model.v2.PushProductEvent;
import com.vallezo.android.sdk.data.request.cloud.v2.PushProductSaveRequest;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.rx.RxCallback;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.UUID;

public class PushProductDownloadAction {
    private PushProductEvent event;
    private boolean md5CheckSuccess = false;

    public PushProductDownloadAction(PushProductEvent event) {
        this.event = event;
    }

    private String resolveDownloadPath(Context context, PushProductEvent pushProductEvent) {
        // The name is passed through FileUtils.fixNotAllowFileName first; an empty result yields a
        // null path.
        String fileName = FileUtils.fixNotAllowFileName(pushProductEvent.getFileNameWithExtension());
        if (StringUtils.isNullOrEmpty(fileName)) {
            return null;
        }
        String associationId = pushProductEvent.metadata.getAssociationId();
        if (StringUtils.isNullOrEmpty(associationId)) {
            // With no association id, a random UUID with its dashes removed (32 characters instead
            // of 36) names the cache folder.
            associationId = UUID.randomUUID().toString().replace("-", "");
        }

        File file = new File(CloudUtils.dataCacheDirectory(context, associationId), fileName);
        return file.getAbsolutePath();
    }

    private void saveProductAndSubmit(ActionContext parentContext, final PushProductEvent event) {
        // The event is stored locally before the cloud request goes out; the submit callback
        // ignores the response.
        BaseData.asyncSave(event);
        PushProductSaveRequest request = new PushProductSaveRequest(parentContext.cloudManager, event);

        parentContext.cloudManager.submitRequest(parentContext.context, request, new RxCallback() {
            @Override
            public void onNext(@NonNull Object o) {
            }
        });
    }

    private void updateMd5Check(DownloadAction action) {
        md5CheckSuccess = action.isMd5CheckSuccess();
    }

    public void execute(final ActionContext actionContext, final RxCallback callback) {
        final PushProductEvent pushProductEvent = event;
        // A missing event or metadata returns without ever calling the callback.
        if (pushProductEvent == null || pushProductEvent.metadata == null) {
            return;
        }
        Metadata metadata = pushProductEvent.metadata;
        final String localPath = resolveDownloadPath(actionContext.context, pushProductEvent);
        final String errorMd5 = metadata.getLocation();
        // The path, possibly null, is set on the metadata before saving, so the stored event
        // records the file's destination.
        metadata.setNativeAbsolutePath(localPath);
        DownloadAction downloadAction = new DownloadAction(metadata.getLocation(), localPath, errorMd5, metadata.getHashTag());
        downloadAction.execute(actionContext, new RxCallback() {
            @Override
            public void onNext(@NonNull Object o) {
                // The MD5 result is read before saving, so it is current when the caller's
                // callback runs.
                updateMd5Check(downloadAction);
                saveProductAndSubmit(actionContext, event);
                RxCallback.onNext(callback, o);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed download still saves and submits the event before the error is
                // forwarded.
                saveProductAndSubmit(actionContext, event);
                RxCallback.onError(callback, e);
            }
        });
    }

    public boolean isMd5CheckSuccess() {
        return md5CheckSuccess;
    }
}
