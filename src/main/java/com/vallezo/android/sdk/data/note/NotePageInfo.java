/*
 * Keeps a note's page settings in an insertion-ordered map from page unique id to PageInfo, plus a
 * default width and height. Fluent setters return this so calls can be chained. getPageInfo and
 * putPageInfo both cope with a null map, which setPageInfoMap can install; putPageInfo creates a
 * new empty ordered map before it stores anything.
 */
package com.vallezo.android.sdk.data.note;

import android.graphics.Rect;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page settings of a whole note, keyed by page unique id, plus the default page size new
 * pages get.
 */
public class NotePageInfo implements Serializable {
    private int defaultPageWidth;
    private int defaultPageHeight;
    /**
     * A LinkedHashMap keeps pages in the order they were first put; putting an id that is already
     * present replaces its value without moving it.
     */
    private Map<String, PageInfo> pageInfoMap = new LinkedHashMap<>();

    public int getDefaultPageWidth() {
        return defaultPageWidth;
    }

    public NotePageInfo setDefaultPageWidth(int defaultPageWidth) {
        this.defaultPageWidth = defaultPageWidth;
        return this;
    }

    public int getDefaultPageHeight() {
        return defaultPageHeight;
    }

    public NotePageInfo setDefaultPageHeight(int defaultPageHeight) {
        this.defaultPageHeight = defaultPageHeight;
        return this;
    }

    /**
     * The default page size; empty when none was stored.
     */
    @JSONField(serialize = false)
    public Rect getDefaultPageRect() {
        // When no size is stored, both values are 0 and this gives Rect(0, 0, 0, 0). A 1404 by
        // 1872 default gives right 1404 and bottom 1872.
        return new Rect(0, 0, defaultPageWidth, defaultPageHeight);
    }

    public Map<String, PageInfo> getPageInfoMap() {
        return pageInfoMap;
    }

    public NotePageInfo setPageInfoMap(Map<String, PageInfo> pageInfoMap) {
        this.pageInfoMap = pageInfoMap;
        return this;
    }

    public PageInfo getPageInfo(String pageUniqueId) {
        return pageInfoMap == null ? null : pageInfoMap.get(pageUniqueId);
    }

    public NotePageInfo putPageInfo(String pageUniqueId, PageInfo pageInfo) {
        if (pageInfoMap == null) {
            pageInfoMap = new LinkedHashMap<>();
        }
        pageInfoMap.put(pageUniqueId, pageInfo);
        return this;
    }
}
