/*
 * Maps a stored language code to a Locale and applies it to a Context's resources, so the app can
 * show a chosen language that differs from the system one. Only the Chinese and Russian codes map
 * to their own locales, and any other code falls back to US English. An empty code follows the
 * system locale. attachBaseContext returns a new localized Context on API 24 and above, while
 * setLanguage changes the given context's resources in place.
 */
package com.vallezo.android.boox.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Locale;

public class ConfigUtils {

    /**
     * An empty language uses the system locale as it is, without mapping it, so a French system
     * stays French here. getLocaleByLanguage, by contrast, would turn French into en_US.
     */
    @TargetApi(24)
    private static Context createLocalizedContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = StringUtils.isNullOrEmpty(language) ? getSystemConfigLocale() :
                getLocaleByLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Below API 24 the context is returned unchanged.
     */
    public static Context attachBaseContext(Context context,String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createLocalizedContext(context,language);
        }
        return context;
    }

    /**
     * The CHINESE code gives zh_CN, the RUSSIA code gives that language with region RU, and
     * anything else, including an unmatched system language, gives en_US.
     */
    public static Locale getLocaleByLanguage(String language) {
        if (StringUtils.isNullOrEmpty(language)) {
            language = getSystemConfigLocale().getLanguage();
        }
        Locale currentLocale = null;
        if (language.equals(LanguageType.CHINESE.getLanguage())) {
            currentLocale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals(LanguageType.RUSSIA.getLanguage())) {
            currentLocale = new Locale(LanguageType.RUSSIA.getLanguage(), "RU");
        }
        return currentLocale == null ? Locale.US : currentLocale;
    }

    public static Locale getSystemConfigLocale() {
        return ResManager.getResources().getConfiguration().locale;
    }

    public static boolean isSystemLocaleLang(String language) {
        return StringUtils.safelyEquals(getSystemConfigLocale().getLanguage(), language);
    }

    /**
     * Writes the locale into the context's existing Resources through updateConfiguration instead
     * of creating a new Context. Both SDK branches set it the same way.
     */
    public static void setLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(getLocaleByLanguage(language));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            configuration.setLocale(getLocaleByLanguage(language));
        } else {
            configuration.locale = getLocaleByLanguage(language);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

}
