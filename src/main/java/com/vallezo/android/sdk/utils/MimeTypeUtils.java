/*
 * Classifies files by extension or MIME type and converts between the two. Fixed extension sets
 * answer the category questions (image, video, audio, openable by the reader). A private
 * extension-to-type table is consulted before the platform's MimeTypeMap in both directions. Input
 * passes through normalize before any set or table lookup, so those only need lower-case entries
 * without surrounding spaces. The sets are unmodifiable and built once, so they are shared as they
 * are rather than copied.
 */
package com.vallezo.android.sdk.utils;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * File types by extension (lower case, no dot).
 */
public class MimeTypeUtils {

    /**
     * Also drives isVideoType, so adding an extension here makes it count as video for that check
     * too.
     */
    public static final Set<String> gallerySupportVideoFormatExtension = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v", "ts")));
    public static final Set<String> readerSupportFormatExtension = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "pdf", "epub", "djvu", "djv", "mobi", "azw", "azw3", "fb2", "txt", "chm", "cbz", "cbr", "doc", "docx", "rtf", "prc")));
    public static final Set<String> nonReaderSupportFormatExtension = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "xls", "xlsx", "ppt", "pptx", "zip", "rar", "7z", "apk")));
    /**
     * The document types a user may pick to push.
     */
    public static final String[] documentFormatExtension = {
            "pdf", "epub", "djvu", "mobi", "azw3", "fb2", "txt", "chm", "cbz", "cbr", "doc", "docx", "rtf"};

    private static final Set<String> IMAGE_EXTENSION = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "png", "jpg", "jpeg", "bmp", "gif", "webp", "heic", "heif")));
    private static final Set<String> AUDIO_EXTENSION = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma")));
    /**
     * Holds the same thirteen extensions as documentFormatExtension, as a set so
     * isCanOpenWithNeoReader can test membership directly; the two lists have to be kept in step
     * by hand.
     */
    private static final Set<String> NEO_READER_EXTENSION = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "pdf", "epub", "djvu", "mobi", "azw3", "fb2", "txt", "chm", "cbz", "cbr", "doc", "docx", "rtf")));

    /**
     * Types the platform table may lack.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<String, String>() {
        {
            // Keys are lower-case extensions, the form normalize produces; several keys share one
            // type, e.g. djvu and djv, or azw and azw3.
            put("epub", "application/epub+zip");
            put("djvu", "image/vnd.djvu");
            put("djv", "image/vnd.djvu");
            put("mobi", "application/x-mobipocket-ebook");
            put("azw", "application/vnd.amazon.ebook");
            put("azw3", "application/vnd.amazon.ebook");
            put("fb2", "application/x-fictionbook+xml");
            put("chm", "application/vnd.ms-htmlhelp");
            put("cbz", "application/vnd.comicbook+zip");
            put("cbr", "application/vnd.comicbook-rar");
            put("txt", "text/plain");
            put("pdf", "application/pdf");
            put("png", "image/png");
            put("jpg", "image/jpeg");
            put("jpeg", "image/jpeg");
            put("gif", "image/gif");
            put("webp", "image/webp");
            put("bmp", "image/bmp");
            put("mp4", "video/mp4");
            put("mp3", "audio/mpeg");
            put("doc", "application/msword");
            put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            put("rtf", "application/rtf");
            put("zip", "application/zip");
            put("apk", "application/vnd.android.package-archive");
        }
    };

    private static String normalize(String extension) {
        // Brings input to the form the sets and table use: lower-cased by the StringUtils helper,
        // then trimmed, so " png " finds "png".
        return StringUtils.safelyGetStr(StringUtils.toLowerCaseLocaleInsensitive(extension)).trim();
    }

    /**
     * The type of the extension from this class's table, then the platform's; "" when neither
     * knows it.
     */
    public static String mimeType(String extension) {
        String ext = normalize(extension);
        // This table is asked first, so its entry wins when the platform maps the same extension
        // to a different type.
        String type = MIME_TYPES.get(ext);
        if (type == null) {
            // The platform is asked with the already normalized extension and answers null for one
            // it does not know.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return StringUtils.safelyGetStr(type);
    }

    public static String getExtensionFromMimeType(String mimeType) {
        // A null or empty type stops here, before normalize and both lookups.
        if (StringUtils.isNullOrEmpty(mimeType)) {
            return "";
        }
        // The type is normalized like an extension, so "Image/PNG" matches the stored "image/png".
        String type = normalize(mimeType);
        // The reverse lookup scans every entry. Where several extensions share a type, e.g. djvu
        // and djv for image/vnd.djvu, the one returned follows the HashMap's iteration order.
        for (Map.Entry<String, String> entry : MIME_TYPES.entrySet()) {
            if (entry.getValue().equals(type)) {
                return entry.getKey();
            }
        }
        return StringUtils.safelyGetStr(MimeTypeMap.getSingleton().getExtensionFromMimeType(type));
    }

    public static Set<String> getImageExtension() {
        // Returns the shared unmodifiable set itself; a caller that tries to change it gets
        // UnsupportedOperationException.
        return IMAGE_EXTENSION;
    }

    /**
     * An "image/..." type, or an image extension.
     */
    public static boolean isImageType(String typeOrExtension) {
        // The prefix test takes full types and the set test takes extensions, so both "image/png"
        // and "jpg" give true.
        return StringUtils.startsWithIgnoreCase(typeOrExtension, "image/") || IMAGE_EXTENSION.contains(normalize(typeOrExtension));
    }

    /**
     * A "video/..." type, or a video extension.
     */
    public static boolean isVideoType(String typeOrExtension) {
        return StringUtils.startsWithIgnoreCase(typeOrExtension, "video/") || gallerySupportVideoFormatExtension.contains(normalize(typeOrExtension));
    }

    public static boolean isAudioFile(String extension) {
        return AUDIO_EXTENSION.contains(normalize(extension));
    }

    public static boolean isCanOpenWithNeoReader(String path) {
        // Only the extension taken from the path is checked, so the rest of the path has no
        // influence.
        return NEO_READER_EXTENSION.contains(normalize(FileUtils.getFileExtension(path)));
    }
}
