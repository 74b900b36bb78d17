/*
 * Two sort directions; reverse maps Desc to Asc and every other value, meaning Asc, to Desc.
 */
package com.vallezo.android.sdk.data;

public enum SortOrder {
    Asc, Desc;

    public SortOrder reverse() {
        switch (this) {
            case Desc:
                return Asc;
            default:
                return Desc;
        }
    }
}
