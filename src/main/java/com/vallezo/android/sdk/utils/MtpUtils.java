package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files written for other apps and a USB host to see: each is handed to the media scanner.
 */
public class MtpUtils {

    /**
     * Saves the bitmap as PNG and registers the file with the media scanner.
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, File file) throws IOException {
        if (!BitmapUtils.isValid(bitmap)) {
            return false;
        }
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return saved;
    }
}
