/*
 * Enum of note list categories whose helpers test the receiver against one or two constants by
 * reference equality.
 */
package com.vallezo.android.boox.note.data.type;

public enum  NoteType {
    Local, Recent, Reading, Cycle, Favorite;

    public boolean isFavoriteType() {
        return this == Favorite;
    }

    public boolean isReadingType() {
        return this == Reading;
    }

    public boolean isLocalOrReadingType() {
        return this == Local || this == Reading;
    }
}
