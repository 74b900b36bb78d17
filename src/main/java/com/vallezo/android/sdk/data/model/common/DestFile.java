/*
 * Holds one stored file's metadata, with fastjson mapping the JSON keys filename, mimetype,
 * originalname and fieldname onto the camel-case fields.
 */
package com.vallezo.android.sdk.data.model.common;

import com.alibaba.fastjson.annotation.JSONField;

public class DestFile {
    @JSONField(name = "filename")
    public String fileName;
    public String destination;
    public String path;
    public String encoding;
    @JSONField(name = "mimetype")
    public String mimeType;
    @JSONField(name = "originalname")
    public String originalName;
    @JSONField(name = "fieldname")
    public String fieldName;
    public int size;
}
