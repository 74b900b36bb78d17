/*
 * Loads typefaces either from a file path or from the app's assets. Asset loads are cached in one
 * static LruCache shared by every instance, while file loads are not cached. DEFAULT_PROVIDER is a
 * shared instance that setDefaultProvider can replace.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.graphics.Typeface;
import android.util.LruCache;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.TypeFaceUtils;

import java.io.IOException;

public class TypefaceFontProvider {

    public static TypefaceFontProvider DEFAULT_PROVIDER  = new TypefaceFontProvider();
    /**
     * Holds at most 8 typefaces, counted per entry and keyed by the asset path with any leading
     * slash removed.
     */
    private static final LruCache<String, Typeface> typefaceCache = new LruCache<>(8);

    public static void setDefaultProvider(TypefaceFontProvider defaultProvider) {
        DEFAULT_PROVIDER = defaultProvider;
    }

    public boolean existAssetFile(final String filePath) {
        try {
            // Checks existence by listing the parent asset directory and comparing names; an
            // IOException from the listing is logged and reported as false.
            String needFileName = FileUtils.getFileName(filePath);
            String assetsPath = FileUtils.getParent(filePath);
            String[] files = ResManager.getAppContext().getAssets().list(assetsPath);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (StringUtils.safelyEquals(file, needFileName)) {
                        return true;
                    }
                }
            }

        } catch (IOException e) {
            Debug.d(TypefaceFontProvider.class, e.getLocalizedMessage());
        }
        return false;
    }

    @Nullable
    public Typeface loadTypeface(final String filePath) {
        if (!FileUtils.fileExist(filePath)) {
            return null;
        }
        return TypeFaceUtils.loadTypeface(filePath);
    }

    @Nullable
    public Typeface loadTypefaceFromAssets(final String filePath) {
        String path = filePath;
        // Asset paths are relative, so one leading slash is dropped, and "/fonts/a.ttf" becomes
        // "fonts/a.ttf" for both the cache key and the lookup.
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        Typeface result = typefaceCache.get(path);
        if (result != null) {
            return result;
        }

        if (!existAssetFile(path)) {
            return null;
        }

        try {
            result = Typeface.createFromAsset(ResManager.getAppContext().getAssets(), path);
            // Only successful loads are cached, so a missing or failing asset is looked up again
            // on every call, and exceptions from createFromAsset are swallowed and yield null.
            if (result != null) {
                typefaceCache.put(path, result);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
