/*
 * Copies the content behind a Uri into a file in the given directory, named after the Uri's
 * display name, and returns that file's path.
 */
package com.vallezo.android.boox.common.request;

import android.net.Uri;

import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class SaveUriToFileRequest extends RxBaseRequest<String> {

    private final Uri uri;
    private final String directory;

    public SaveUriToFileRequest(Uri uri, String directory) {
        this.uri = uri;
        this.directory = directory;
    }

    private String resolveDisplayName() {
        String displayName = FileUtils.getDisplayNameFromUri(getAppContext(), uri);
        // File.getName strips any directory part from the display name. A null display name stays
        // null, and the string concatenation in execute then turns it into "null".
        return displayName == null ? null : new File(displayName).getName();
    }

    @Override
    public String execute() throws Exception {
        String uploadFilePath = directory + File.separator + resolveDisplayName();
        try (InputStream in = getAppContext().getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(uploadFilePath)) {
            // Zero bytes copied counts as failure. The empty file already created at
            // uploadFilePath is left in place.
            if (IOUtils.copy(in, out) <= 0) {
                throw new IOException("can't generate upload file");
            }
        }
        return uploadFilePath;
    }
}
