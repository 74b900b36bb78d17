/*
 * String keys for the supported target apps and services, with two checks that group them:
 * isNoteApp accepts the ONYX key plus every key that isThirdNoteApp accepts.
 */
package com.vallezo.android.sdk.data.config.cloudnote;

import androidx.annotation.NonNull;

public final class SupportAppName {

    public static final String ONYX = "onyx";
    // 微信
    public static final String WECHAT = "wechat";

    // 邮箱
    public static final String EMAIL = "email";

    // 印象笔记
    public static final String EVER_NOTE = "evernote";
    // 有道云笔记
    public static final String YNote = "youdao";

    // dropbox
    public static final String DROP_BOX = "dropbox";

    // Onenote
    public static final String ONE_NOTE = "onenote";

    // onedrive
    public static final String ONE_DRIVE = "onedrive";

    // jddashop
    public static final String JD_SHOP = "jd_shop";

    // 百度云
    public static final String BAIDU_YUN = "baidu_yun";

    //Google Drive
    public static final String GOOGLE_DRIVE = "googledrive";

    /**
     * Comparison is exact and case-sensitive, and equals is called on appName itself, so a null
     * argument would throw a NullPointerException.
     */
    public static boolean isNoteApp(@NonNull String appName) {
        return appName.equals(ONYX) || isThirdNoteApp(appName);
    }

    /**
     * Seven keys count here; WECHAT, EMAIL and JD_SHOP do not, nor does ONYX, which only isNoteApp
     * adds.
     */
    public static boolean isThirdNoteApp(@NonNull String appName) {
        return  appName.equals(YNote) || appName.equals(EVER_NOTE) ||
                appName.equals(DROP_BOX) || appName.equals(ONE_NOTE)
                || appName.equals(BAIDU_YUN) || appName.equals(GOOGLE_DRIVE)
                || appName.equals(ONE_DRIVE);

    }
}
