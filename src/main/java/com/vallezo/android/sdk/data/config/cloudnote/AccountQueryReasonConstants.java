/*
 * Names why an account query was made, stored under the extra key KEY_REASON, and tests a reason
 * string against the two known values.
 */
package com.vallezo.android.sdk.data.config.cloudnote;

import com.vallezo.android.sdk.utils.StringUtils;

public class AccountQueryReasonConstants {

    public static final String KEY_REASON = "reason";
    public static final String K2_SAVE_CLOUD_NOTE_TO_CLOUD = "k2_save_cloud_note_to_cloud";
    public static final String K2_SAVE_ANNOTATION_TO_CLOUD = "k2_save_annotation_to_cloud";

    /**
     * True when StringUtils.safelyEquals matches the reason to the annotation constant.
     */
    public static boolean isK2SaveAnnotation(String reason) {
        return StringUtils.safelyEquals(K2_SAVE_ANNOTATION_TO_CLOUD, reason);
    }

    public static boolean isK2SaveCloudNote(String reason) {
        return StringUtils.safelyEquals(K2_SAVE_CLOUD_NOTE_TO_CLOUD, reason);
    }
}
