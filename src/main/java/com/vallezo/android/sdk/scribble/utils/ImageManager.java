/*
 * Loads a bitmap from a file path through Glide at an exact requested size, falling back to
 * BitmapUtils decoding if the Glide load throws. FileKey serves as the Glide request signature, so
 * cached results are keyed by FileUtils.getCacheKey of the file as well as by the path.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.security.MessageDigest;

public class ImageManager {

    public static Bitmap decodeBitmap(String path, int loadWidth, int loadHeight) {
        try {
            // get() blocks until the load finishes. Any exception it throws is caught below and
            // the direct BitmapUtils decode is used instead.
            Bitmap bitmap = Glide.with(ResManager.getAppContext()).asBitmap().load(path)
                    .apply(new RequestOptions()
                            .signature(getDefaultFileCacheKey(new File(path))))
                    .submit(loadWidth, loadHeight).get();
            // Glide may return a bitmap whose size differs from the requested one, so a valid
            // bitmap of any other size is rescaled to exactly loadWidth by loadHeight.
            if (BitmapUtils.isValid(bitmap) && (bitmap.getWidth() != loadWidth || bitmap.getHeight() != loadHeight)) {
                return BitmapUtils.createScaledBitmap(bitmap, loadWidth, loadHeight);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapUtils.decodeBitmap(path, loadWidth, loadHeight);
    }

    public static FileKey getDefaultFileCacheKey(File file) {
        return new FileKey(file);
    }

    /**
     * Equality and hashCode depend only on cacheKey, so two keys for different File objects with
     * the same cache key are equal. The disk cache key is the cacheKey bytes in Glide's
     * Key.CHARSET.
     */
    public static class FileKey implements Key {
        private String cacheKey;
        private File file;

        public FileKey(File file) {
            this.file = file;
            this.cacheKey = FileUtils.getCacheKey(file);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof FileKey)) {
                return false;
            }
            FileKey key = (FileKey) o;
            return StringUtils.safelyEquals(cacheKey, key.cacheKey);
        }

        @Override
        public int hashCode() {
            return cacheKey == null ? 0 : cacheKey.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(cacheKey.getBytes(CHARSET));
        }

    }

}
