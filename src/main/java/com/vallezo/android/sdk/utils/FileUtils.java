package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * File helpers by path or File. The "Safely" variants and the predicates never throw.
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 8192;
    private static final String NOT_ALLOWED_FILE_NAME_CHARS = "\\/:*?\"<>|";
    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "png", "jpg", "jpeg", "bmp", "gif", "webp", "heic", "heif"));
    private static final Set<String> OFFICE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps", "rtf", "odt", "ods", "odp"));

    public static boolean fileExist(String path) {
        return !StringUtils.isNullOrEmpty(path) && new File(path).exists();
    }

    public static boolean fileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean fileCanRead(String path) {
        return fileExist(path) && new File(path).canRead();
    }

    /**
     * True when there is no file at path, or it holds no bytes.
     */
    public static boolean isEmpty(String path) {
        return !fileExist(path) || new File(path).length() <= 0;
    }

    /**
     * True only when a file exists under exactly this name, letter case included, even on a
     * case-insensitive file system.
     */
    public static boolean checkFileExistCaseSensitive(String path) {
        if (!fileExist(path)) {
            return false;
        }
        File file = new File(path);
        try {
            return file.getCanonicalFile().getName().equals(file.getName());
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean assetFileExist(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file (and its parent directories) when it is missing.
     */
    public static boolean ensureFileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Debug.w(FileUtils.class, e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(path, false);
    }

    public static boolean deleteFile(File file) {
        return file != null && deleteFile(file, false);
    }

    /**
     * Deletes the file, or the directory with everything below it when recursive is set.
     */
    public static boolean deleteFile(String path, boolean recursive) {
        return !StringUtils.isNullOrEmpty(path) && deleteFile(new File(path), recursive);
    }

    public static boolean deleteFile(File file, boolean recursive) {
        if (!file.exists()) {
            return false;
        }
        if (recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        return file.delete();
    }

    public static long getFileSize(String path) {
        return StringUtils.isNullOrEmpty(path) ? 0 : getFileSize(new File(path));
    }

    /**
     * Bytes of a file, or of everything below a directory.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static String getFileSize(long size) {
        return readableFileSize(size);
    }

    /**
     * e.g. 1536 gives "1.5 KB"; 0 or less gives "0 B".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static String getDisplayFileSize(String path) {
        return readableFileSize(getFileSize(path));
    }

    /**
     * The text after the last dot of the name, without the dot; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getName());
    }

    /**
     * The last path segment; "" for null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /**
     * The file name without its extension.
     */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String getFileBaseName(String path) {
        return getBaseName(path);
    }

    public static String getParent(String path) {
        return path == null ? null : new File(path).getParent();
    }

    /**
     * The last path segment of the url, query and fragment dropped.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return getFileName(path);
    }

    /**
     * name + "." + extension, or name alone when the extension is empty.
     */
    public static String combine(String name, String extension) {
        if (StringUtils.isNullOrEmpty(extension)) {
            return name;
        }
        return name + "." + extension;
    }

    public static String combinePath(String dir, String name) {
        if (StringUtils.isNullOrEmpty(dir)) {
            return name;
        }
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /**
     * Replaces each character that file names may not hold with "_".
     */
    public static String fixNotAllowFileName(String name) {
        return fixNotAllowFileName(name, -1);
    }

    /**
     * As fixNotAllowFileName, then cut to maxLength characters (no limit when negative).
     */
    public static String fixNotAllowFileName(String name, int maxLength) {
        if (name == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            builder.append(NOT_ALLOWED_FILE_NAME_CHARS.indexOf(ch) >= 0 || ch < 0x20 ? '_' : ch);
        }
        return maxLength >= 0 ? StringUtils.subString(builder.toString(), maxLength) : builder.toString();
    }

    /**
     * A name a FAT file system accepts: forbidden characters become "_", trailing dots and spaces
     * are dropped, and an empty result becomes "_".
     */
    public static String buildValidFatFilename(String name) {
        String result = StringUtils.safelyGetStr(fixNotAllowFileName(name));
        int end = result.length();
        while (end > 0 && (result.charAt(end - 1) == '.' || result.charAt(end - 1) == ' ')) {
            end--;
        }
        result = result.substring(0, end);
        return result.isEmpty() ? "_" : result;
    }

    private static boolean hasExtension(String path, Collection<String> extensions) {
        return extensions.contains(StringUtils.toLowerCaseLocaleInsensitive(getFileExtension(path)));
    }

    public static boolean isImageFile(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    public static boolean isTxtFile(String path) {
        return hasExtension(path, Collections.singleton("txt"));
    }

    public static boolean isPdfFile(String path) {
        return hasExtension(path, Collections.singleton("pdf"));
    }

    public static boolean isEpubFile(String path) {
        return hasExtension(path, Collections.singleton("epub"));
    }

    public static boolean isOffice(String path) {
        return hasExtension(path, OFFICE_EXTENSIONS);
    }

    public static String readContentOfFile(String path) {
        return readContentOfFile(new File(path));
    }

    /**
     * The file's text as UTF-8, or null when it can't be read.
     */
    public static String readContentOfFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Debug.w(FileUtils.class, e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Up to length bytes after skipping offset bytes; fewer when the stream ends first.
     */
    public static byte[] readBytes(InputStream in, int offset, int length) throws IOException {
        long skipped = 0;
        while (skipped < offset) {
            long step = in.skip(offset - skipped);
            if (step <= 0) {
                break;
            }
            skipped += step;
        }
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int count = in.read(bytes, read, length - read);
            if (count < 0) {
                break;
            }
            read += count;
        }
        return read == length ? bytes : Arrays.copyOf(bytes, read);
    }

    public static boolean saveContentToFile(String content, File file) {
        return content != null && saveContentToFile(content.getBytes(StandardCharsets.UTF_8), file);
    }

    /**
     * Replaces the file's content, creating its directories first.
     */
    public static boolean saveContentToFile(byte[] content, File file) {
        return writeToFile(content, 0, content == null ? 0 : content.length, file, false);
    }

    public static boolean appendContentToFile(String content, File file) {
        return content != null && appendContentToFile(content.getBytes(StandardCharsets.UTF_8), file);
    }

    public static boolean appendContentToFile(byte[] content, File file) {
        return writeToFile(content, 0, content == null ? 0 : content.length, file, true);
    }

    /**
     * Appends the first count bytes of buffer.
     */
    public static boolean appendContentToFile(String path, byte[] buffer, int count) {
        return writeToFile(buffer, 0, count, new File(path), true);
    }

    private static boolean writeToFile(byte[] content, int offset, int count, File file, boolean append) {
        if (content == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content, offset, count);
            return true;
        } catch (IOException e) {
            Debug.w(FileUtils.class, e);
            return false;
        }
    }

    /**
     * Copies source over target, creating target's directories. Returns false on any failure.
     */
    public static boolean copyFile(File source, File target) {
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return transferData(new FileInputStream(source), new FileOutputStream(target));
        } catch (IOException e) {
            Debug.w(FileUtils.class, e);
            return false;
        }
    }

    /**
     * Copies everything from in to out and closes both. Returns false on a failure.
     */
    public static boolean transferData(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Debug.w(FileUtils.class, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The files under dir, in every subdirectory (directories included), that the filter accepts
     * (all on null), sorted by path.
     */
    public static List<File> listAllFiles(String dir, FilenameFilter filter) {
        List<File> list = new ArrayList<>();
        File[] files = StringUtils.isNullOrEmpty(dir) ? null : new File(dir).listFiles(filter);
        if (files != null) {
            list.addAll(Arrays.asList(files));
            for (File subDir : new File(dir).listFiles(File::isDirectory)) {
                list.addAll(listAllFiles(subDir.getPath(), filter));
            }
            Collections.sort(list);
        }
        return list;
    }

    public static void collectFiles(String path, Set<String> extensions, boolean recursive, Collection<String> result) {
        collectFiles(path, extensions, recursive, result, false);
    }

    /**
     * Adds the paths of the files under path whose extension (any case) is in extensions (any
     * file when extensions is null or empty); subdirectories only when recursive. Hidden files
     * and directories are skipped when ignoreHidden is set.
     */
    public static void collectFiles(String path, Set<String> extensions, boolean recursive, Collection<String> result, boolean ignoreHidden) {
        if (StringUtils.isNullOrEmpty(path)) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (ignoreHidden && file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    collectFiles(file.getAbsolutePath(), extensions, true, result, ignoreHidden);
                }
            } else if (CollectionUtils.isNullOrEmpty(extensions)
                    || extensions.contains(getFileExtension(file.getName()).toLowerCase(Locale.ROOT))
                    || extensions.contains(getFileExtension(file.getName()))) {
                result.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The display name the content provider gives for uri, or its last path segment.
     */
    public static String getDisplayNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    if (StringUtils.isNotBlank(name)) {
                        return name;
                    }
                }
            } catch (Exception e) {
                Debug.w(FileUtils.class, e);
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * A key that changes whenever the file changes (path, size, modification time), plus extras.
     */
    public static String getCacheKey(File file, String... extras) {
        StringBuilder builder = new StringBuilder();
        if (file != null) {
            builder.append(file.getAbsolutePath()).append('_').append(file.length()).append('_').append(file.lastModified());
        }
        if (extras != null) {
            for (String extra : extras) {
                builder.append('_').append(extra);
            }
        }
        return builder.toString();
    }

    public static String hexToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes; null gives null.
     */
    public static String computeMD5(String text) {
        return text == null ? null : computeMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String computeMD5(byte[] data) {
        try {
            return hexToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the whole file.
     */
    public static String computeFullMD5Checksum(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return hexToString(digest.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * MD5 of the whole file, or null when it can't be read.
     */
    public static String computeFullMD5Safely(String path) {
        if (!fileExist(path)) {
            return null;
        }
        try {
            return computeFullMD5Checksum(new File(path));
        } catch (IOException e) {
            Debug.w(FileUtils.class, e);
            return null;
        }
    }

    public static String computeMD5Safely(String path) {
        return computeFullMD5Safely(path);
    }
}
