/*
 * Extends Product with app-package fields; packageName is read from the JSON key pkg, and category
 * is excluded from database columns.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

import java.util.List;

public class AppProduct extends Product {

    @JSONField(name = "pkg")
    public String packageName;
    public String certMd5;
    public String type;
    public int versionCode;
    public String apkId;
    public int size;
    public String versionName;

    @ColumnIgnore
    public List<String> category;
}
