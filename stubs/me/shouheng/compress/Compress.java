// Replaces Compressor (me.shouheng.compress), which no registry here serves: the builder of an image
// compression (a Kotlin class; Java reaches its factory through Companion). Only the members the
// app calls.
package me.shouheng.compress;

import android.content.Context;

import java.io.File;

import me.shouheng.compress.naming.CacheNameFactory;

public final class Compress {
    public static final Companion Companion = new Companion();

    private final Context context;
    private final File srcFile;
    private String targetDir;
    private CacheNameFactory cacheNameFactory;

    private Compress(Context context, File srcFile) {
        this.context = context;
        this.srcFile = srcFile;
    }

    public static final class Companion {
        private Companion() {
        }

        public Compress with(Context context, File file) {
            return new Compress(context, file);
        }
    }

    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setCacheNameFactory(CacheNameFactory cacheNameFactory) {
        this.cacheNameFactory = cacheNameFactory;
        return this;
    }

    /** Hands the settings to the strategy, which does the compression. */
    public <T extends AbstractStrategy> T strategy(T strategy) {
        strategy.setUp(context, srcFile, targetDir, cacheNameFactory);
        return strategy;
    }
}
