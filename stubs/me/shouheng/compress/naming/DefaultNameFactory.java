// Replaces Compressor (me.shouheng.compress), which no registry here serves: the default output
// name, the current time in milliseconds with the format's extension (a Kotlin object, used from
// Java through INSTANCE).
package me.shouheng.compress.naming;

import android.graphics.Bitmap;

public final class DefaultNameFactory implements CacheNameFactory {
    public static final DefaultNameFactory INSTANCE = new DefaultNameFactory();

    private DefaultNameFactory() {
    }

    @Override
    public String getFileName(Bitmap.CompressFormat format) {
        return System.currentTimeMillis() + "." + extension(format);
    }

    static String extension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return "png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return "jpg";
        }
        return "webp";
    }
}
