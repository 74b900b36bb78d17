package com.vallezo.android.sdk.utils;

import java.util.Locale;

public class LocaleUtils {

    public static boolean isChinese() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * Chinese written in simplified characters: zh with the Hans script, or zh-CN/zh-SG.
     */
    public static boolean isSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        if (!isChinese()) {
            return false;
        }
        if ("Hans".equals(locale.getScript())) {
            return true;
        }
        return "CN".equals(locale.getCountry()) || "SG".equals(locale.getCountry());
    }

    /**
     * A locale from a language tag such as "zh", "en-US" or "zh_CN"; the default locale for blank.
     */
    public static Locale getLocaleByLang(String lang) {
        if (StringUtils.isNullOrEmpty(lang)) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(lang.replace('_', '-'));
    }

    /**
     * language_COUNTRY, e.g. "zh_CN", or the language alone without a country.
     */
    public static String getLocaleStr(Locale locale) {
        if (StringUtils.isNullOrEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
