/*
 * A sync model that adds a documentId string to the BaseSyncModel fields.
 */
package com.vallezo.android.boox.reader.model;

import com.vallezo.android.boox.note.model.BaseSyncModel;

public class SyncReaderUserDataModel extends BaseSyncModel {
    public String documentId;
}
