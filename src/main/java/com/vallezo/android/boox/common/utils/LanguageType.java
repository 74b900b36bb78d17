/*
 * Maps each supported app language to a code string read from string resources when the enum class
 * is first loaded, so resources must be reachable through ResManager by then.
 */
package com.vallezo.android.boox.common.utils;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;

public enum LanguageType {
    DEBUG(ResManager.getString(R.string.language_code_debug)),
    CHINESE(ResManager.getString(R.string.language_code_zh)),
    ENGLISH(ResManager.getString(R.string.language_code_en)),
    RUSSIA(ResManager.getString(R.string.language_code_ru)),
    VIETNAMESE(ResManager.getString(R.string.language_code_vi));

    private String code;

    LanguageType(String code) {
        this.code = code;
    }

    public String getLanguage() {
        // A null code comes back as an empty string.
        return null != code ? code : "";
    }
}
