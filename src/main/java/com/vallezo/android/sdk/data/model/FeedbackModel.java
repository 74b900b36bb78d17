/*
 * Carries one feedback record (sender, receiver, description, contact, attachment URL, device
 * details, status and time) on top of BaseData's id. equals and hashCode depend only on that id,
 * and only when hasValidId holds. Two records with valid, matching ids are equal whatever their
 * other fields hold, while records without a valid id are equal only to themselves.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.ServerInfo;

import java.util.Date;

public class FeedbackModel extends BaseData {
    private String desc;

    private String email;

    private Firmware firmware;

    private String key;

    private String msgSeq;

    private String name;

    private String receiver;

    private String sender;

    private String serialNumber;

    private ServerInfo serverInfo;

    private int status;

    private Date time;

    private int type;

    private String uploadFileUrl;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals a FeedbackModel, even with
        // the same id.
        if (obj == null || FeedbackModel.class != obj.getClass()) {
            return false;
        }
        FeedbackModel right = (FeedbackModel) obj;
        if (this.hasValidId() && right.hasValidId()) {
            return this.getId() == right.getId();
        }
        // Reached when either side lacks a valid id; content is not compared, so two id-less
        // records with identical fields are still unequal.
        return false;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public Firmware getFirmware() {
        return firmware;
    }

    public String getKey() {
        return key;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public String getName() {
        return name;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public int getStatus() {
        return status;
    }

    public Date getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal objects have valid, identical ids and so get the same hash, while
        // an object without a valid id uses super.hashCode, which stays consistent because such an
        // object equals only itself.
        if (this.hasValidId()) {
            // Because the hash follows the id, changing the id or its validity after the object is
            // placed in a hash-based collection leaves it filed under the old hash.
            return (int) this.getId();
        } else {
            return super.hashCode();
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirmware(Firmware firmware) {
        this.firmware = firmware;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    @Override
    public String toString() {
        // Prints type, status, sender, receiver, description, email, URL, time and serial number;
        // key, msgSeq, name, firmware and serverInfo are left out, and BaseData's own text follows
        // the closing brace.
        final StringBuilder sb = new StringBuilder("FeedbackModel{");
        sb.append("type=").append(type);
        sb.append(", status=").append(status);
        sb.append(", sender='").append(sender).append('\'');
        sb.append(", receiver='").append(receiver).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", email='").append(email).append('\'');
        sb.append(", uploadFileUrl='").append(uploadFileUrl).append('\'');
        sb.append(", time=").append(time);
        sb.append(", serialNumber=").append(serialNumber);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }
}
