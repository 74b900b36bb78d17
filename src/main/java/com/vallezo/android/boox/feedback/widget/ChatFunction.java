/*
 * Lets a chat screen attach an image or a file in three steps tied together by a request code. A
 * click asks for storage read permission under that code. The permission result then opens the
 * matching picker under the same code. The picker result is sent as an "image" or "file" message
 * through SendFileMessageAction. The hosting activity must forward onRequestPermissionsResult and
 * onActivityResult here for the steps to continue.
 */
package com.vallezo.android.boox.feedback.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.action.SendFileMessageAction;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.UriUtils;
import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.FileNotFoundException;

public class ChatFunction {

    /**
     * Each code is used for both the permission request and the picker launch, so every callback
     * can tell images from files.
     */
    private static final int IMAGE_REQUEST_CODE = 163;
    private static final int FILE_REQUEST_CODE = 164;

    private Activity activity;

    public ChatFunction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any other request code falls through the switch, so a permission result for an unrelated
     * request opens nothing.
     */
    private void launchChooser(int requestCode) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                ActivityUtil.choosePhoto(activity, requestCode);
                break;
            case FILE_REQUEST_CODE:
                ActivityUtil.chooseFile(activity, requestCode);
                break;
        }
    }

    private boolean isFileTooLarge(Uri fileUri) {
        // 20 * 1024 * 1024 is 20,971,520 bytes; a file of exactly that length is not counted as
        // too large.
        final long contentMaxLimit = 20 * 1024 * 1024;
        final long fileLength = UriUtils.length(ResManager.getAppContext(), fileUri);
        return fileLength > contentMaxLimit;
    }

    /**
     * Only the permission is requested here; the file picker opens later from
     * onRequestPermissionsResult, once the permission is granted.
     */
    public void getFileItemClick() {
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                FILE_REQUEST_CODE);
    }

    public void getImgItemClick() {
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                IMAGE_REQUEST_CODE);
    }

    /**
     * A missing file gets a toast, and every error is logged with the picked URI. The error is
     * then taken by the empty error consumer, so it does not escape the subscription.
     */
    private void sendFileMessage(Intent data, String contentType) {
        new SendFileMessageAction(data, contentType).build()
                .doOnError(throwable -> {
                    if (throwable instanceof FileNotFoundException) {
                        ToastUtils.show(R.string.file_no_exist);
                    }
                    Log.w("boox", data.getDataString(), throwable);
                }).subscribe(result -> {
                }, throwable -> {
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick (any result other than RESULT_OK) sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE: {
                sendFileMessage(data, "image");
                break;
            }
            case FILE_REQUEST_CODE: {
                sendFileMessage(data, "file");
                break;
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty result array does nothing. Only the first entry is checked, which
        // matches the single permission that both click methods request.
        if (ArraysUtils.isNullOrEmpty(grantResults)) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchChooser(requestCode);
        }
    }
}
