/*
 * Uploads a local image file as the user's avatar. On success it writes the returned avatar URL
 * into the cached account and persists it. execute builds a multipart part from filePath and posts
 * it with the bearer token given through setToken. It then hands the response's avatarUrl to
 * updateAccountAvatar, which reads the account from the AccountDataBundle singleton and saves it
 * through that bundle's account provider. Call both setFilePath and setToken before execute runs.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UploadAccountAvatarRequest extends BaseCloudRequest {

    private String token;
    private String filePath;

    public UploadAccountAvatarRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    private AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    private void updateAccountAvatar(String avatarUrl) {
        // If there is no cached account or the URL is empty, stored data is left unchanged instead
        // of failing the upload that has already completed.
        if (getAccountDataBundle().getOnyxAccount() == null || StringUtils.isNullOrEmpty(avatarUrl)) {
            return;
        }

        final OnyxAccountModel account = getAccountDataBundle().getOnyxAccount();
        account.setAvatarUrl(avatarUrl);
        // Saving through the provider keeps the stored copy in step with the in-memory account
        // that was just changed.
        getAccountProvider().updateAccount(account);
    }

    private AccountProviderBase getAccountProvider() {
        return getAccountDataBundle().getAccountProvider();
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        final File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The file's name is used both as the form field name and as the upload file name. For
        // example, a file avatar.png is sent under the field avatar.png with the filename
        // avatar.png.
        final MultipartBody.Part body = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile);
        Response<DataResponse<CloudOnyxAccount>> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf().getApiBase()).uploadImage(getBearerToken(token), body).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        updateAccountAvatar(response.body().data.avatarUrl);

    }

    public UploadAccountAvatarRequest setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public UploadAccountAvatarRequest setToken(String token) {
        this.token = token;
        return this;
    }

}
