/*
 * Template record with an id, title, timestamps, an existence flag, DPI strings, a progress value,
 * and an optional nested File holding url, md5, type and size.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import com.vallezo.android.sdk.utils.FileUtils;

import java.util.Date;

public class CloudTemplate {

    public String id;

    public String title;

    public Date createdAt;

    public Date updatedAt;

    public boolean exist;

    public String dpiW;

    public String dpiH;

    public double progress;

    public File file;

    public static class File {
        public String url;
        public String md5;
        public String minetype;
        public long size;
    }

    /**
     * Builds the local file name as the id and the URL's extension joined by a dot; with no file
     * it returns an empty string.
     */
    public String getSavePathTitle() {
        if (null == file) {
            return "";
        }
        return id + "." + FileUtils.getFileExtension(file.url);
    }
}
