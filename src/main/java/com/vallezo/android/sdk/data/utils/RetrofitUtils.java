/*
 * Runs Retrofit calls and saves response bodies to files, turning failures into ContentException
 * types. executeCall turns a socket timeout into a timeout exception, any other execution failure
 * into NetworkException, and an unsuccessful HTTP status into CloudException built from the parsed
 * response. executeCallWithoutException logs the failure and returns null instead of throwing.
 */
package com.vallezo.android.sdk.data.utils;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Cloud service api execute and utility methods.
 */
public class RetrofitUtils {

    /**
     * An existing file is returned as is, without reading the body or checking the MD5. Otherwise
     * the body is written, and its MD5 is compared case-insensitively when fullMd5 is not blank.
     * Any failure while writing or checking deletes the partial file and rethrows.
     */
    static public File downloadFile(ResponseBody body, String filePath, String fullMd5) throws Exception {
        File file = new File(filePath);
        try {
            if (FileUtils.fileExist(file)) {
                return file;
            } else {
                if (FileUtils.transferData(body.byteStream(), new FileOutputStream(file))) {
                    if (StringUtils.isNotBlank(fullMd5)) {
                        String remoteMd5 = FileUtils.computeFullMD5Safely(file.getAbsolutePath());
                        if (!StringUtils.safelyEqualsIgnoreCase(fullMd5, remoteMd5)) {
                            throw new RuntimeException("file md5 check failed");
                        }
                    }
                    Debug.d(RetrofitUtils.class, "downloaded:" + filePath);
                }else{
                    throw new RuntimeException("file download failed");
                }
            }
        } catch (Exception e) {
            org.apache.commons.io.FileUtils.deleteQuietly(file);
            throw e;
        }
        return file;
    }

    /**
     * Only the execution is wrapped, so a successful call can still throw CloudException
     * afterwards because of its status code.
     */
    public static <T> Response<T> executeCall(Call<T> call) throws Exception {
        Response<T> response;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                throw ContentException.timeoutException();
            }
            throw new ContentException.NetworkException(e);
        }
        if (!response.isSuccessful()) {
            throw new ContentException.CloudException(ResultCode.parseResponse(response));
        }
        return response;
    }

    @Nullable
    public static <T> Response<T> executeCallWithoutException(Call<T> call) {
        Response<T> response = null;
        try {
            response = executeCall(call);
        } catch (Exception e) {
            Debug.w(e);
        }
        return response;
    }

    /**
     * Null-safe, so it pairs with executeCallWithoutException, which returns null on failure.
     */
    public static boolean isSuccessful(final Response response) {
        return response != null && response.isSuccessful();
    }

}
