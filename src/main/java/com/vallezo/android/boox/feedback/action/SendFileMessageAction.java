/*
 * Rx action that copies a file chosen by an Intent into feedback storage and announces it as an
 * outgoing chat message. create moves to the io scheduler, drops files over 20 MiB with a toast,
 * then saveFileMessage picks the content type, copies the bytes and posts the MessageInfo on the
 * feedback bus before emitting it. A dropped file completes the stream with no item; a failed copy
 * reaches the subscriber as an error.
 */
package com.vallezo.android.boox.feedback.action;

import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.DownloadUtils;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.sdk.base.utils.MimeTypeUtils;
import com.vallezo.android.sdk.base.utils.UriUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class SendFileMessageAction extends RxBaseAction<MessageInfo> {
    private final Intent intent;
    private final String contentType;

    public SendFileMessageAction(Intent intent, String contentType) {
        this.intent = intent;
        this.contentType = contentType;
    }

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; a file of exactly that length is still accepted because
     * the test is strictly greater.
     */
    private static final long MAX_FILE_SIZE = 20 * 1024 * 1024;

    private boolean isFileTooLarge(Intent intent) {
        boolean isTooLarge = false;
        if (UriUtils.length(getAppContext(), intent.getData()) > MAX_FILE_SIZE) {
            isTooLarge = true;
        }
        if (isTooLarge) {
            ToastUtils.show(R.string.file_size_can_not_pass);
        }
        return isTooLarge;
    }

    private boolean isFileAcceptable(Intent intent) throws Exception {
        return !isFileTooLarge(intent);
    }


    private MessageInfo saveFileMessage(Intent intent) throws Exception {
        String fileName = UriUtils.getFileNameFromUri(getAppContext(), intent.getData());
        String filePath;
        String fileContentType = contentType;
        // The detected type can override the caller's: a caller passing file with a name or MIME
        // type that the video test accepts ends with video, and since the video test runs second
        // it wins when both tests match.
        if (!Constant.CHAT_CONTENT_TYPE_IMAGE.equals(fileContentType) &&
                MimeTypeUtils.isImageType(fileName, intent.getType())) {
            fileContentType = Constant.CHAT_CONTENT_TYPE_IMAGE;
        }

        if (!Constant.CHAT_CONTENT_TYPE_VIDEO.equals(fileContentType) &&
                MimeTypeUtils.isVideoType(fileName, intent.getType())) {
            fileContentType = Constant.CHAT_CONTENT_TYPE_VIDEO;
        }

        filePath = DownloadUtils.getFeedbackFilePath(FileUtils.getFileName(fileName));
        // Both streams are closed by try-with-resources even when the copy throws, and the
        // exception then leaves map as an onError.
        try (InputStream input = getAppContext().getContentResolver().openInputStream(intent.getData());
             FileOutputStream output = new FileOutputStream(filePath)) {
            IOUtils.copy(input, output);
        }

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setFilepath(filePath);
        messageInfo.setContentType(fileContentType);
        messageInfo.setType(Constant.CHAT_ITEM_TYPE_RIGHT);
        FeedbackBundle.getInstance().postEvent(messageInfo);

        return messageInfo;
    }

    @Override
    public Observable<MessageInfo> create() {
        return io.reactivex.Observable.just(intent)
                .observeOn(Schedulers.io())
                .filter(intent -> !isFileTooLarge(intent))
                .map(intent -> saveFileMessage(intent));
    }
}
