/*
 * Runs Retrofit calls and saves downloaded files. execute runs a call synchronously and turns a
 * socket timeout into CloudException.timeoutException, and a non-2xx response into an exception
 * built from the parsed ResultCode. executeSafety logs any such failure and returns null.
 * downloadFile writes a response body to a path and deletes the file on any failure, so that a
 * broken file is not picked up by the existence check on the next attempt.
 */
package com.vallezo.android.sdk.cloud.common.utils;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.cloud.common.CloudException;
import com.vallezo.android.sdk.cloud.data.ResultCode;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitUtils {

    public static File downloadFile(ResponseBody responseBody, String fullPath, String md5) throws Exception {
        File file = new File(fullPath);
        try {
            // An existing file is returned as is: the body is not read and the md5 is not checked.
            if (FileUtils.fileExist(file)) {
                return file;
            }
            InputStream inputStream = responseBody.byteStream();
            long read;
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                read = IOUtils.copy(inputStream, outputStream);
            }
            // An empty body, with zero bytes copied, counts as a failed download.
            if (read <= 0) {
                throw new RuntimeException("file download failed");
            }

            // The md5 check is skipped when md5 is blank. The comparison ignores case, so
            // uppercase and lowercase hex digests both match.
            if (StringUtils.isNotBlank(md5) &&
                    !StringUtils.safelyEqualsIgnoreCase(md5,
                            FileUtils.computeFullMD5Safely(file.getAbsolutePath()))) {
                throw new RuntimeException("file md5 check failed");
            }
            Debug.d(RetrofitUtils.class, "downloaded:" + fullPath);
        } catch (Exception e) {
            org.apache.commons.io.FileUtils.deleteQuietly(file);
            throw e;
        }
        return file;
    }

    public static <T> Response<T> execute(Call<T> call) throws Exception {
        Response<T> response;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                throw CloudException.timeoutException();
            }
            throw e;
        }
        // isSuccessful means an HTTP code from 200 to 299; any other code is parsed into a
        // ResultCode and thrown.
        if (!response.isSuccessful()) {
            throw CloudException.exceptionFromResultCode(ResultCode.parseResponse(response));
        }
        return response;
    }

    @Nullable
    public static <T> Response<T> executeSafety(Call<T> call) {
        Response<T> response = null;
        try {
            response = execute(call);
        } catch (Exception e) {
            Debug.w(RetrofitUtils.class, e);
        }
        return response;
    }

    /**
     * Accepts the null that executeSafety returns on failure.
     */
    public static <T> boolean isSuccessful(Response<T> response) {
        return response != null && response.isSuccessful();
    }
}
