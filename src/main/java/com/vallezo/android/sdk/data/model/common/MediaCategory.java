/*
 * Enumerates media kinds; only Image, Document, Push and WifiTransfer report thumbnail loading as
 * supported.
 */
package com.vallezo.android.sdk.data.model.common;

public enum MediaCategory {
    Unknown, Document, Image, Music, Video, Download, Bluetooth, Push, APK, Zip, Shortcut, Font, WifiTransfer, Torrent;

    public boolean supportLoadThumbnail() {
        return Image == this || Document == this || Push == this || WifiTransfer == this;
    }
}
