/*
 * Validates a proposed folder or file name with four independent checks: empty, reserved
 * characters, byte length and a leading dot. Each check shows a toast with the matching string
 * resource and returns true when the name fails, so a caller can stop at the first true result.
 * The checks share no state and can run in any order.
 */
package com.vallezo.android.boox.subscription.utils;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class FolderNameCheckUtils {
    public static final int MAX_NAME_LEN = 254;

    /**
     * Characters rejected anywhere in a name; a name is refused if it contains any one of them.
     */
    private static final List<String> reservedChars = Arrays.asList(
            "/", "\\", "|", "\"", ":", "?", "*", "<", ">"
    );

    public static boolean checkNameTextEmpty(String newTitle) {
        if (StringUtils.isNullOrEmpty(newTitle)) {
            ToastUtils.show(ResManager.getString(R.string.name_empty_tip));
            return true;
        }
        return false;
    }

    /**
     * Stops at the first reserved character found, so only one toast is shown even when a name
     * contains several of them.
     */
    public static boolean containReservedChars(String name) {
        for (String reservedChar : reservedChars) {
            if (name.contains(reservedChar)) {
                ToastUtils.show(ResManager.getString(R.string.file_name_character_restriction));
                return true;
            }
        }
        return false;
    }

    /**
     * Counts bytes in the default charset, which is UTF-8 on Android, not characters: an
     * 85-character name of three-byte CJK characters is 255 bytes and fails against MAX_NAME_LEN
     * of 254. A null name is measured as a safe string through safelyGetStr.
     */
    public static boolean nameLenGraterThanMaxLen(String name, int maxLen) {
        if (StringUtils.safelyGetStr(name).getBytes().length > maxLen) {
            ToastUtils.show(ResManager.getString(R.string.no_more_than_bytes_placeholder, maxLen));
            return true;
        }
        return false;
    }

    /**
     * The ignore-case comparison makes no difference for "."; the method returns true for names
     * such as ".hidden".
     */
    public static boolean nameStartWithDot(String name) {
        boolean startWithDot = StringUtils.startsWithIgnoreCase(name, ".");
        if (startWithDot) {
            ToastUtils.show(ResManager.getString(R.string.rename_starts_with_dot_error));
        }
        return startWithDot;
    }
}
