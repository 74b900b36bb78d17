/*
 * Feedback message record holding the sender's name, email and description, an uploaded file's URL
 * and name, a key, the device serial number, firmware and server info, and a conversation id. It
 * sets no message type itself, so the base default FEEDBACK_MESSAGE applies, and
 * getSyncMessageClass maps that type back to this class. All members are plain getters and setters
 * with no checks, so any field may be null.
 */
package com.vallezo.android.boox.message.model;

import com.vallezo.android.boox.feedback.data.Firmware;
import com.vallezo.android.sdk.data.ServerInfo;

public class FeedbackMessageModel extends BaseSyncMessageModel {

    private String conversationId;
    private String desc;
    private String email;
    private String name;
    /**
     * The upload URL and file name are set independently; nothing here keeps them consistent.
     */
    private String uploadFileUrl;
    private String fileName;
    private String key;
    private String serialNumber;
    /**
     * Firmware and server info are held as objects rather than strings, unlike the other fields.
     */
    private Firmware firmware;
    private ServerInfo serverInfo;

    public String getConversationId() {
        return conversationId;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getFileName() {
        return fileName;
    }

    public Firmware getFirmware() {
        return firmware;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFirmware(Firmware firmware) {
        this.firmware = firmware;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }
}
