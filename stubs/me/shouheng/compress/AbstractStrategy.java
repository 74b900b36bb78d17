// Replaces Compressor (me.shouheng.compress), which no registry here serves: what every compression
// strategy is given (source file, output directory and name) before get().
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.naming.DefaultNameFactory;

public abstract class AbstractStrategy {
    protected Context context;
    protected File srcFile;
    protected String targetDir;
    protected CacheNameFactory cacheNameFactory;
    protected Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    protected int quality = 75;

    void setUp(Context context, File srcFile, String targetDir, CacheNameFactory cacheNameFactory) {
        this.context = context;
        this.srcFile = srcFile;
        this.targetDir = targetDir;
        this.cacheNameFactory = cacheNameFactory;
    }

    /** The output file: in the target directory (the cache's "compressor" folder by default). */
    protected File getOutputFile() {
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "compressor");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        CacheNameFactory factory = cacheNameFactory != null ? cacheNameFactory : DefaultNameFactory.INSTANCE;
        return new File(dir, factory.getFileName(format));
    }

    /** Compresses now, on the calling thread. */
    public abstract File get() throws Exception;
}
