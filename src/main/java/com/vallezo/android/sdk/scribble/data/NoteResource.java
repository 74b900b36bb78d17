/*
 * Holds a note's background state: one document-wide background, a map of page backgrounds keyed
 * by page id, a flag that chooses between them, and a config. buildBackground packs this state
 * into a NoteBackground, and mergeBackground lays one back over the current state. clear empties
 * the map, resets the flag to false and creates a fresh document background, but keeps the config.
 */
package com.vallezo.android.sdk.scribble.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;

import java.util.HashMap;
import java.util.Map;

public class NoteResource {
    private boolean useDocBKGround;
    private BkGroundRes docBKGround;
    private Map<String, BkGroundRes> pageBKGroundMap;
    private BKGroundConfig bkGroundConfig;

    public NoteResource() {
        this.pageBKGroundMap = new HashMap<>();
        // The document background starts non-null; getDocBKGround also recreates it if it is later
        // set to null.
        this.docBKGround = BkGroundRes.create();
    }
    public NoteBackground buildBackground() {
        NoteBackground noteBackground = new NoteBackground();
        noteBackground.setUseDocBKGround(useDocBKGround);
        noteBackground.setDocBKGround(getDocBKGround());
        noteBackground.setPageBKGroundMap(pageBKGroundMap);
        noteBackground.setBkGroundConfig(bkGroundConfig);
        return noteBackground;
    }

    public void clear() {
        pageBKGroundMap.clear();
        useDocBKGround = false;
        docBKGround = BkGroundRes.create();
    }

    public void clearPageBkGround() {
        pageBKGroundMap.clear();
    }

    public BKGroundConfig getBkGroundConfig() {
        return bkGroundConfig;
    }

    @NonNull
    public BkGroundRes getDocBKGround() {
        if (docBKGround == null) {
            docBKGround = BkGroundRes.create();
        }
        return docBKGround;
    }

    @Nullable
    public BkGroundRes getPageBkGround(String pageId) {
        // Gives null both for unknown page ids and for ids mapped to null.
        return pageBKGroundMap.containsKey(pageId) ? pageBKGroundMap.get(pageId) : null;
    }

    public boolean isUseDocBKGround() {
        return useDocBKGround;
    }

    /**
     * Page entries from the incoming background replace entries with the same key and leave the
     * rest. The document background is replaced only when the incoming one is non-null, while the
     * use-document flag is always taken over.
     */
    public void mergeBackground(NoteBackground background) {
        if (background == null) {
            return;
        }
        if (background.getPageBKGroundMap() != null) {
            for (Map.Entry<String, BkGroundRes> entry : background.getPageBKGroundMap().entrySet()) {
                pageBKGroundMap.put(entry.getKey(), entry.getValue());
            }
        }
        if (background.docBKGround != null) {
            setDocBKGround(background.docBKGround);
        }
        setUseDocBKGround(background.useDocBKGround);
    }

    public void removePageBKGround(String pageUniqueId) {
        pageBKGroundMap.remove(pageUniqueId);
    }

    public void setBkGroundConfig(BKGroundConfig bkGroundConfig) {
        this.bkGroundConfig = bkGroundConfig;
    }

    public void setDocBKGround(BkGroundRes docBKGround) {
        this.docBKGround = docBKGround;
    }

    /**
     * Later page calls use this map directly, so it must not be null.
     */
    public void setPageBKGroundMap(Map<String, BkGroundRes> pageBKGroundMap) {
        this.pageBKGroundMap = pageBKGroundMap;
    }

    public void setPageBkGround(String pageId, BkGroundRes bkGroundRes) {
        pageBKGroundMap.put(pageId, bkGroundRes);
    }

    public void setUseDocBKGround(boolean useDocBKGround) {
        this.useDocBKGround = useDocBKGround;
    }

    /**
     * Gives the same size to the document background and to each page background. The field is
     * read directly, without the lazy re-creation in getDocBKGround, so it must be non-null here.
     */
    public void updateBackgroundSize(final Size size) {
        docBKGround.setSize(size);
        for (Map.Entry<String, BkGroundRes> entry : pageBKGroundMap.entrySet()) {
            entry.getValue().setSize(size);
        }
    }
}
