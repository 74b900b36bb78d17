/*
 * Holds a note's background settings: one document background, the per-page backgrounds keyed by
 * page id, a flag for using the document one, and the layout config. The class only stores and
 * returns these values; choosing which background a page shows is left to its callers.
 */
package com.vallezo.android.sdk.data.note.background;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A note's stored backgrounds: the document one, the per-page ones keyed by page id, whether the
 * document one applies to every page, and the layout config.
 */
public class NoteBackground implements Serializable {
    /**
     * False by default, so pages use their own entries unless this is set.
     */
    public boolean useDocBKGround;
    public BkGroundRes docBKGround;
    /**
     * Starts empty rather than null, but the setter can replace it with null.
     */
    public Map<String, BkGroundRes> pageBKGroundMap = new HashMap<>();
    /**
     * Null until set; no default config is created.
     */
    public BKGroundConfig bkGroundConfig;

    public boolean isUseDocBKGround() {
        return useDocBKGround;
    }

    public NoteBackground setUseDocBKGround(boolean useDocBKGround) {
        this.useDocBKGround = useDocBKGround;
        return this;
    }

    public BkGroundRes getDocBKGround() {
        return docBKGround;
    }

    public NoteBackground setDocBKGround(BkGroundRes docBKGround) {
        this.docBKGround = docBKGround;
        return this;
    }

    public Map<String, BkGroundRes> getPageBKGroundMap() {
        return pageBKGroundMap;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show here.
     */
    public NoteBackground setPageBKGroundMap(Map<String, BkGroundRes> pageBKGroundMap) {
        this.pageBKGroundMap = pageBKGroundMap;
        return this;
    }

    public BKGroundConfig getBkGroundConfig() {
        return bkGroundConfig;
    }

    public NoteBackground setBkGroundConfig(BKGroundConfig bkGroundConfig) {
        this.bkGroundConfig = bkGroundConfig;
        return this;
    }
}
