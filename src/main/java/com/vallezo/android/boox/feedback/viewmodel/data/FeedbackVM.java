/*
 * Holds the feedback screen's message list together with an add-or-update action flag and a
 * current position, so a caller can record which message is being worked on and read it back by
 * index.
 */
package com.vallezo.android.boox.feedback.viewmodel.data;

import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.feedback.data.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackVM extends BaseVM {
    /**
     * These are the two values kept in action; a new instance starts at ACTION_ADD.
     */
    public static int ACTION_ADD = 0;
    public static int ACTION_UPDATE = 1;
    private List<MessageInfo> messageInfos = new ArrayList<>();
    private int action=ACTION_ADD;
    private int currentPosition = 0;

    public int getAction() {
        return action;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * No bounds check is made here, so a position outside the list throws
     * IndexOutOfBoundsException from List.get.
     */
    public MessageInfo getMessageInfo(int position) {
        return messageInfos.get(position);
    }

    public List<MessageInfo> getMessageInfos() {
        return messageInfos;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCurrentPosition(int currentPosition) {
        // Negative values are clamped to zero (for example -1 becomes 0), but there is no upper
        // bound against the list size.
        this.currentPosition = Math.max(0,currentPosition);
    }

    /**
     * The given list reference is stored as is, so later changes made through the caller's list
     * show up here.
     */
    public void setMessageInfos(List<MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
    }
}
