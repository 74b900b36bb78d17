/*
 * Copies one file to another path when executed and records whether FileUtils reported success.
 */
package com.vallezo.android.sdk.data.request;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.request.data.BaseDataRequest;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;

public class SimpleFileCopyRequest extends BaseDataRequest {
    private File source;
    private File target;
    /**
     * Stays false until execute() runs, then holds the result of the copy.
     */
    private boolean success;

    public SimpleFileCopyRequest(DataManager dataManager, @NonNull File from, @NonNull File to) {
        super(dataManager);
        source = from;
        target = to;
    }

    @Override
    public void execute() throws Exception {
        success = FileUtils.copyFile(source, target);
    }

    public boolean isSuccess() {
        return success;
    }
}
