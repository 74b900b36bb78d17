/*
 * Result of saving a note: a string-to-integer map that starts empty, plus the CloudNote it
 * concerns, set by create or the chaining setter.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.HashMap;
import java.util.Map;

public class SaveCloudNoteResultBean {

    public Map<String,Integer> result = new HashMap<>();
    public CloudNote cloudNote;

    public static SaveCloudNoteResultBean create(CloudNote cloudNote) {
        return new SaveCloudNoteResultBean().setCloudNote(cloudNote);
    }

    public SaveCloudNoteResultBean setCloudNote(CloudNote cloudNote) {
        this.cloudNote = cloudNote;
        return this;
    }

}
