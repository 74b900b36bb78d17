/*
 * Holds one thumbnail record: the path of its image data, the path of the content it was made
 * from, and its kind. Each field has a plain getter and setter with no checks, so any of them can
 * be null until it is set.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.vallezo.android.sdk.data.converter.ThumbKindConverter;
import java.util.Date;

/**
 * Stored in the `Thumbnail` table; the columns are those of Thumbnail_Table.
 */
public class Thumbnail extends BaseData {
    private String imageDataPath;
    private String originContentPath;
    /**
     * Null until setThumbnailKind is called; nothing here gives it a default.
     */
    private OnyxThumbnail.ThumbnailKind thumbnailKind;

    public String getImageDataPath() {
        return imageDataPath;
    }

    public void setImageDataPath(String imageDataPath) {
        this.imageDataPath = imageDataPath;
    }

    public String getOriginContentPath() {
        return originContentPath;
    }

    public void setOriginContentPath(String originContentPath) {
        this.originContentPath = originContentPath;
    }

    public OnyxThumbnail.ThumbnailKind getThumbnailKind() {
        return thumbnailKind;
    }

    public void setThumbnailKind(OnyxThumbnail.ThumbnailKind thumbnailKind) {
        this.thumbnailKind = thumbnailKind;
    }
}
