/*
 * Caches rendered page bitmaps in a BitmapLruCache keyed by the JSON text of a RendererPageInfo,
 * so one exact page description maps to one bitmap. Lookups by page id, or by page id and layer,
 * walk a snapshot of the cache and parse each key back to compare fields. Removals through this
 * class recycle the bitmap they take out.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.scribble.data.bean.RendererPageInfo;
import com.vallezo.android.sdk.scribble.utils.BitmapLruCache;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RendererCacheManager {
    private BitmapLruCache bitmapCache;

    public RendererCacheManager() {
        // 40MB
        this.bitmapCache = new BitmapLruCache(40 * 1024 * 1024);
    }

    @Nullable
    private RendererPageInfo findPageInfo(final String pageUniqueId, final int layerId) {
        for (Map.Entry<String, Bitmap> entry : bitmapCache.snapshot().entrySet()) {
            RendererPageInfo rendererPageInfo = JSONUtils.parseObject(entry.getKey(), RendererPageInfo.class);
            if (rendererPageInfo != null &&
                    StringUtils.safelyEquals(rendererPageInfo.getPageUniqueId(), pageUniqueId) &&
                    rendererPageInfo.getLayerId() == layerId) {
                return rendererPageInfo;
            }
        }
        return null;
    }

    /**
     * Key equality is JSON text equality, so two page infos share an entry only if they serialize
     * to the same string.
     */
    private String toCacheKey(final RendererPageInfo pageInfo) {
        return JSONUtils.toJson(pageInfo);
    }

    @Nullable
    private List<RendererPageInfo> findPageInfosByUniqueId(final String pageUniqueId) {
        List<RendererPageInfo> pageInfos = new ArrayList<>();
        for (Map.Entry<String, Bitmap> entry : bitmapCache.snapshot().entrySet()) {
            RendererPageInfo rendererPageInfo = JSONUtils.parseObject(entry.getKey(), RendererPageInfo.class);
            if (rendererPageInfo != null &&
                    StringUtils.safelyEquals(rendererPageInfo.getPageUniqueId(), pageUniqueId)) {
                pageInfos.add(rendererPageInfo);
            }
        }
        return pageInfos;
    }

    /**
     * Recycles the bitmap the removal returns, so no caller may draw that bitmap afterwards.
     */
    private void removeCachedBitmap(final RendererPageInfo pageInfo) {
        BitmapUtils.recycle(bitmapCache.remove(toCacheKey(pageInfo)));
    }

    public void addRendererBitmap(final RendererPageInfo pageInfo, final Bitmap bitmap) {
        if (pageInfo == null || !BitmapUtils.isValid(bitmap)) {
            return;
        }

        bitmapCache.put(toCacheKey(pageInfo), bitmap);
    }

    public void clearBitmapCache() {
        bitmapCache.evictAll();
    }

    public void clearPageCacheByUniqueId(final String uniqueId) {
        List<RendererPageInfo> pageInfos = findPageInfosByUniqueId(uniqueId);
        if (CollectionUtils.isNullOrEmpty(pageInfos)) {
            return;
        }

        for (RendererPageInfo pageInfo : pageInfos) {
            removeCachedBitmap(pageInfo);
        }
    }

    /**
     * Counts an entry only when its bitmap passes BitmapUtils.isValid, not merely when the key is
     * present.
     */
    public boolean containsKey(final RendererPageInfo pageInfo) {
        Bitmap bitmap = getRendererBitmap(pageInfo);
        return BitmapUtils.isValid(bitmap);
    }

    // If the same page changes, clear the previous cache.
    public void ensureClearPageDiffCache(final RendererPageInfo pageInfo) {
        RendererPageInfo currentRendererPageInfo = findPageInfo(pageInfo.getPageUniqueId(), pageInfo.getLayerId());
        if (currentRendererPageInfo != null && !pageInfo.equals(currentRendererPageInfo)) {
            removeCachedBitmap(currentRendererPageInfo);
        }
    }

    @Nullable
    public Bitmap getRendererBitmap(final RendererPageInfo pageInfo) {
        return bitmapCache.get(toCacheKey(pageInfo));
    }

}
