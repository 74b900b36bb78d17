/*
 * Plain bean for a received IM message with a name, a description and the URL of an uploaded file;
 * every field starts null and changes only through its setter.
 */
package com.vallezo.android.boox.feedback.data;

public class TimReceiveMessageInfo {

    private String name;

    private String desc;

    private String uploadFileUrl;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }
}
