/*
 * Uploads a local file to OSS as a publicly readable object under the account's share folder. It
 * then asks the share service for a link to that object and returns the link. ossManager serves
 * three roles: it performs the upload, supplies the token sent as bearer credential, and supplies
 * the bucket name passed to the share service.
 */
package com.vallezo.android.boox.common.request;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.oss.data.PutObjectBean;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.share.ShareUrl;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

import retrofit2.Response;

public class ShareToCloudRequest extends RxBaseRequest<String> {
    private final OssManager ossManager;
    private final String filePath;

    public ShareToCloudRequest(final OssManager ossManager, final String filePath) {
        this.ossManager = ossManager;
        this.filePath = filePath;
    }

    private String buildOssObjectKey() {
        return AccountBundle.getInstance().getAccountUid() + File.separator +
                "share" + File.separator +
                FileUtils.getFileName(filePath);
    }

    @Override
    public String execute() throws Exception {
        ObjectMetadata metadata = new ObjectMetadata();
        // The ACL header makes the object readable without credentials. The MD5 of the local file
        // lets the server check the uploaded bytes.
        metadata.setHeader("x-oss-object-acl", "public-read");
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        String mimeType = MimeTypeUtils.mimeType(FileUtils.getFileExtension(filePath));
        // Text files get an explicit UTF-8 content type. Other files use the type looked up from
        // their extension, and none is set when that lookup is blank.
        if (FileUtils.isTxtFile(filePath)) {
            metadata.setContentType("text/plain; charset=utf-8");
        } else if (StringUtils.isNotBlank(mimeType)) {
            metadata.setContentType(mimeType);
        }

        PutObjectBean putObjectBean = new PutObjectBean()
                .setOssFileObjectKey(buildOssObjectKey())
                .setUploadFilePath(filePath)
                .setMetadata(metadata);

        String ossUrl = ossManager.syncPutObject(putObjectBean);
        // share link expires after one day (seconds)
        Response response = RetrofitUtils.executeCall(ServiceFactory.getShareService(ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).generateShareUrl(CloudUtils.getBearerToken(ossManager.getOssToken()), ossUrl, ossManager.getOssBucketName(), 86400));
        // A non-successful HTTP response becomes an exception carrying the error body text.
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        return ((ShareUrl) ((ResponeData) response.body()).data).url;
    }
}
