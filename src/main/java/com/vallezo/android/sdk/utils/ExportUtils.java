package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.device.EnvironmentUtil;

import java.io.File;

public class ExportUtils {

    /**
     * Where exported notes go on shared storage.
     */
    public static String getNoteDir() {
        return EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath() + File.separator + "note";
    }
}
