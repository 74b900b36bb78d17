/*
 * String values matched against the action field of a device push: locking, unlocking, and
 * resetting device, document or note passwords.
 */
package com.vallezo.android.sdk.data.model.push;

public class DevicePushAction {

    public static final String LOCK_DEVICE = "lock";
    public static final String UNLOCK_DEVICE = "unlock";
    public static final String DEVICE_PASSWORD_RESET = "resetDevicePwd";

    public static final String DOCUMENT_PASSWORD_RESET = "resetDocPwd";
    public static final String NOTE_PASSWORD_RESET = "resetNotePwd";
}
