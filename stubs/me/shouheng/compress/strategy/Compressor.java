// Replaces Compressor (me.shouheng.compress), which no registry here serves: the default strategy,
// which scales the image down to fit 612 x 816 (keeping its aspect ratio) and writes it as JPEG at
// quality 75, all through android.graphics.Bitmap.
package me.shouheng.compress.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.shouheng.compress.AbstractStrategy;

public class Compressor extends AbstractStrategy {
    private final float maxWidth = 612f;
    private final float maxHeight = 816f;

    @Override
    public File get() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + srcFile);
        }
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int sample = 1;
        while (options.outWidth / (sample * 2) >= options.outWidth * scale
                && options.outHeight / (sample * 2) >= options.outHeight * scale) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IOException("Cannot decode " + srcFile);
        }
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        Bitmap scaled = decoded.getWidth() == width && decoded.getHeight() == height ? decoded
                : Bitmap.createScaledBitmap(decoded, width, height, true);
        File output = getOutputFile();
        try (OutputStream out = new FileOutputStream(output)) {
            scaled.compress(format, quality, out);
        } finally {
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        return output;
    }
}
