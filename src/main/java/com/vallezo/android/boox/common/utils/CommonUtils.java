/*
 * Collects stateless helpers, mostly for formatting user-facing text such as phone numbers, emails
 * and country codes, and for pulling text out of bracketed labels. A few others handle a
 * content-named temp file, an end-of-day timestamp, a connectivity check and opening a link in a
 * viewer activity. No method keeps state between calls.
 */
package com.vallezo.android.boox.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.exception.CommonException;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static final String C_CODE_PREFIX = "+";
    public static final String C_CODE_REGEX = "\\+";

    /**
     * Adds the prefix only when it is missing: "86" becomes "+86", while "+86" is returned
     * unchanged.
     */
    public static String appendCountryCode(String cCode) {
        if (isCountryCode(cCode)) {
            return cCode;
        }
        return new StringBuilder(C_CODE_PREFIX)
                .append(StringUtils.safelyGetStr(cCode)).toString();
    }

    public static String getMatchInsideBrackets(String source) {
        // The lookbehind requires a "(" and then takes characters up to the first ")": "Beijing
        // (CN)" gives "CN". Returns null if no "(" is followed by text.
        Pattern pattern = Pattern.compile("(?<=\\()[^)]+");
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    public static String getMatchTextLeftOfBrackets(String source) {
        // Lazily matches the text before the first "(": "Beijing (CN)" gives "Beijing " with its
        // trailing space. Returns null when there is no "(".
        Pattern pattern = Pattern.compile(".*?(?=\\()");
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Names the file by the MD5 of data, so equal data always maps to the same name. The file is
     * placed in the parent directory of newFolderPath, not inside newFolderPath itself.
     */
    public static File getTempFile(String data, String newFolderPath) {
        File parentFolderFile = new File(newFolderPath).getParentFile();
        String md5 = FileUtils.computeMD5(data.getBytes());
        return new File(parentFolderFile.getAbsolutePath(), md5 + ".temp");
    }

    /**
     * Today's date at 23:59:59.999 in the default time zone, as epoch milliseconds.
     */
    public static long getTodayLastTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    public static String hideEmail(String email) {
        return email.replaceFirst(".@", "***@");
    }

    public static String hidePhone(String phone) {
        // Keeps the first three digits plus any digits after the next four: "13812345678" becomes
        // "138****5678".
        return phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2");
    }

    public static boolean isCountryCode(String cCode) {
        return StringUtils.safelyGetStr(cCode).startsWith(C_CODE_PREFIX);
    }

    /**
     * Reports no connection by throwing rather than returning false. It first shows a toast, then
     * throws a CommonException with code -3 and the same message.
     */
    public static void isNetworkAvailable() throws Exception {
        if (!NetworkUtil.isNetworkConnected(BooxApplication.getApplication())) {
            String connectFailedString = ResManager.getString(R.string.connect_time_out_please_check);
            ToastUtils.show(connectFailedString);
            throw CommonException.create(-3, connectFailedString);
        }
    }

    public static void showPolicy(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

}
