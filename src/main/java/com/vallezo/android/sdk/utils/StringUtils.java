package com.vallezo.android.sdk.utils;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers: a null string counts as empty and never throws.
 */
public class StringUtils {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;\\[\\]()*$']*[-a-zA-Z0-9+&@#/%=~_|\\]]$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9]{5,15}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern END_NUMBER_PATTERN = Pattern.compile("([0-9]+)$");

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when str holds at least one non-whitespace character.
     */
    public static boolean isNotBlank(CharSequence str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean safelyEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEquals(String a, String b) {
        return safelyEquals(a, b);
    }

    public static boolean safelyEqualsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * null gives "".
     */
    public static String safelyGetStr(CharSequence str) {
        return str == null ? "" : str.toString();
    }

    public static String ensureNotNull(String str) {
        return safelyGetStr(str);
    }

    public static String getBlankStr(String str) {
        return safelyGetStr(str);
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        if (str == null || prefix == null || prefix.length() > str.length()) {
            return false;
        }
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * True when str contains sub, ignoring case; false if either is null.
     */
    public static boolean containsIgnoreCase(String str, String sub) {
        return indexOfIgnoreCase(str, sub) >= 0;
    }

    /**
     * Index of the first occurrence of sub in str, ignoring case, or -1 (also for null).
     */
    public static int indexOfIgnoreCase(String str, String sub) {
        if (str == null || sub == null) {
            return -1;
        }
        int max = str.length() - sub.length();
        for (int i = 0; i <= max; i++) {
            if (str.regionMatches(true, i, sub, 0, sub.length())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when str contains sub; false if either is null.
     */
    public static boolean safelyContains(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }

    public static boolean isUrl(String str) {
        return str != null && URL_PATTERN.matcher(str.trim()).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE_PATTERN.matcher(str.trim()).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL_PATTERN.matcher(str.trim()).matches();
    }

    public static boolean isChinese(String str) {
        return str != null && CHINESE_PATTERN.matcher(str).find();
    }

    /**
     * An ASCII letter.
     */
    public static boolean isAlpha(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    /**
     * Non-empty text made only of ASCII letters and spaces.
     */
    public static boolean isAlpha(String str) {
        if (isNullOrEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (!isAlpha(ch) && ch != ' ') {
                return false;
            }
        }
        return true;
    }

    public static String toLowerCaseLocaleInsensitive(String str) {
        return str == null ? null : str.toLowerCase(Locale.ROOT);
    }

    public static String toUpperCaseLocaleInsensitive(String str) {
        return str == null ? null : str.toUpperCase(Locale.ROOT);
    }

    /**
     * Replaces the first literal occurrence of target; null str stays null.
     */
    public static String replaceFirst(String str, String target, String replacement) {
        if (str == null || isNullOrEmpty(target)) {
            return str;
        }
        int index = str.indexOf(target);
        if (index < 0) {
            return str;
        }
        return str.substring(0, index) + safelyGetStr(replacement) + str.substring(index + target.length());
    }

    /**
     * A percentage with at most one decimal, e.g. 12.5f gives "12.5%" and 100f gives "100%".
     */
    public static String percentageDefaultFormat(float value) {
        return new DecimalFormat("0.#").format(value) + "%";
    }

    /**
     * str unchanged when it already starts with existingPrefix, else newPrefix + str.
     */
    public static String appendPrefix(String str, String existingPrefix, String newPrefix) {
        String value = safelyGetStr(str);
        if (existingPrefix != null && value.startsWith(existingPrefix)) {
            return value;
        }
        return safelyGetStr(newPrefix) + value;
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * Removes leading and trailing whitespace of every kind, full-width spaces included.
     */
    public static String fullTrim(String str) {
        if (str == null) {
            return null;
        }
        int start = 0;
        int end = str.length();
        while (start < end && isFullWhitespace(str.charAt(start))) {
            start++;
        }
        while (end > start && isFullWhitespace(str.charAt(end - 1))) {
            end--;
        }
        return str.substring(start, end);
    }

    private static boolean isFullWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch) || ch == '\u3000';
    }

    /**
     * The number the text ends with, or -1 when it ends with no digit.
     */
    public static int findEndNumber(String str) {
        if (str == null) {
            return -1;
        }
        return firstGroupAsInt(END_NUMBER_PATTERN, str);
    }

    /**
     * The first group of the pattern's first match in str as an int, or -1 when there is none.
     */
    static int firstGroupAsInt(Pattern pattern, String str) {
        Matcher matcher = pattern.matcher(str);
        if (!matcher.find()) {
            return -1;
        }
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Offset where the trailing digits start, or -1 when the text ends with no digit.
     */
    public static int lastNumberOffset(String str) {
        if (str == null) {
            return -1;
        }
        Matcher matcher = END_NUMBER_PATTERN.matcher(str);
        return matcher.find() ? matcher.start(1) : -1;
    }

    /**
     * At most maxLength leading characters.
     */
    public static String subString(String str, int maxLength) {
        if (str == null || str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength);
    }

    /**
     * str.substring with the bounds clamped to the text; null gives "".
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        start = Math.max(0, start);
        end = Math.min(str.length(), end);
        return start >= end ? "" : str.substring(start, end);
    }

    public static String uncapitalize(String str) {
        if (isNullOrEmpty(str)) {
            return str;
        }
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }
}
