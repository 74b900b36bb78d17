package com.vallezo.android.sdk.data.compatability;

/**
 * Thumbnails of documents.
 */
public class OnyxThumbnail {

    /**
     * The size a thumbnail was made in; Original is the full-size cover.
     */
    public enum ThumbnailKind {
        Original
    }
}
