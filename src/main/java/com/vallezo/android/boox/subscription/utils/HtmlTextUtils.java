/*
 * Cleans HTML snippets from feed titles and descriptions with precompiled case-insensitive regular
 * expressions. delTargetTag is the shared engine: it replaces every match of a pattern with that
 * pattern's first group, so CDATA wrappers lose only their markers while img tags disappear
 * entirely. delHTMLTag reduces markup to plain text, and getImgSrc pulls the first image URL out
 * of a snippet.
 */
package com.vallezo.android.boox.subscription.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextUtils {
    public static final String CDATA_TAG_START = "<![CDATA[";
    private static final String scriptRegex = "<script[^>]*?>[\\s\\S]*?</script>";
    private static final String styleRegex = "<style[^>]*?>[\\s\\S]*?</style>";
    private static final String tagRegex = "<[^>]+>";
    /**
     * The lazy first group matches nothing, because backtracking grows the following [^>]*? first,
     * so group 1 is always empty and replacing with "$1" removes the whole tag: "a<img
     * src=\"x.png\">b" becomes "ab".
     */
    private static final String imgRegex = "<img[^>]*?src\\s*=\\s*(.*?)[^>]*?>";
    /**
     * Group 1 ends at a closing quote, a '>' or whitespace: from <img src="a.png" /> it captures
     * a.png, and from src=b.png> it captures b.png.
     */
    private static final String srcRegex = "src\\s*=\\s*\\\"?(.*?)(\\\"|>|\\s+)";
    /**
     * Group 1 keeps the inner text. DOTALL lets that text span line breaks.
     */
    private static final String cdataRegex = "<!\\[CDATA\\[(.*?)]]>";

    private static final Pattern scriptPattern = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE);
    private static final Pattern stylePattern = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE);
    private static final Pattern tagPattern = Pattern.compile(tagRegex, Pattern.CASE_INSENSITIVE);
    private static final Pattern imgPattern = Pattern.compile(imgRegex, Pattern.CASE_INSENSITIVE);
    private static final Pattern srcPattern = Pattern.compile(srcRegex, Pattern.CASE_INSENSITIVE);
    private static final Pattern cdataPattern = Pattern.compile(cdataRegex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static String delCDataTag(@Nullable String htmlStr) {
        return delTargetTag(htmlStr, cdataPattern);
    }

    /**
     * Script and style blocks are removed before generic tags; stripping tags first would leave
     * the script and CSS bodies behind as visible text. For example,
     * "<p>Hi</p><script>x()</script>" becomes "Hi". Null or empty input gives "".
     */
    public static String delHTMLTag(@Nullable String htmlStr) {
        if (StringUtils.isNullOrEmpty(htmlStr)) {
            return "";
        }
        return tagPattern.matcher(
                stylePattern.matcher(
                        scriptPattern.matcher(htmlStr).replaceAll("")
                ).replaceAll("")
        ).replaceAll("").trim();
    }

    public static String delImgTag(@Nullable String htmlStr) {
        return delTargetTag(htmlStr, imgPattern);
    }

    /**
     * Returns the input unchanged when nothing matches, and "" for null or empty input or when
     * every character was removed.
     */
    public static String delTargetTag(@Nullable String htmlStr, @NonNull Pattern pattern) {
        if (StringUtils.isNullOrEmpty(htmlStr)) {
            return "";
        }
        String targetStr = htmlStr;
        Matcher m = pattern.matcher(htmlStr);

        if (m.find()) {
            targetStr = m.replaceAll("$1");
        }
        return StringUtils.isNullOrEmpty(targetStr) ? "" : targetStr;
    }

    /**
     * Scans img tags in order and returns the first non-empty src value. It returns "" when there
     * is no img tag or when every src is empty.
     */
    public static String getImgSrc(@NonNull String htmlStr) {
        if (StringUtils.isNullOrEmpty(htmlStr)) {
            return "";
        }
        Matcher imgMatcher;
        Matcher srcMatcher;
        String src;

        imgMatcher = imgPattern.matcher(htmlStr);
        while (imgMatcher.find()) {
            // 得到<img />数据
            String img = imgMatcher.group();
            // 匹配<img>中的src数据
            srcMatcher = srcPattern.matcher(img);
            if (srcMatcher.find()) {
                src = srcMatcher.group(1);
                if (!StringUtils.isNullOrEmpty(src)) {
                    return src;
                }
            }
        }
        return "";
    }
}
