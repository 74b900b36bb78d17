package com.vallezo.android.boox.message.model;

public class SyncMessageType {

    // Feedback or help situations.
    public static final int FEEDBACK_MESSAGE = 0;
    // Feedback reply message.
    public static final int FEEDBACK_REPLY_MESSAGE = 1;
    // Push message type.
    public static final int PUSH_MESSAGE = 2;
    // parental control message.
    public static final int PARENTAL_CONTROL_MESSAGE = 3;
    // Cloud config type.
    public static final int CLOUD_CONFIG = 4;

    /**
     * PARENTAL_CONTROL_MESSAGE and any unknown type fall back to the base class.
     */
    public static Class<? extends BaseSyncMessageModel> getSyncMessageClass(int msgType) {
        switch (msgType) {
            case SyncMessageType.FEEDBACK_MESSAGE:
                return FeedbackMessageModel.class;
            case SyncMessageType.FEEDBACK_REPLY_MESSAGE:
                return FeedbackReplyMessageModel.class;
            case SyncMessageType.PUSH_MESSAGE:
                return PushMessageModel.class;
            case SyncMessageType.CLOUD_CONFIG:
                return CloudConfigModel.class;
        }
        return BaseSyncMessageModel.class;
    }

    /**
     * Check whether the message is a feedback message or a feedback reply message.
     */
    public static boolean isFeedbackMessage(int msgType) {
        return msgType == FEEDBACK_MESSAGE || msgType == FEEDBACK_REPLY_MESSAGE;
    }

    /**
     * Every type except cloud config may be pushed.
     */
    public static boolean isPushEnabledType(int msgType) {
        return !(msgType == CLOUD_CONFIG);
    }
}
