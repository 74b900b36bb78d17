/*
 * Wraps a FileInfo as a data-binding list item and classifies it once into one of the TYPE_
 * constants, based on its extension. Names, paths, sizes and dates are then derived from that
 * type. Instances come from the static create methods, which call FileInfo.initProperty and then
 * initFileType; the go-up and shortcut factories overwrite the computed type afterwards. The
 * observable fields drive lock icons and line limits in bound views. An optional Fresco cover
 * bitmap reference is held by the model, released by close and replaced through setRefCoverBitmap.
 */
package com.vallezo.android.sdk.data.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.alibaba.fastjson.annotation.JSONField;
import com.facebook.common.references.CloseableReference;
import com.vallezo.android.sdk.data.DrmType;
import com.vallezo.android.sdk.data.FileInfo;
import com.vallezo.android.sdk.data.utils.CloseableReferenceUtils;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;

public class FileModel extends BaseObservable implements Closeable, Cloneable {
    public static final int TYPE_DIRECTORY = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_GO_UP = 2;
    public static final int TYPE_SHORTCUT = 3;
    public static final int TYPE_NON_READER_FILE = 4;
    public static final int TYPE_UNKNOWN = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_IMAGE = 7;

    public final ObservableBoolean encrypted = new ObservableBoolean(false);
    public final ObservableInt drmType = new ObservableInt(0);
    public final ObservableInt maxLines = new ObservableInt(2);
    /**
     * Derived from drmType. It is declared with drmType as a dependency, so bound views are
     * notified when drmType changes, and get recomputes the value on every read instead of storing
     * it.
     */
    public final ObservableBoolean drmDocument = new ObservableBoolean(drmType) {
        @Override
        public boolean get() {
            return DrmType.isDrmDocument(drmType.get());
        }
    };
    /**
     * True when the file is encrypted or its DRM type counts as a DRM document. Both observables
     * are dependencies, so a change to either one refreshes the binding.
     */
    public final ObservableBoolean showLockIcon = new ObservableBoolean(encrypted, drmType) {
        @Override
        public boolean get() {
            return encrypted.get() || DrmType.isDrmDocument(drmType.get());
        }
    };
    private FileInfo fileInfo;
    /**
     * Overrides the display name when set; when it is null, getName falls back to the FileInfo
     * name.
     */
    private String name;
    /**
     * Keeps this default when initFileType matches none of its extension lists.
     */
    private int type = TYPE_UNKNOWN;
    private Drawable thumbnail;
    private int thumbnailResId;
    private boolean canPadding = false;
    /**
     * Closed by close, and closed again whenever setRefCoverBitmap replaces it.
     */
    private CloseableReference<Bitmap> coverBitmap;
    /**
     * Returned by getPath instead of the FileInfo path once the type is TYPE_SHORTCUT.
     */
    private String shortcutPath; // for shortcut
    private int childFolderCount;
    private int childFileCount;
    private int selectChildCount;
    private boolean isFromLibrary = false;

    private void closeCover() {
        FileUtils.closeQuietly(coverBitmap);
    }

    @Override
    public void close() throws IOException {
        closeCover();
    }

