/*
 * Checks a name's length against the name_max_length integer resource and shows a toast stating
 * the limit when the name exceeds it.
 */
package com.vallezo.android.boox.common.utils;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class NameValidator {

    /**
     * Returns true after showing the toast when the name is too long; false means the name fits.
     */
    public static boolean checkGraterThanMaxLen(String name) {
        int maxLength = ResManager.getInteger(R.integer.name_max_length);
        if (isGraterThanMaxLen(name, maxLength)) {
            ToastUtils.show(ResManager.getString(R.string.name_exceed_max_length_tip, maxLength));
            return true;
        }
        return false;
    }

    public static boolean isGraterThanMaxLen(String name, int maxLength) {
        // Counts bytes in the platform default charset (UTF-8 on Android), not characters: "ab"
        // plus one CJK character is 5 bytes.
        return StringUtils.safelyGetStr(name).getBytes().length > maxLength;
    }

}
