package com.vallezo.android.sdk.nlp.utils;

import com.hankcs.hanlp.dictionary.ts.SimplifiedChineseDictionary;
import com.hankcs.hanlp.dictionary.ts.TraditionalChineseDictionary;

/**
 * Simplified/traditional Chinese conversion straight from HanLP's conversion dictionaries, without
 * the regional variants. A null text stays null.
 */
public class ChineseTextUtils {

    public static String convertToTraditional(String text) {
        return text == null ? null : SimplifiedChineseDictionary.convertToTraditionalChinese(text);
    }

    public static String convertToSimplified(String text) {
        return text == null ? null : TraditionalChineseDictionary.convertToSimplifiedChinese(text);
    }
}
