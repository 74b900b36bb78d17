/*
 * Resolves Android content and document Uris to file-system paths, and reads simple facts about
 * files by path. getFileAbsolutePath picks a branch from the Uri's document status, authority and
 * scheme. Most branches end in getDataColumn, which asks a content provider for its path column.
 * Downloads items whose id holds the msf prefix are instead copied into the app cache by
 * copyMsfToCacheFile, and the path of that copy is returned. Any case it cannot resolve yields
 * null.
 */
package com.vallezo.android.boox.feedback.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class FeedbackFileUtils {

    /**
     * Volume name found before the colon in an external-storage document id; only this volume is
     * mapped to a path.
     */
    private static final String PRIMARY_VOLUME = "primary";

    /**
     * Download ids with this prefix already hold a file path after the prefix.
     */
    private static final String RAW_PREFIX = "raw:";

    /**
     * Download ids with this prefix are copied into the cache instead of being looked up.
     */
    private static final String MSF_PREFIX = "msf:";

    /**
     * Type names found before the colon in a media document id, each mapped to a MediaStore table.
     */
    private static final String IMAGE_TYPE = "image";
    private static final String VIDEO_TYPE = "video";
    private static final String AUDIO_TYPE = "audio";

    private static final String CONTENT_SCHEME = "content";
    private static final String FILE_SCHEME = "file";

    private static final String DOWNLOADS_PUBLIC_URI = "content://downloads/public_downloads";

    /**
     * A Uri is classed by an exact, case-sensitive match of its authority against these values.
     */
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";
    private static final String GOOGLE_PHOTOS_AUTHORITY = "com.google.android.apps.photos.content";

    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    public static String getFileSize(String filePath) throws Exception {
        return getFileSize(new File(filePath));
    }

    /**
     * Returns the text after the last dot, e.g. "report.tar.gz" gives "gz"; with no dot
     * lastIndexOf gives -1, so the whole name, e.g. "README", comes back.
     */
    public static String getExtensionName(File file) {
        String fileName = file.getName();
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    public static String getExtensionName(String filePath) throws Exception {
        return getExtensionName(new File(filePath));
    }

    /**
     * Takes the byte count from the stream's available() value and formats it as readable text. A
     * missing file is created empty and reported as size zero, so this call can create files.
     */
    public static String getFileSize(File file) throws Exception {
        long fs = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            fs = fis.available();
        } else {
            file.createNewFile();
        }
        return FileUtils.readableFileSize(fs);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return MEDIA_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return GOOGLE_PHOTOS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Queries the Uri for its "_data" column and returns the first row's value, or null when the
     * provider returns no cursor or no rows. getColumnIndexOrThrow throws if that column is
     * absent, and the finally block closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                               String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Copies the Uri's content into the app cache directory and returns the copy's path. It
     * returns null when id is null, when id does not start with the msf prefix, or when an
     * IOException occurs.
     */
    private static String copyMsfToCacheFile(Uri uri, String id, Context context) {
        if (id == null) {
            return null;
        }
        if (id.startsWith(MSF_PREFIX)) {
            String cacheDir = context.getCacheDir().getAbsolutePath();
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            long curSysTime = SystemClock.uptimeMillis();
            // The name is uptime millis plus the MIME subtype, e.g. 52000 and "application/pdf"
            // give "52000.pdf"; a null MIME type makes requireNonNull throw NullPointerException.
            String fileName = curSysTime + "." + Objects.requireNonNull(context.getContentResolver().getType(uri)).split("/")[1];
            File outPath = new File(file, fileName);

            try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(outPath)) {
                // Copies in 4096-byte blocks until read returns -1; try-with-resources closes both
                // streams.
                byte[] block = new byte[4096];
                int length = -1;
                while ((length = inputStream.read(block)) != -1) {
                    outputStream.write(block, 0, length);
                }
                outputStream.flush();
                return outPath.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for null arguments and for any provider, volume or scheme not handled below.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFileAbsolutePath(Activity context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // An id such as "primary:DCIM/a.jpg" gives the external storage directory plus
                // "/DCIM/a.jpg"; other volumes fall through to null.
                String[] split = docId.split(":");
                String type = split[0];
                if (PRIMARY_VOLUME.equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // E.g. "raw:/storage/emulated/0/Download/a.pdf" comes back with only its first
                // prefix removed.
                if (id.startsWith(RAW_PREFIX)) {
                    return id.replaceFirst(RAW_PREFIX, "");
                } else if (id.contains(MSF_PREFIX)) {
                    return copyMsfToCacheFile(uri, id, context);
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse(DOWNLOADS_PUBLIC_URI), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // An id such as "image:42" selects the images table and the row whose _id is 42;
                // other types return null.
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                if (IMAGE_TYPE.equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (VIDEO_TYPE.equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (AUDIO_TYPE.equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else {
            if (CONTENT_SCHEME.equalsIgnoreCase(uri.getScheme())) {
                // For the photos provider, the last path segment is returned without a query.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return getDataColumn(context, uri, null, null);
            } else if (FILE_SCHEME.equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }


}
