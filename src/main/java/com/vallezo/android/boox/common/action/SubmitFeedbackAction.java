/*
 * Compresses device logs with an encryption key, uploads the archive to OSS storage and posts a
 * feedback message that points at it. create continues only when the network is up and the user is
 * logged in. It then asks for confirmation on the main thread and does the key fetch, compression,
 * upload, message send and log cleanup on the cloud scheduler. Steps also pass data through
 * fields: the key request, archive, description and upload key are stored for later steps and
 * getters.
 */
package com.vallezo.android.boox.common.action;

import android.app.Dialog;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.request.CompressLogFilesRequest;
import com.vallezo.android.boox.common.request.GetLogEncryptionKeyRequest;
import com.vallezo.android.boox.common.request.UploadFileToOSSRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.data.Firmware;
import com.vallezo.android.boox.feedback.dialog.FeedBackLogDialog;
import com.vallezo.android.boox.message.action.AddSyncMessageAction;
import com.vallezo.android.boox.message.model.FeedbackMessageModel;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.PackageUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import app.action.callback.FeedbackSubmitFunction;

public class SubmitFeedbackAction extends BaseCloudAction<Boolean> {
    private File logArchive;
    private GetLogEncryptionKeyRequest encryptionKeyRequest;
    private String desc;
    private String email;
    private String uploadedKey;
    private FeedbackMessageModel feedbackMessageModel;
    /**
     * Set only through setActivityContext. When it is null, the confirm dialog is skipped and the
     * progress dialog is given a null context.
     */
    private Context context;
    private static final String feedbackType = "feedback";

    public static Boolean alwaysTrue(AddSyncMessageAction action) throws Exception {
        return true;
    }

    private Observable<Boolean> sendFeedbackMessage(FeedbackMessageModel model) {
        feedbackMessageModel = model;
        return new AddSyncMessageAction(Collections.singletonList(model))
                .build()
                .map(FeedbackSubmitFunction.instance);
    }

