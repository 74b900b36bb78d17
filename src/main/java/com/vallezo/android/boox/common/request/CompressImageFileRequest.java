/*
 * Compresses an image file with the library's compressor strategy and returns the absolute path of
 * the result. execute falls back to the app cache directory when no target directory was set. It
 * then hands generateFileName to the library as its naming callback, so setName and setTargetDir
 * only take effect if called before execute.
 */
package com.vallezo.android.boox.common.request;

import android.graphics.Bitmap;

import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

import me.shouheng.compress.Compress;
import me.shouheng.compress.naming.DefaultNameFactory;
import me.shouheng.compress.strategy.Strategies;

import org.apache.commons.io.FilenameUtils;

public class CompressImageFileRequest extends RxBaseRequest<String> {

    private final String sourcePath;
    private String targetDir;
    private String name;

    public CompressImageFileRequest(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Keeps the extension of the library's default name for the given format. When a non-blank
     * name was set, that extension is joined to it through FileUtils.combine; otherwise the
     * default name is used as is.
     */
    private String generateFileName(Bitmap.CompressFormat format) {
        String defaultName = DefaultNameFactory.INSTANCE.getFileName(format);
        return StringUtils.isNotBlank(name) ?
                FileUtils.combine(name, FilenameUtils.getExtension(defaultName)) : defaultName;
    }

    public CompressImageFileRequest setName(final String name) {
        this.name = name;
        return this;
    }

    public CompressImageFileRequest setTargetDir(final String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    @Override
    public String execute() throws Exception {
        // The fallback is written back into the field, so a reused request keeps the cache
        // directory.
        if (StringUtils.isNullOrEmpty(targetDir)) {
            targetDir = getAppContext().getCacheDir().getAbsolutePath();
        }
        File sourceFile = new File(sourcePath);
        File imageFile = Compress.Companion.with(getAppContext(), new File(sourcePath))
                .setTargetDir(targetDir)
                .setCacheNameFactory(this::generateFileName)
                .strategy(Strategies.INSTANCE.compressor())
                .get();
        // Logging only: both sizes pass through FileUtils.getFileSize for display, and the result
        // does not depend on them.
        Debug.i(getClass(), "originSize:" + FileUtils.getFileSize(sourceFile.length()) + ",targetSize:" + FileUtils.getFileSize(imageFile.length()));
        return imageFile.getAbsolutePath();
    }
}
