/*
 * The data model for one subscription item, read from and written to JSON. It joins the link and
 * the optional title into one display string. Setting the creation time also fills a formatted
 * pubDate.
 */
package com.vallezo.android.boox.transfer.subscription.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Feed entry, either a folder or a file.
 */
public class Feed extends BaseData implements Serializable {

    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    public String title;
    public String description;
    public String language;
    public String cover;

    /**
     * When parsing, a JSON "url" key fills this field as well. setUrl/getUrl below are a second
     * accessor pair for the same field.
     */
    @JSONField(alternateNames = {"url"})
    public String link;
    public String parent;
    public String pubDate;
    public int sourceType;
    /**
     * A primitive int defaults to 0, which equals TYPE_FOLDER. So an item parsed without a
     * fileType counts as a folder in isFolderType().
     */
    public int fileType;

    public boolean isFolderType() {
        return fileType == TYPE_FOLDER;
    }

    public void setUrl(String url) {
        this.link = url;
    }

    public String getUrl() {
        return link;
    }

    /**
     * This value is kept out of JSON in both directions. With a blank title it returns only the
     * link; otherwise it returns the title, a CRLF, and then the link.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getTitleAndLinkDisplay(){
        String url = link;
        if (StringUtils.isNotBlank(title)) {
            url = title + "\r\n" + link;
        }
        return url;
    }

    @Override
    public void setCreatedAt(Date createdAt) {
        super.setCreatedAt(createdAt);
        // Keeps pubDate in sync with createdAt, formatted as year-month-day hour:minute, whenever
        // the creation time is set.
        pubDate = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMM.format(createdAt);
    }
}
