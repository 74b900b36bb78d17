/*
 * Lists the three reader sources; Cloud is the only one that is neither local nor recent.
 */
package com.vallezo.android.boox.reader.model;

public enum ReaderType {
    Recent, Local, Cloud;

    public boolean isLocalOrRecentType() {
        return this == ReaderType.Local || this == ReaderType.Recent;
    }

    public boolean isRecentType() {
        return this == ReaderType.Recent;
    }
}
