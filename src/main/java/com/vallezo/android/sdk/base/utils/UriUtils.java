package com.vallezo.android.sdk.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

/**
 * What a file or content Uri points at: size, name and (where there is one) a path.
 */
public class UriUtils {

    private static final String EXTERNAL_STORAGE_DOCUMENT = "content://com.android.externalstorage.documents/document/primary%3A";

    private static boolean isFile(Uri uri) {
        return uri != null && (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme()));
    }

    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Debug.w(UriUtils.class, e);
        }
        return null;
    }

    /**
     * Bytes behind the Uri, or -1 when unknown.
     */
    public static long length(Context context, Uri uri) {
        if (uri == null) {
            return -1;
        }
        if (isFile(uri)) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : -1;
        }
        String size = queryString(context, uri, OpenableColumns.SIZE);
        if (StringUtils.isNotBlank(size)) {
            try {
                return Long.parseLong(size);
            } catch (NumberFormatException ignored) {
                // fall back to the descriptor
            }
        }
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor == null ? -1 : descriptor.getLength();
        } catch (Exception e) {
            Debug.w(UriUtils.class, e);
            return -1;
        }
    }

    /**
     * The display name, else the last path segment.
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!isFile(uri)) {
            String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
            if (StringUtils.isNotBlank(name)) {
                return name;
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * The file system path: the path of a file Uri, or the media store's data column; null when
     * the provider gives none.
     */
    @SuppressWarnings("deprecation")
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (isFile(uri)) {
            return uri.getPath();
        }
        return queryString(context, uri, MediaStore.MediaColumns.DATA);
    }

    /**
     * The documents-provider Uri of a path on primary storage, for a picker's initial folder.
     */
    public static String getDocumentPrimaryUri(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String relative = StringUtils.safelyGetStr(path);
        if (relative.startsWith(root)) {
            relative = relative.substring(root.length());
        }
        if (relative.startsWith(File.separator)) {
            relative = relative.substring(1);
        }
        return EXTERNAL_STORAGE_DOCUMENT + Uri.encode(relative);
    }
}
