/*
 * Uploads a local file to the OSS bucket as a publicly readable object, then asks the share
 * service for a link to that object and stores the returned URL. Callers set the account uid and
 * token through the chained setters before calling execute, because both feed the object key, the
 * OSS config and the bearer header. getShareUrl returns null until an execute has succeeded.
 */
package com.vallezo.android.sdk.data.request.cloud.share;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.config.oss.OssConfig;
import com.vallezo.android.sdk.data.manager.OssManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.share.ShareUrl;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 将文件分享提交到云端服务器，返回分享的链接
 */
public class ShareToCloudRequest extends BaseCloudRequest {
    private String filePath;
    private String shareUrl;
    private String accountUid;
    private String token;

    public ShareToCloudRequest(@Nullable CloudManager cloudManager, String filePath) {
        super(cloudManager);
        this.filePath = filePath;
    }

    /**
     * Only the file name is kept, so "/sdcard/a/note.txt" for account "u1" becomes
     * "u1/share/note.txt" when File.separator is "/", and two files with the same name under one
     * account produce the same key.
     */
    private String buildRemotePath() {
        return accountUid + File.separator + "share" + File.separator + new File(filePath).getName();
    }

    @Override
    public void execute() throws Exception {
        OssManager ossManager = new OssManager(ResManager.getAppContext(), OssConfig.NoteOssConfig().setToken(token));
        ObjectMetadata metadata = new ObjectMetadata();
        // The public-read ACL header on the object lets the share link be opened without OSS
        // credentials.
        metadata.setHeader("x-oss-object-acl", "public-read");
        //txt files get an explicit utf-8 charset in the content type
        if (FileUtils.isTxtFile(filePath)) {
            metadata.setContentType("text/plain; charset=utf-8");
        }
        PutObjectRequest putObjectRequest = new PutObjectRequest(ossManager.getOssBucketName(), buildRemotePath(), filePath, metadata);
        // The object name returned by the upload, not the value of buildRemotePath, is what gets
        // sent to the share service.
        String objectName = ossManager.syncUploadFile(getContext(), putObjectRequest);
        // The bucket name passed here must be the same one the upload used, so it is read again
        // from the same OssManager.
        Call<ResponeData<ShareUrl>> call = ServiceFactory.getShareService(getCloudManager().getCloudConf().getApiBase()).generateShareUrl
                (getBearerToken(token), objectName, ossManager.getOssBucketName(), 86400);
        Response<ResponeData<ShareUrl>> urlResponse = executeCall(call);
        if (urlResponse.isSuccessful()) {
            shareUrl = urlResponse.body().data.url;
        } else {
            // A non-2xx reply turns the server's error body into the exception message and leaves
            // shareUrl unchanged.
            throw new Exception(urlResponse.errorBody().string());
        }
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public ShareToCloudRequest setAccountUid(String contentUid) {
        this.accountUid = contentUid;
        return this;
    }

    public ShareToCloudRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
