/*
 * Sync push naming what to sync; type defaults to the storage value, and documentId maps to the
 * JSON key document_id through fastjson.
 */
package com.vallezo.android.sdk.data.model.push;

import com.alibaba.fastjson.annotation.JSONField;

public class OnyxSyncPush {

    public static final String NOTE_TREE_SYNC = "note_tree";
    public static final String NOTE_CONTENT_SYNC = "note_content";
    public static final String STORAGE_SYNC = "stacks";

    public String type = STORAGE_SYNC;

    @JSONField(name = "document_id")
    public String documentId;
}
