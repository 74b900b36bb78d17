/*
 * Carries one feedback chat message as a plain bean. It holds who sent the message, its text or
 * file, its send state and read flag, and a JSON object kept beside them. Besides the setters and
 * getters, a few derived getters classify a message for display. isFileContentType separates text
 * and links from attachments, and getLinkText and getFileName pull a value out of content or
 * filepath. getFileUri prefers the local copy over the remote URL, and the two state checks
 * compare sendState with the Constant values.
 */
package com.vallezo.android.boox.feedback.data;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.sdk.utils.FileUtils;

/**
 * One chat item of the feedback screen. type 1 is received, 2 is sent; contentType is "text",
 * "image", "video", "file" or "LINK"; sendState 3 is sending, 4 failed, 5 sent. Stored locally as a
 * document whose dataType is "3".
 */
public class MessageInfo {
    /**
     * These strings equal the field names dataType and accountId.
     */
    public static final String DATA_TYPE_KEY = "dataType";
    public static final String ACCOUNT_ID_KEY = "accountId";

    private String msgId;
    private int accountId;
    private int type;
    private String content;
    private String contentType;
    private String mimeType;
    private String filepath;
    private String fileUrl;
    private String header;
    private String time;
    private int sendState;
    private boolean read;
    private JSONObject object;
    private String dataType = "3";

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isFileContentType() {
        // Anything but "text" and "LINK" counts as a file, so a null contentType also returns
        // true. The match is case-sensitive, so "link" counts as a file too.
        return !"text".equals(contentType) && !"LINK".equals(contentType);
    }

    /**
     * The address a LINK message opens: its content; null for other types.
     */
    public String getLinkText() {
        return "LINK".equals(contentType) ? content : null;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFileName() {
        if (filepath == null) {
            return null;
        }
        // Example: "/sdcard/a/photo.png" gives "photo.png". A path with no slash has lastIndexOf
        // -1, which becomes index 0, so the whole path is returned.
        return filepath.substring(filepath.lastIndexOf('/') + 1);
    }

    /**
     * What an image or video item shows: the local file when there is one, else the uploaded file's URL.
     */
    public String getFileUri() {
        // When the local file is missing, fileUrl is returned as it is, even if it is null.
        return FileUtils.fileExist(filepath) ? filepath : fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public boolean isSendingState() {
        return sendState == Constant.CHAT_ITEM_SENDING;
    }

    public boolean isErrorSendState() {
        return sendState == Constant.CHAT_ITEM_SEND_ERROR;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
