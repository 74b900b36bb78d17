/*
 * Builds absolute paths for the app's storage folders and the files inside them. The three base
 * folders (external files, internal files and internal cache) are read from the app context once,
 * when the class loads. Each folder getter appends a fixed name to the external base and creates
 * the folder on every call, so callers can write to it at once. File-level getters chain these;
 * for example, point files nest as point/<docId>/<pageId>/<name>, and resource or thumbnail paths
 * are chosen by record type. It also recognises paths under the .ksync document folder, keeps
 * screensaver file names inside their folder, and falls back to a default font when a font file is
 * missing.
 */
package com.vallezo.android.boox.common.utils;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.note.NoteThumbnailUtils;
import com.vallezo.android.sdk.data.point.PointDocumentUtils;
import com.vallezo.android.sdk.neopdf.FontManager;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DirUtils {

    private static String externalStorageDir;
    private static String internalFileDir;
    private static String internalCacheDir;
    /**
     * Relative marker with a trailing separator, so the id parser below starts reading exactly at
     * the document id segment.
     */
    public static final String KSYNC_DOCUMENT_RELATIVE_PATH = new StringBuilder(".ksync/document").append(File.separator).toString();

    static {
        // Runs on first use of the class, so ResManager must already hold the app context by then;
        // the three paths are cached and never re-read.
        externalStorageDir = ResManager.getAppContext().getExternalFilesDir(null).getAbsolutePath();
        internalFileDir = ResManager.getAppContext().getFilesDir().getAbsolutePath();
        internalCacheDir = ResManager.getAppContext().getCacheDir().getAbsolutePath();
    }

    public static String getAppExternalStorageDir() {
        return externalStorageDir;
    }

    public static String getAppInternalCacheDir() {
        return internalCacheDir;
    }

    public static String getAppInternalFileDir() {
        return internalFileDir;
    }

    public static String getCouchDirPath() {
        String couchDir = getAppExternalStorageDir() + File.separator + "couch";
        // mkdirs runs on every call, not only the first, so a folder removed at run time is
        // recreated on the next lookup; the other folder getters follow the same pattern.
        FileUtils.mkdirs(couchDir);
        return couchDir;
    }

    public static String getDocPointDirPath(String docId) {
        // A null or empty id returns the empty string instead of a path, and no folder is created.
        if (StringUtils.isNullOrEmpty(docId)) {
            Debug.e(Logger.class, "can not get null or empty doc point path: " + docId);
            return "";
        }

        String docPath = getPointDirPath() + File.separator + docId;
        FileUtils.mkdirs(docPath);
        return docPath;
    }

    public static Set<String> getDocPointNameList(String docId) {
        List<File> documentFiles = FileUtils.listAllFiles(getDocPointDirPath(docId), null);
        // LinkedHashSet keeps the listing order and holds one entry if the same file name appears
        // more than once.
        Set<String> documents = new LinkedHashSet<>();
        for (File f : documentFiles) {
            documents.add(f.getName());
        }
        return documents;
    }

    public static long getDocPointSize(String docId) {
        // Measures the document's point folder as FileUtils sizes it; the folder is created first
        // if it is missing.
        return FileUtils.getFileSize(new File(getDocPointDirPath(docId)));
    }

    public static String getExportDirPath() {
        String exportDir = getAppExternalStorageDir() + File.separator + "export";
        FileUtils.mkdirs(exportDir);
        return exportDir;
    }

    public static String getFaqExternalFileRootPath() {
        String faqDir = getAppExternalStorageDir() + File.separator + "faq";
        FileUtils.mkdirs(faqDir);
        return faqDir;
    }

    public static String getFeedbackDirPath() {
        String feedbackDir = getAppExternalStorageDir() + File.separator + "feedback";
        FileUtils.mkdirs(feedbackDir);
        return feedbackDir;
    }

    public static String getFileExtension(String fileName, String fileType) {
        // An explicit type wins; otherwise the name's own extension is used, with png as the last
        // fallback. For example, ("a.jpg", null) gives jpg and ("a", "") gives png.
        if (StringUtils.isNotBlank(fileType)) {
            return fileType;
        }
        String fileExtension = FileUtils.getFileExtension(fileName);
        return StringUtils.isNotBlank(fileExtension) ? fileExtension : "png";

    }

    public static String getFontsDirPath() {
        String fontsDir = getAppExternalStorageDir() + File.separator + "fonts";
        FileUtils.mkdirs(fontsDir);
        return fontsDir;
    }

    public static String getLocalDataFilePath(final LocalRecordModel recordModel) {
        // Point records are not read from a stored path; their path is rebuilt from the document,
        // page and record ids. Every other type uses the path saved on the record.
        if (recordModel.getRecordType() == LocalRecordType.POINT) {
            return getLocalPointFilePath(recordModel);
        }
        return recordModel.getRecordFilePath();
    }

    public static String getLocalPointFilePath(final String docId, final String pageId, final String uniqueId) {
        final String name = PointDocumentUtils.getPointFileName(pageId, uniqueId);
        // The result is <point>/<docId>/<pageId>/<name>, and both folder levels are created along
        // the way.
        return new StringBuilder().append(getPagePointDirPath(docId, pageId)).append(File.separator).append(name).toString();
    }

    public static String getLocalResourceFilePath(String resourcePath) {
        // Drops the first separator, then the first occurrence of "resource", and joins the
        // remainder onto the resource folder, so "/resource/ab" becomes "/ab" under that folder.
        String pathName = StringUtils.replaceFirst(StringUtils.replaceFirst(resourcePath, File.separator, ""), "resource", "");
        return FileUtils.combinePath(getResourceDirPath(), pathName);
    }

    public static String getLogsDirPath() {
        String logDir = getAppExternalStorageDir() + File.separator + "logs";
        FileUtils.mkdirs(logDir);
        return logDir;
    }

    public static String getPagePointDirPath(String docId, String pageId) {
        String pagePath = getDocPointDirPath(docId) + File.separator + pageId;
        FileUtils.mkdirs(pagePath);
        return pagePath;
    }

    public static String getPointDirPath() {
        String pointDir = getAppExternalStorageDir() + File.separator + "point";
        FileUtils.mkdirs(pointDir);
        return pointDir;
    }

    public static String getPushDirPath() {
        String pushDir = getAppExternalStorageDir() + File.separator + "push";
        FileUtils.mkdirs(pushDir);
        return pushDir;
    }

    public static String getResourceDirPath() {
        String resourceDir = getAppExternalStorageDir() + File.separator + "resource";
        FileUtils.mkdirs(resourceDir);
        return resourceDir;
    }

    public static String getResourceFilePath(final String md5, final String fileSuffix) {
        // The md5 goes through the same resource-path conversion, and the suffix is then joined on
        // with FileUtils.combine.
        return FileUtils.combine(getLocalResourceFilePath(md5), fileSuffix);
    }

    public static String getScreensaverDirPath() {
        // This folder is nested under push, so creating it also creates the push folder.
        String screensaverDir = getAppExternalStorageDir() + File.separator + "push/screensaver";
        FileUtils.mkdirs(screensaverDir);
        return screensaverDir;
    }

    @Nullable
    public static String getScreensaverFilePath(final PushProduct product) {
        // A product without link data has no screensaver file, so null is returned.
        if (product.linkData == null) {
            return null;
        }
        String screensaverDir = getScreensaverDirPath();
        String filePath = screensaverDir + File.separator + product.linkData.displayName;
        // displayName comes from the product data, so a name such as "../x" could resolve
        // elsewhere; any path that lands outside the screensaver folder gives null.
        if (!isInsideDir(screensaverDir, filePath)) {
            Debug.e(DirUtils.class, "screensaver file path is outside its folder: " + filePath);
            return null;
        }
        return filePath;
    }

    private static boolean isInsideDir(String dir, String path) {
        try {
            // Canonical paths resolve ".", ".." and symbolic links before the two paths are
            // compared.
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator stops a sibling such as "screensaver2" from matching
            // "screensaver". It also rejects the folder itself, so an empty displayName yields
            // null.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If either path cannot be made canonical, it is treated as outside the folder.
            return false;
        }
    }

    public static String getThumbnailDirPath() {
        String thumbnailDir = getAppExternalStorageDir() + File.separator + "thumbnail";
        FileUtils.mkdirs(thumbnailDir);
        return thumbnailDir;
    }

    public static String getThumbnailFilePath(final String documentId) {
        // Builds <thumbnail>/<documentId> followed by the thumbnail extension; documentId is used
        // as given.
        return new StringBuilder(getThumbnailDirPath()).
                append(File.separator).
                append(documentId).
                append(NoteThumbnailUtils.THUMBNAIL_FILE_EXTENSION).
                toString();
    }

    public static String getWifiTransferDirPath() {
        String wifiTransferDir = getAppExternalStorageDir() + File.separator + "wifi-transfer";
        FileUtils.mkdirs(wifiTransferDir);
        return wifiTransferDir;
    }

    public static boolean isKSyncFile(String path) {
        // Case-insensitive match anywhere in the path.
        return StringUtils.containsIgnoreCase(path, KSYNC_DOCUMENT_RELATIVE_PATH);
    }

    public static String parseDocumentIdByResourceFile(String path) {
        if (!isKSyncFile(path)) {
            return "";
        }

        final String prefix = KSYNC_DOCUMENT_RELATIVE_PATH;
        // indexOf is case-sensitive, so a path that passed the check above only through different
        // letter case gets -1 here and returns the empty string.
        int index = path.indexOf(prefix);
        if (index < 0) {
            return "";
        }

        // For ".../.ksync/document/abc/img.png", the remainder "abc/img.png" splits into ["abc",
        // "img.png"], giving "abc". A path that ends at "abc" has one segment and returns the
        // empty string, because at least one segment must follow the id.
        String[] pathList = path.substring(index + prefix.length()).split(File.separator);
        if (pathList.length <= 1) {
            return "";
        }
        return pathList[0];
    }

    public static String replaceFontDir(String fontPath) {
        // A missing, non-blank path is first remapped from the system font folder to the app's
        // fonts folder, e.g. "/system/fonts/X.ttf" becomes "<fonts>/X.ttf". A blank path skips
        // this step.
        if (StringUtils.isNotBlank(fontPath) && !FileUtils.fileExist(fontPath)) {
            fontPath = fontPath.replaceFirst("/system/fonts/", getFontsDirPath() + "/");
        }
        // If the path still does not exist, the first default system font is returned in its
        // place.
        if (!FileUtils.fileExist(fontPath)) {
            Debug.w(DirUtils.class, fontPath + " font isn't exist, so use fallback");
            fontPath = FontManager.DEFAULT_SYSTEM_FONTS[0];
        }
        return fontPath;
    }

    public static String getLocalPointFilePath(final LocalRecordModel recordModel) {
        return getLocalPointFilePath(recordModel.getDocumentId(),
                recordModel.getPageUniqueId(),
                recordModel.getRecordId());
    }

    public static String getLocalResourceFilePath(int resourceType, String thumbnailDocumentId, String md5, String suffix) {
        // Only RESOURCE and THUMBNAIL produce paths. Thumbnails ignore md5 and suffix, resources
        // ignore the document id, and any other type returns the empty string.
        switch (resourceType) {
            case LocalRecordType.RESOURCE:
                return getResourceFilePath(md5, suffix);
            case LocalRecordType.THUMBNAIL:
                return getThumbnailFilePath(thumbnailDocumentId);
        }
        return "";
    }
}
