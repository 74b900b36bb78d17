/*
 * Base for synced message records: adds a message type, defaulting to feedback, and a read status,
 * defaulting to unread, to the shared sync model fields.
 */
package com.vallezo.android.boox.message.model;

import com.vallezo.android.boox.note.model.BaseSyncModel;

public class BaseSyncMessageModel extends BaseSyncModel {

    private int msgType = SyncMessageType.FEEDBACK_MESSAGE;
    public int msgStatus = SyncMessageStatus.UNREAD;

    public int getMsgStatus() {
        return msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
