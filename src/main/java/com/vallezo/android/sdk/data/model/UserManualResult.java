/*
 * Plain holder for a user manual record mapped by fastjson, with public fields named after the
 * JSON keys and a nested ManualFile for the stored file.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserManualResult {

    public String lang;
    public String description;
    public String title;
    public String type;
    public String model;
    public String _id;
    public String createdAt;
    public String updatedAt;
    public int __v;
    public ManualFile file;
    /**
     * public is a Java keyword, so this field reads the JSON key public under another name.
     */
    @JSONField(name = "public")
    public int publicX;

    public static class ManualFile {
        public String bucket;
        public String url;
        public String key;

        @JSONField(name = "name")
        public String originalName;
    }
}
