/*
 * Plain bean for an outgoing IM feedback message. It carries the sender name, two user
 * identifiers, an email, a description, an uploaded file URL and a nested Firmware block that
 * describes the device. Firmware fills in its model and version when it is built and takes the
 * language and server as constructor arguments. The other fields start null until they are set.
 */
package com.vallezo.android.boox.feedback.data;

import android.os.Build;

import com.vallezo.android.sdk.utils.PackageUtils;
import com.vallezo.android.sdk.utils.ResManager;

public class TimSendMessageInfo {

    private String name;

    private String userUID;

    /**
     * User ID
     */
    private String userID;

    /**
     * Mailbox
     */
    private String email;

    private Firmware firmware;

    private String desc;

    private String uploadFileUrl;

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public Firmware getFirmware() {
        return firmware;
    }

    public String getName() {
        return name;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserUID() {
        return userUID;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    /**
     * Device details attached to a message; creating one needs ResManager's app context to be
     * available already, because the model field initializer calls getPackageName on it during
     * construction.
     */
    public static class Firmware {

        /**
         * Language
         */
        private String lang;

        /**
         * Device model and app display name
         */
        private String model = Build.MODEL + "-" + PackageUtils.getAppDisplayName(ResManager.getAppContext(), ResManager.getAppContext().getPackageName());

        /**
         * Software version
         */
        private String version = "20976 - febca21";

        /**
         * server
         */
        private String server;

        /**
         * Field initializers run before this body, so model is already built from Build.MODEL, a
         * hyphen and the app display name; for example, device model X with app name Y gives X-Y.
         * version starts at a fixed literal and can be replaced through setVersion.
         */
        public Firmware(String lang, String server) {
            this.lang = lang;
            this.server = server;
        }

        public String getLang() {
            return lang;
        }

        public String getModel() {
            return model;
        }

        public String getServer() {
            return server;
        }

        public String getVersion() {
            return version;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
