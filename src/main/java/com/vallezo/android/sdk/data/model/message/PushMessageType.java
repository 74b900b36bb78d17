/*
 * String identifiers for push message types. Each value is distinct lowercase snake_case text, and
 * the retry and store variants of digital content get their own values rather than a flag.
 */
package com.vallezo.android.sdk.data.model.message;

public class PushMessageType {

    /**
     * Both this name and the reset constant end in ONYX, but only the reset value carries that
     * suffix in its text.
     */
    public static final String TYPE_SYNC_DATA_ONYX = "sync_data";
    public static final String TYPE_RESET_PASSWORD_ONYX = "reset_password_onyx";
    public static final String TYPE_DIGITAL_CONTENT = "digital_content";
    public static final String TYPE_DIGITAL_CONTENT_RETRY = "digital_content_retry";
    public static final String TYPE_DIGITAL_CONTENT_JD = "digital_content_jd";
    public static final String TYPE_PUSH_SCREENSAVER = "push_screensaver";
    public static final String TYPE_SYSTEM_MESSAGE = "system_message";
    public static final String TYPE_AVAILABLE_GIFT = "available_gift"; // 有新的可领取礼物
    public static final String TYPE_UPDATE_USER_INFO = "update_user_info";

    public static final String TYPE_REVOKE_MSG = "revoke_msg";
    public static final String TYPE_REFRESH_PUSH = "refresh_push";

    public static final String TYPE_UNBIND_DEVICE = "unbind_device";

}