    /**
     * Shallow copy through Object.clone: the copy shares fileInfo, the observable fields and the
     * same coverBitmap reference, so closing either model closes the cover for both. Returns null
     * only if clone throws.
     */
    @Nullable
    public FileModel copy() {
        FileModel model = null;
        try {
            model = (FileModel) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    public static FileModel create(File file, Drawable thumbnail) {
        FileModel fileModel = create(FileInfo.create(file));
        fileModel.thumbnail = thumbnail;
        return fileModel;
    }

    /**
     * initProperty runs before fileInfo is stored, and fileInfo must be set before initFileType
     * reads it; a null fileInfo throws a NullPointerException here.
     */
    public static FileModel create(FileInfo fileInfo) {
        FileModel fileModel = new FileModel();
        fileInfo.initProperty();
        fileModel.fileInfo = fileInfo;
        fileModel.initFileType();
        return fileModel;
    }

    /**
     * The type is set after create, so the extension-based classification is discarded;
     * getFileByType then resolves this item to the parent directory.
     */
    public static FileModel createGoUpModel(File file, String name) {
        FileModel model = create(file, null);
        model.type = TYPE_GO_UP;
        model.name = name;
        return model;
    }

    /**
     * Forcing TYPE_SHORTCUT switches getPath to shortcutPath, makes getLastModified return 0 and
     * makes getFileExtension return the shortcut label.
     */
    public static FileModel createShortcutModel(File file) {
        FileModel model = create(file, null);
        model.type = TYPE_SHORTCUT;
        return model;
    }

    /**
     * Returns a localized label instead of a real extension for directories and shortcuts. Other
     * types use the suffix of getName, so a custom name set through setName changes the result.
     */
    private String getFileExtension() {
        if (isDirectoryType()) {
            return ResManager.getString(R.string.folder);
        }
        if (isShortcutType()) {
            return ResManager.getString(R.string.short_cut);
        }
        return FileUtils.getFileExtension(getName());
    }

    private String getFileName() {
        if (fileInfo == null) {
            return null;
        }
        return fileInfo.getName();
    }

    /**
     * Checks run in order and the first match wins: directory first, then the image, reader,
     * non-reader and video lists. An extension listed both as an image and as a reader format
     * becomes TYPE_IMAGE. With no match, type keeps its TYPE_UNKNOWN default.
     */
    private void initFileType() {
        if (fileInfo.isDirectory()) {
            type = TYPE_DIRECTORY;
            return;
        }
        String extension = FileUtils.getFileExtension(fileInfo.getName());
        if (MimeTypeUtils.isImageType(extension) || MimeTypeUtils.getImageExtension().contains(extension)) {
            type = TYPE_IMAGE;
        } else if (MimeTypeUtils.readerSupportFormatExtension.contains(extension)) {
            type = TYPE_FILE;
        } else if (MimeTypeUtils.nonReaderSupportFormatExtension.contains(extension)) {
            type = TYPE_NON_READER_FILE;
        } else if (MimeTypeUtils.isVideoType(extension)
                || MimeTypeUtils.gallerySupportVideoFormatExtension.contains(extension)) {
            type = TYPE_VIDEO;
        }
    }

    public String getAliasName() {
        return ExtensionMap.getDefaultDirectoryAliasName(getPath());
    }

    public int getChildFileCount() {
        return childFileCount;
    }

    public int getChildFolderCount() {
        return childFolderCount;
    }

    /**
     * The folder count fills the first placeholder and the file count the second, so 3 folders and
     * 12 files format title_with_count with 3 and then 12.
     */
    public String getCountFormat() {
        return String.format(ResManager.getString(R.string.title_with_count), getChildFolderCount(), getChildFileCount());
    }

    /**
     * Returns null rather than a released bitmap when the reference is missing, closed or empty.
     */
    public Bitmap getCoverBitmap() {
        return isCoverBitmapValid() ? coverBitmap.get() : null;
    }

    /**
     * The alias is appended only when it is non-blank and the locale is Chinese. The combined text
     * is parsed as HTML, so markup in the format string or in the name is interpreted rather than
     * shown literally.
     */
    public Spanned getDisplayName() {
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        if (StringUtils.isNotBlank(getAliasName()) && LocaleUtils.isChinese()) {
            sb.append(ResManager.getString(R.string.file_alias_format, getAliasName()));
        }
        return Html.fromHtml(sb.toString());
    }

    /**
     * Uppercases whatever getFileExtension returns, so a folder or shortcut passes its localized
     * label, not a suffix, to ExtensionMap.
     */
    public String getExtension() {
        return ExtensionMap.getExtension(getFileExtension().toUpperCase());
    }

    public File getFile() {
        return new File(getPath());
    }

    /**
     * A go-up item stands for the directory above, so its target is the parent of the stored file.
     */
    public File getFileByType() {
        File file = getFile();
        if (isGoUpType()) {
            file = getParentFile();
        }
        return file;
    }

    public String getFileLastModifiedTime() {
        return DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(new Date(fileInfo.getLastModified()));
    }

    public long getFileLength() {
        return fileInfo == null ? 0 : fileInfo.length();
    }

    /**
     * Only file-like types report a length; directory, go-up and shortcut items report 0, so a
     * shortcut to a large file still returns 0.
     */
    public long getFileSize() {
        int type = getType();
        if (type == TYPE_FILE || type == TYPE_NON_READER_FILE || type == TYPE_UNKNOWN || type == TYPE_VIDEO || type == TYPE_IMAGE) {
            return getFileLength();
        }
        return 0;
    }

    /**
     * Excluded from fastjson reading and writing. Returns 0 when there is no FileInfo and for
     * shortcuts.
     */
    @JSONField(serialize = false, deserialize = false)
    public long getLastModified() {
        if (fileInfo == null || isShortcutType()) {
            return 0;
        }
        return fileInfo.lastModified();
    }

    public String getName() {
        return name == null ? getFileName() : name;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getParent() {
        return fileInfo.getParent();
    }

    @JSONField(serialize = false, deserialize = false)
    public File getParentFile() {
        return new File(fileInfo.getParent());
    }

    /**
     * Shortcuts report shortcutPath, which stays null until setShortcutPath is called. Every other
     * type reports the FileInfo path.
     */
    public String getPath() {
        if (isShortcutType()) {
            return shortcutPath;
        }
        return fileInfo.getPath();
    }

    public CloseableReference<Bitmap> getRefCoverBitmap() {
        return coverBitmap;
    }

    public int getSelectChildCount() {
        return selectChildCount;
    }

    public String getShortcutPath() {
        return shortcutPath;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public int getType() {
        return type;
    }

    /**
     * Covers type values 0, 2, 3, 4, 5 and 6; supportLoadThumbnail covers 1 and 7, so each TYPE_
     * constant falls in exactly one of the two.
     */
    public boolean hasThumbnailType() {
        return isGeneralDirectoryType()
                || isNonReaderFileType()
                || isVideoType()
                || isUnknownType();
    }

    public boolean isAudioType() {
        // Tests the ExtensionMap result of getExtension, not the raw file suffix.
        return MimeTypeUtils.isAudioFile(getExtension());
    }

    public boolean isCanPadding() {
        return canPadding;
    }

    /**
     * All three checks are needed, because the reference may be absent, already closed, or holding
     * no bitmap.
     */
    public boolean isCoverBitmapValid() {
        return coverBitmap != null && coverBitmap.isValid() && coverBitmap.get() != null;
    }

    public boolean isDirectoryType() {
        return getType() == TYPE_DIRECTORY;
    }

    public boolean isFileType() {
        return getType() == TYPE_FILE;
    }

    public boolean isFromLibrary() {
        return isFromLibrary;
    }

    public boolean isGeneralDirectoryType() {
        return isShortcutType() || isDirectoryType() || isGoUpType();
    }

    public boolean isGoUpType() {
        return getType() == TYPE_GO_UP;
    }

    public boolean isImageType() {
        return getType() == TYPE_IMAGE;
    }

    public boolean isNonReaderFileType() {
        return getType() == TYPE_NON_READER_FILE;
    }

    public boolean isShortcutType() {
        return getType() == TYPE_SHORTCUT;
    }

    public boolean isUnknownType() {
        return getType() == TYPE_UNKNOWN;
    }

    public boolean isVideoType() {
        return getType() == TYPE_VIDEO;
    }

    /**
     * Unlike getLastModified, this returns a formatted string, and it returns the empty string
     * instead of 0 for a missing FileInfo or a shortcut.
     */
    public String lastModified() {
        if (fileInfo == null || isShortcutType()) {
            return "";
        }
        return DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMM.format(fileInfo.getLastModified());
    }

    public void setCanPadding(boolean canPadding) {
        this.canPadding = canPadding;
    }

    public void setChildFileCount(int childFileCount) {
        this.childFileCount = childFileCount;
    }

    public void setChildFolderCount(int childFolderCount) {
        this.childFolderCount = childFolderCount;
    }

    /**
     * Writes the observable, so showLockIcon recomputes for bound views.
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted.set(encrypted);
    }

    public void setFromLibrary(boolean fromLibrary) {
        isFromLibrary = fromLibrary;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines.set(maxLines);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The new reference is obtained from ref before the current cover is closed; closing first
     * could release a bitmap that ref shares with the current cover. notifyChange then makes
     * bindings re-read every property, including getCoverBitmap.
     */
    public void setRefCoverBitmap(CloseableReference<Bitmap> ref) {
        CloseableReference<Bitmap> newRef = CloseableReferenceUtils.cloneSafely(ref);
        closeCover();
        coverBitmap = newRef;
        notifyChange();
    }

    public void setSelectChildCount(int selectChildCount) {
        this.selectChildCount = selectChildCount;
    }

    public void setShortcutPath(String shortcutPath) {
        this.shortcutPath = shortcutPath;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailResId(int thumbnailResId) {
        this.thumbnailResId = thumbnailResId;
    }

    /**
     * Replaces the classification without rechecking the extension; every is*Type method,
     * getFileSize and getPath follow the new value.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * An image becomes TYPE_FILE, so showImageThumbnailType turns false while supportLoadThumbnail
     * stays true.
     */
    public void showExtensionOnCover() {
        resetToFileType();
    }

    public boolean showImageThumbnailType() {
        return isImageType() && getCoverBitmap() == null;
    }

    public boolean supportLoadThumbnail() {
        return isFileType() || isImageType();
    }

    private void resetToFileType() {
        type = TYPE_FILE;
    }
}
