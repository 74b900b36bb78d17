/*
 * Message record holding a key and a content string; the constructor sets the cloud config type,
 * which getSyncMessageClass maps back here and isPushEnabledType rejects.
 */
package com.vallezo.android.boox.message.model;

public class CloudConfigModel extends BaseSyncMessageModel {

    private String content;
    private String key;

    public CloudConfigModel() {
        setMsgType(SyncMessageType.CLOUD_CONFIG);
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
