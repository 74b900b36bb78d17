/*
 * Maps file extensions to MIME types and sorts files into image or video. Each lookup goes through
 * mimeTypeFromExtension, which tries the platform MimeTypeMap first, then the parent class's
 * mimeType table, then DOCUMENT_MIME_TYPE_MAP. extractValidMimeTypes and the
 * isImageType/isVideoType checks are built on that lookup. The only shared state is the static
 * DOCUMENT_MIME_TYPE_MAP.
 */
package com.vallezo.android.sdk.base.utils;

import android.webkit.MimeTypeMap;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MimeTypeUtils extends com.vallezo.android.sdk.utils.MimeTypeUtils {

    public static final String DEFAULT_MIMETYPE_ALL = "*/*";
    public static final String TEXT_HTML = "text/html";

    /**
     * Last-resort table for extensions that neither earlier source knows, and each of them maps to
     * the generic binary type. Keys must be lower case, because lookups lowercase the extension
     * first.
     */
    public static final Map<String, String> DOCUMENT_MIME_TYPE_MAP = new HashMap<String, String>() {
        {
            put("cbz", "application/octet-stream");
            put("cbr", "application/octet-stream");
            put("fb2", "application/octet-stream");
            put("fbz", "application/octet-stream");
            put("trc", "application/octet-stream");
        }
    };

    public static List<String> extractValidMimeTypes(String[] extendedTypes) {
        List<String> mimeTypes = new ArrayList<>();
        List<String> extensions = null;
        // A single element that holds commas, such as "pdf,.epub", is split into "pdf" and
        // ".epub". Otherwise each array element is taken as one extension. Split pieces are not
        // trimmed here, but mimeTypeFromExtension trims them.
        if (extendedTypes.length == 1) {
            String extendedType = extendedTypes[0];
            if (extendedType.contains(",")) {
                extensions = Arrays.asList(extendedType.split(","));
            }
        }
        if (extensions == null) {
            extensions = Arrays.asList(extendedTypes);
        }
        MimeTypeMap.getSingleton();
        for (String extension : extensions) {
            if (StringUtils.isNullOrEmpty(extension)) {
                continue;
            }
            // Accepts both ".pdf" and "pdf". Only one leading dot is stripped.
            if (extension.startsWith(".")) {
                extension = extension.substring(1);
            }
            String mimeType = mimeTypeFromExtension(extension);
            if (StringUtils.isNullOrEmpty(mimeType)) {
                Debug.d(MimeTypeUtils.class, "mimeType is null of the extension:" + extension);
            } else {
                // Keeps first-seen order and drops duplicates, so "cbz,cbr" yields a single entry.
                // Unknown extensions are logged and skipped, so the result can be empty.
                if (!mimeTypes.contains(mimeType)) {
                    mimeTypes.add(mimeType);
                }
            }
        }
        return mimeTypes;
    }

    public static boolean isImageType(String filePath, String mimeType) {
        if (StringUtils.startsWithIgnoreCase(mimeType, "image/")) {
            return true;
        }
        // When the given MIME type does not start with "image/", the check falls back to the
        // path's extension. A null lookup result passes through safelyGetStr before the parent
        // check.
        String extension = FileUtils.getFileExtension(filePath);
        mimeType = com.vallezo.android.sdk.utils.StringUtils.safelyGetStr(mimeTypeFromExtension(extension));
        return com.vallezo.android.sdk.utils.MimeTypeUtils.isImageType(mimeType);
    }

    public static boolean isVideoType(String filePath, String mimeType) {
        if (StringUtils.startsWithIgnoreCase(mimeType, "video/")) {
            return true;
        }
        String extension = FileUtils.getFileExtension(filePath);
        mimeType = com.vallezo.android.sdk.utils.StringUtils.safelyGetStr(mimeTypeFromExtension(extension));
        return com.vallezo.android.sdk.utils.MimeTypeUtils.isVideoType(mimeType);
    }

    public static String mimeTypeFromExtension(String extension) {
        String mimeType;
        MimeTypeMap map = MimeTypeMap.getSingleton();
        // extension must not be null, since trim is called on it. Lowercasing lets "CBZ" match the
        // lower-case keys.
        extension = StringUtils.toLowerCaseLocaleInsensitive(extension.trim());

        // Order matters here: the platform table wins, so an extension it knows never reaches the
        // parent table or DOCUMENT_MIME_TYPE_MAP. The method returns null when all three sources
        // miss.
        if (StringUtils.isNullOrEmpty(mimeType = map.getMimeTypeFromExtension(extension))) {
            mimeType = com.vallezo.android.sdk.utils.MimeTypeUtils.mimeType(extension);
        }

        if (StringUtils.isNullOrEmpty(mimeType)) {
            mimeType = DOCUMENT_MIME_TYPE_MAP.get(extension);
        }
        return mimeType;
    }

    public static List<String> extractValidMimeTypes(Collection<String> collection) {
        return extractValidMimeTypes(collection.toArray(new String[0]));
    }
}
