/*
 * Serializable wrapper holding a type string and an OssProduct built from a file path and a
 * resource key.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.Serializable;

public class PushOssProduct implements Serializable {

    public String type;

    public OssProduct data;

    /**
     * Takes title and name from the path's base name, resourceType from its extension and
     * resourceDisplayName from the full file name, then replaces any earlier data with the new
     * product.
     */
    public void setResourceData(String path, String key) {
        OssProduct product = new OssProduct();
        String title = FileUtils.getBaseName(path);
        product.title = title;
        product.name = title;
        product.resourceType = FileUtils.getFileExtension(path);
        product.resourceKey = key;
        product.resourceDisplayName = FileUtils.getFileName(path);
        data = product;
    }

    public static class OssProduct extends Product{
        public String resourceType;      //文件类型 pdf epub...
        public String resourceKey;
        public String resourceDisplayName;//完整的文件名 包含后缀 
    }

}
