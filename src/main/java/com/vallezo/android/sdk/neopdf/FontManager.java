package com.vallezo.android.sdk.neopdf;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fonts the PDF writer may use for text. DEFAULT_SYSTEM_FONTS are the fallback fonts in order;
 * the app rewrites their paths to its fonts dir at start. initSystemFonts adds the fonts found in
 * that dir. findSubstFonts picks, per character, the first font that can draw it.
 */
public class FontManager {

    public static final String[] DEFAULT_SYSTEM_FONTS = new String[]{
            "/system/fonts/NotoSansCJK-Regular.ttc",
            "/system/fonts/Roboto-Regular.ttf",
            "/system/fonts/DroidSansFallback.ttf",
    };

    private static final List<String> systemFonts = new ArrayList<>();
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static synchronized void initSystemFonts(String[] fontPaths) {
        systemFonts.clear();
        if (fontPaths != null) {
            systemFonts.addAll(Arrays.asList(fontPaths));
        }
    }

    private static synchronized List<String> fallbackFonts() {
        List<String> fonts = new ArrayList<>(systemFonts);
        for (String font : DEFAULT_SYSTEM_FONTS) {
            if (!fonts.contains(font)) {
                fonts.add(font);
            }
        }
        return fonts;
    }

    private static synchronized Typeface loadTypeface(String fontPath) {
        if (fontPath == null || !new File(fontPath).isFile()) {
            return null;
        }
        Typeface typeface = typefaceCache.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(fontPath);
            } catch (RuntimeException e) {
                return null;
            }
            typefaceCache.put(fontPath, typeface);
        }
        return typeface;
    }

    private static boolean canDraw(String fontPath, String text) {
        Typeface typeface = loadTypeface(fontPath);
        if (typeface == null) {
            return false;
        }
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.hasGlyph(text);
    }

    /**
     * For each character, substFontPaths gets the requested font when it can draw the character,
     * else the first fallback font that can, else the requested font; faceIndexes get 0. Returns
     * false when the arrays do not line up.
     */
    public static boolean findSubstFonts(String[] chars, String[] fontPaths, String[] substFontPaths, int[] faceIndexes) {
        if (chars == null || fontPaths == null || substFontPaths == null || faceIndexes == null
                || fontPaths.length < chars.length || substFontPaths.length < chars.length || faceIndexes.length < chars.length) {
            return false;
        }
        List<String> fallback = fallbackFonts();
        for (int i = 0; i < chars.length; i++) {
            String chosen = fontPaths[i];
            if (!canDraw(chosen, chars[i])) {
                for (String font : fallback) {
                    if (canDraw(font, chars[i])) {
                        chosen = font;
                        break;
                    }
                }
            }
            substFontPaths[i] = chosen;
            faceIndexes[i] = 0;
        }
        return true;
    }
}
