/*
 * Per-book download and purchase state, where localPath is both the item's identity and the file
 * checked on disk. Instances are serializable and shallow-cloneable.
 */
package com.vallezo.android.sdk.data.model.jdshop;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.Serializable;

/**
 * 京东书城书籍额外信息配置，比如下载进度等.
 */
public class BookExtraInfoBean implements Cloneable, Serializable {
    public String key;
    public String deviceId;
    public long totalSize;
    public String localPath;
    public String decrypt;
    public String random;
    public String downloadUrl;
    public int  buy_type;

    public long progress;
    public int percentage;                 // 下载进度百分比
    public int downLoadState;
    public String downLoadTaskTag;         // 标记下载任务的tag
    public boolean isNetBookDownLoad;
    public boolean isNetBookAlreadyBuy;
    public boolean isWholeBookDownLoad = true;
    public boolean canBuy = true;
    public boolean updatable = false;
    public boolean isChapterComicDownload;

    /**
     * True only when FileUtils reports a file at localPath; totalSize and the download state are
     * not consulted.
     */
    public boolean bookAlreadyExist() {
        return FileUtils.fileExist(localPath);
    }

    public String getIdString() {
        return localPath;
    }

    @Override
    public BookExtraInfoBean clone() {
        try {
            return (BookExtraInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only if super.clone throws, so the caller gets a fresh bean with field defaults
        // (isWholeBookDownLoad and canBuy true) instead of null.
        return new BookExtraInfoBean();
    }
}
