/*
 * Describes one page or document background and answers questions about it through null-tolerant
 * static checks. These build on each other in layers: empty, then file, then local file, then
 * local file with a resource id. Each check accepts null and treats it as empty or not a file, so
 * callers need no null guard.
 */
package com.vallezo.android.sdk.data.note.background;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.Size;

import java.io.Serializable;

/**
 * One background: a built-in template (type only) or a file (type plus the file path in value,
 * the resource id and, for a PDF, the page index).
 */
public class BkGroundRes implements Serializable {
    /**
     * Starts as EMPTY, so a freshly created instance counts as no background.
     */
    public int type = NoteBackgroundType.EMPTY;
    public String value;
    public String resId;
    public int resIndex;
    public float width;
    public float height;
    public boolean cloud;
    /**
     * Visible by default; only isEmptyOrInvisible reads this flag.
     */
    public boolean visible = true;

    public static BkGroundRes create() {
        return new BkGroundRes();
    }

    public static BkGroundRes create(int type, String value) {
        return new BkGroundRes().setType(type).setValue(value);
    }

    /**
     * Null counts as empty.
     */
    public static boolean isBkGroundEmpty(BkGroundRes res) {
        return res == null || res.type == NoteBackgroundType.EMPTY;
    }

    public static boolean isEmptyOrInvisible(BkGroundRes res) {
        return isBkGroundEmpty(res) || !res.visible;
    }

    public static boolean isFileBkGroundRes(BkGroundRes res) {
        return res != null && NoteBackgroundType.isFileType(res.type);
    }

    public static boolean isImageBkGroundRes(BkGroundRes res) {
        return res != null && res.type == NoteBackgroundType.FILE_IMAGE;
    }

    public static boolean isPdfBkGroundRes(BkGroundRes res) {
        return res != null && res.type == NoteBackgroundType.FILE_PDF;
    }

    /**
     * A file background is local only when it is not marked as cloud.
     */
    public static boolean isLocalFileBkGroundRes(BkGroundRes res) {
        return isFileBkGroundRes(res) && !res.cloud;
    }

    /**
     * Also requires a non-empty resource id; a local file without one returns false.
     */
    public static boolean isBkGroundResWithLocalResource(BkGroundRes res) {
        return isLocalFileBkGroundRes(res) && res.resId != null && !res.resId.isEmpty();
    }

    /**
     * The id the background file is stored under: the resource id, or for a PDF the part of it
     * before the page index suffix.
     */
    public static String getBKGroundUniqueId(BkGroundRes res) {
        // No resource id means no unique id, whatever the type.
        if (res == null || res.resId == null) {
            return null;
        }
        // For a PDF with resId "doc_3" and resIndex 3, the suffix is "_3" and "doc" is returned.
        // If resIndex is 2, "doc_3" is returned unchanged. Images always keep the full id.
        if (isPdfBkGroundRes(res)) {
            String suffix = "_" + res.resIndex;
            if (res.resId.endsWith(suffix)) {
                return res.resId.substring(0, res.resId.length() - suffix.length());
            }
        }
        return res.resId;
    }

    public int getType() {
        return type;
    }

    public BkGroundRes setType(int type) {
        this.type = type;
        return this;
    }

    public String getValue() {
        return value;
    }

    public BkGroundRes setValue(String value) {
        this.value = value;
        return this;
    }

    public String getResId() {
        return resId;
    }

    public BkGroundRes setResId(String resId) {
        this.resId = resId;
        return this;
    }

    public int getResIndex() {
        return resIndex;
    }

    public BkGroundRes setResIndex(int resIndex) {
        this.resIndex = resIndex;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public BkGroundRes setWidth(float width) {
        this.width = width;
        return this;
    }

    public float getHeight() {
        return height;
    }

    public BkGroundRes setHeight(float height) {
        this.height = height;
        return this;
    }

    /**
     * A null size leaves width and height as they were.
     */
    public BkGroundRes setSize(Size size) {
        if (size != null) {
            this.width = size.width;
            this.height = size.height;
        }
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public BkGroundRes setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isCloud() {
        return cloud;
    }

    public BkGroundRes setCloud(boolean cloud) {
        this.cloud = cloud;
        return this;
    }

    /**
     * Copies every field into a new instance; all of them are primitives or Strings, so the copy
     * shares nothing mutable. The annotation keeps fastjson from serializing this method.
     */
    @JSONField(serialize = false)
    public BkGroundRes copy() {
        return new BkGroundRes().setType(type).setValue(value).setResId(resId).setResIndex(resIndex)
                .setWidth(width).setHeight(height).setCloud(cloud).setVisible(visible);
    }
}
