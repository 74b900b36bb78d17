/*
 * Product subtype that adds a local file-existence flag, a server update time, a record id, link
 * data and two integer book fields.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

import java.util.Date;

public class PushProduct extends Product {

    /**
     * Excluded from JSON in both directions and from DBFlow columns, so the flag exists only in
     * memory.
     */
    @JSONField(deserialize = false, serialize = false)
    @ColumnIgnore
    public boolean isFiLeExist = false;//文件在本地是否已存在 (自定义字段)

    private Date cloudUpdateAt; //服务器保存的记录的最后更新时间
    public String recordId;

    /**
     * Starts as an empty Link, so it is non-null until replaced.
     */
    public Link linkData = new Link();

    public int book_type;
    public int ebook_id;

    public Date getCloudUpdateAt() {
        return cloudUpdateAt;
    }

    public void setCloudUpdateAt(Date cloudUpdateAt) {
        this.cloudUpdateAt = cloudUpdateAt;
    }
}