    private Observable<Boolean> confirmLogDialog() {
        // With no context there is no dialog, so the flow proceeds as if confirmed, keeping any
        // desc and email set earlier.
        if (context == null) return Observable.just(true);
        return new ConfirmDialogAction<Boolean>(context) {
            @Override
            public Dialog createDialog() {
                FeedBackLogDialog feedBackLogDialog = new FeedBackLogDialog(activityContext) {
                    @Override
                    public void onPositiveBtnClick() {
                        // When offline, a tap only shows a toast and returns without calling
                        // onDone, so nothing is emitted yet.
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            ToastUtils.show(R.string.network_not_connected);
                            return;
                        }
                        // Form values are copied into the outer action before onDone so later
                        // steps see them. They overwrite any values the caller set.
                        SubmitFeedbackAction.this.setDesc(getDesc());
                        SubmitFeedbackAction.this.setEmail(getPhoneOrEmail());
                        onDone(true);
                    }
                };
                return feedBackLogDialog;
            }
        }.create();
    }

    private Observable<Boolean> buildFeedbackMessage(String objectKey) {
        FeedbackMessageModel model = new FeedbackMessageModel();
        model.setDesc(PackageUtils.getAppDisplayName(RxBaseAction.getAppContext(), PackageUtils.getPackageName(RxBaseAction.getAppContext())) + " " + PackageUtils.getAppVersionName(RxBaseAction.getAppContext()));
        model.setFirmware(new Firmware());
        // The file URL is the OSS endpoint joined to the uploaded object key with File.separator,
        // so uploadLogFile must have run first.
        model.setUploadFileUrl(FeedbackBundle.getInstance().getOssManager().getOssEndPoint() + File.separator + objectKey);
        model.setServerInfo(ClusterManager.getInstance().getCurrentCluster().toServerInfo());
        // Relies on fetchEncryptionKey having stored encryptionKeyRequest earlier in the chain.
        model.setKey(encryptionKeyRequest.getId());
        model.setEmail(email);
        model.setConversationId(UUIDUtils.randomUUID());
        // A blank description leaves just the app name and version line; otherwise the description
        // is appended after a CRLF.
        if (StringUtils.isNotBlank(desc)) {
            model.setDesc(model.getDesc() + "\r\n" + desc);
        }
        return sendFeedbackMessage(model);
    }

    private String uploadLogFile(File file) throws Exception {
        UploadFileToOSSRequest fileToOSSRequest = new UploadFileToOSSRequest(FeedbackBundle.getInstance().getOssManager())
                .setFilePath(file.getAbsolutePath());
        // The object key is kept for getUploadOssKey and also flows on to buildFeedbackMessage.
        return uploadedKey = fileToOSSRequest.execute();
    }

    private File compressLogs(GetLogEncryptionKeyRequest keyRequest) throws Exception {
        CompressLogFilesRequest request = new CompressLogFilesRequest().setEncryptionKey(keyRequest.getEncryptionKey());
        logArchive = request.execute();
        // With no user description, the first log file's content read by the compress request
        // stands in for it and is later appended to the message.
        if (StringUtils.isNullOrEmpty(desc)) {
            desc = request.getFirstFileContent();
        }
        return logArchive;
    }

    private boolean clearLogsDir() {
        // listFiles gives null for a missing or unreadable directory, and then nothing is deleted.
        // Delete failures are ignored, and the step always reports true.
        File[] files = new File(DirUtils.getLogsDirPath()).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                org.apache.commons.io.FileUtils.deleteQuietly(file);
            }
        }
        return true;
    }

    private GetLogEncryptionKeyRequest fetchEncryptionKey() throws Exception {
        encryptionKeyRequest = new GetLogEncryptionKeyRequest();
        encryptionKeyRequest.execute();
        return encryptionKeyRequest;
    }

    private void deleteLogFile() throws Exception {
        FileUtils.deleteQuietly(logArchive);
    }

    private BaseAction showSubmitProgress(Boolean confirmed) throws Exception {
        return showProgressDialog(this.context, ResManager.getString(R.string.upload) + "...");
    }

    private GetLogEncryptionKeyRequest fetchKeyStep(BaseAction action) throws Exception {
        return fetchEncryptionKey();
    }

    private Boolean clearLogsStep(Boolean messageSent) throws Exception {
        return clearLogsDir();
    }

    public String getDesc() {
        return desc;
    }

    public FeedbackMessageModel getFeedbackMessageModel() {
        return feedbackMessageModel;
    }

    public String getUploadOssKey() {
        return uploadedKey;
    }

    public SubmitFeedbackAction setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public SubmitFeedbackAction setEmail(String email) {
        this.email = email;
        return this;
    }


    @Override
    public SubmitFeedbackAction setActivityContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * doFinally runs on completion, error or disposal, so the dialog closes and the archive is
     * removed even when a filter drops the item or a step fails. deleteQuietly accepts a null
     * archive if compression never ran.
     */
    @Override
    public Observable<Boolean> build() {
        return super.build()
                .doFinally(this::dismissProgressDialog)
                .doFinally(() -> FileUtils.deleteQuietly(logArchive));
    }

    @Override
    public Observable<Boolean> create() {
        // A failed network or login check, or a false confirmation, ends the stream with no value,
        // so subscribers see only onComplete. The dialog runs on the main thread. The blocking key
        // fetch, compression and upload run on the cloud scheduler, and each map step hands its
        // result to the next.
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .filter(action -> NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext()))
                .filter(action -> AccountBundle.getInstance().isAlreadyLogin())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(SubmitFeedbackAction::confirmLogDialog)
                .filter(confirmed -> confirmed)
                .map(this::showSubmitProgress)
                .observeOn(getCloudScheduler())
                .map(this::fetchKeyStep)
                .map(this::compressLogs)
                .map(this::uploadLogFile)
                .flatMap(this::buildFeedbackMessage)
                .map(this::clearLogsStep);
    }
}
