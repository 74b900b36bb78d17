/*
 * Deletes the screen saver image at the path set through setScreenSaverPath, then broadcasts
 * "update_standby_pic". The path must be set before execute, since new File with a null path
 * throws. isResetSuccessful reports whether the file is now gone.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.Intent;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;

public class ResetScreenSaverRequest extends BaseFSRequest {

    private String screenSaverPath;
    private boolean resetSuccessful;

    public ResetScreenSaverRequest(DataManager dataManager) {
        super(dataManager);
    }

    private void resetScreenSaver() {
        File oldScreenSaver = new File(screenSaverPath);
        // A missing file counts as a successful reset, since there is nothing left to delete.
        if (oldScreenSaver.exists()) {
            if (!FileUtils.deleteFile(oldScreenSaver, true)) {
                resetSuccessful = false;
            } else {
                resetSuccessful = true;
            }
        } else {
            resetSuccessful = true;
        }
        // The broadcast goes out whether deletion succeeded or not.
        final Intent intent = new Intent("update_standby_pic");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        resetScreenSaver();
    }

    public boolean isResetSuccessful() {
        return resetSuccessful;
    }

    public void setScreenSaverPath(String screenSaverPath) {
        this.screenSaverPath = screenSaverPath;
    }
}
