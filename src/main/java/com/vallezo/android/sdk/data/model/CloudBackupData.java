/*
 * Describes one cloud backup record: its id, the device MAC and name it belongs to, its creation
 * and update times kept as unparsed strings, and the list of backed-up files. Only _id is public;
 * all other fields go through getters and setters.
 */
package com.vallezo.android.sdk.data.model;

import java.util.List;

public class CloudBackupData {
    public String _id;
    private String deviceMAC;
    private String name;
    private String createdAt;
    private String updatedAt;

    /**
     * Null until set; getDataFiles returns the very list object the setter received.
     */
    private List<CloudBackupFile> dataFiles;

    public String getCreatedAt() {
        return createdAt;
    }

    public List<CloudBackupFile> getDataFiles() {
        return dataFiles;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDataFiles(List<CloudBackupFile> dataFiles) {
        this.dataFiles = dataFiles;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
