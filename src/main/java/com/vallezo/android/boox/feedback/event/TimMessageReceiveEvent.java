/*
 * Immutable-by-convention data holder for one received instant message, pairing its message id,
 * the SDK's sender profile and the text body; it only stores what the constructor or setters are
 * given.
 */
package com.vallezo.android.boox.feedback.event;

import com.tencent.imsdk.v2.V2TIMUserInfo;

/**
 * Receive Tim message callback event.
 */
public class TimMessageReceiveEvent {
    /**
     * Message id exposed as getMsgID/setMsgID; a null here stays null, as nothing checks it.
     */
    private String msgId;
    private V2TIMUserInfo sender;
    private String text;

    public TimMessageReceiveEvent(String msgId, V2TIMUserInfo sender, String text) {
        this.msgId = msgId;
        this.sender = sender;
        this.text = text;
    }

    public String getMsgID() {
        return msgId;
    }

    public V2TIMUserInfo getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public void setMsgID(String msgID) {
        this.msgId = msgID;
    }

    public void setSender(V2TIMUserInfo sender) {
        this.sender = sender;
    }

    public void setText(String text) {
        this.text = text;
    }
}
