/*
 * Removes one book's reader data (note documents, note shapes, annotations, bookmarks and reading
 * statistics) through content providers and the remote statistics provider. deleteBookData finds
 * the book's metadata by file path, clears every kind of user data keyed by that metadata's uuid,
 * then removes the metadata record. The two note URIs are shared, mutable static state:
 * updateReaderNoteAuthority rebuilds both from a new authority, and later note deletes go to it.
 * Each private delete returns the number of rows removed and logs when that number is zero.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.vallezo.android.sdk.data.db.table.OnyxAnnotationProvider;
import com.vallezo.android.sdk.data.db.table.OnyxBookmarkProvider;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.provider.DataProviderBase;
import com.vallezo.android.sdk.data.provider.DataProviderManager;
import com.vallezo.android.sdk.utils.Debug;

import java.util.Collections;

public class ReaderDBUtils {
    /**
     * Not final: updateReaderNoteAuthority reassigns it together with the two URIs derived from
     * it.
     */
    public static String READER_AUTHORITY = "content://com.vallezo.kreader.note.provider";
    /**
     * Built from READER_AUTHORITY once at class load, so it goes stale unless
     * updateReaderNoteAuthority rebuilds it.
     */
    public static Uri READER_NOTE_DOCUMENT_URI = Uri.parse(READER_AUTHORITY + "/ReaderNoteDocumentModel");
    public static Uri READER_NOTE_SHAPE_URI = Uri.parse(READER_AUTHORITY + "/ReaderNoteShapeModel");
    /**
     * Shape rows point to their note document through documentUniqueId, while document rows hold
     * the same id in uniqueId.
     */
    public static final String COLUMN_SHAPE_DOCUMENT_UNIQUE_ID  = "documentUniqueId";
    public static final String COLUMN_DOCUMENT_UNIQUE_ID = "uniqueId";
    public static final String COLUMN_ID_STRING = "idString";
    /**
     * Both URIs are rebuilt here; changing READER_AUTHORITY alone would leave note deletes aimed
     * at the old provider.
     */
    public static void updateReaderNoteAuthority(final String authority) {
        READER_AUTHORITY = authority;
        READER_NOTE_DOCUMENT_URI = Uri.parse(READER_AUTHORITY + "/ReaderNoteDocumentModel");
        READER_NOTE_SHAPE_URI = Uri.parse(READER_AUTHORITY + "/ReaderNoteShapeModel");
    }

    /**
     * Deletes the annotation rows whose idString equals the book id. A zero count cannot tell "no
     * rows matched" apart from a provider that deleted nothing, so it is only logged.
     */
    private static int deleteAnnotations(final Context context, final String bookUniqueId) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        int ret = resolver.delete(OnyxAnnotationProvider.CONTENT_URI,
                COLUMN_ID_STRING + "= ?",
                new String[]{bookUniqueId});
        if (ret == 0) {
            Debug.d("delete annotations failure or nothing to delete");
        }
        return ret;
    }

    private static int deleteBookmarks(final Context context, final String bookUniqueId) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        int ret = resolver.delete(OnyxBookmarkProvider.CONTENT_URI,
                COLUMN_ID_STRING + "= ?",
                new String[]{bookUniqueId});
        if (ret == 0) {
            Debug.d("delete bookmarks failure or nothing to delete");
        }
        return ret;
    }

    /**
     * Matches the note document by its uniqueId column, through the URI current at call time.
     */
    private static int deleteNoteDocument(final Context context, final String bookUniqueId) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        int ret = resolver.delete(READER_NOTE_DOCUMENT_URI,
                COLUMN_DOCUMENT_UNIQUE_ID + "= ?",
                new String[]{bookUniqueId});
        if (ret == 0) {
            Debug.d("delete NoteDocument failure or nothing to delete");
        }
        return ret;
    }

    /**
     * Shapes are matched by the id of their parent document, which is the book id.
     */
    private static int deleteNoteShapes(final Context context, final String bookUniqueId) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        int ret = resolver.delete(READER_NOTE_SHAPE_URI,
                COLUMN_SHAPE_DOCUMENT_UNIQUE_ID + "= ?",
                new String[]{bookUniqueId});
        if (ret == 0) {
            Debug.d("delete NoteShape failure or nothing to delete");
        }
        return ret;
    }

    /**
     * Clears statistics for all documents through the remote statistics provider.
     */
    public static void clearAllStatistics(final Context context) {
        DataProviderManager.getRemoteStatisticsProvider().clearAllStatistics();
    }

    /**
     * Runs five independent deletes in this order, ignoring their counts, so a step that removes
     * nothing does not stop the steps after it.
     */
    public static void clearUserData(final Context context, final String bookUniqueId) {
        deleteNoteDocument(context, bookUniqueId);
        deleteNoteShapes(context, bookUniqueId);
        deleteAnnotations(context, bookUniqueId);
        deleteBookmarks(context, bookUniqueId);
        clearDocumentStatistics(context, bookUniqueId);
    }

    /**
     * Does nothing when no metadata matches the path. User data is cleared before the metadata is
     * removed because the book id comes from that metadata record.
     */
    public static void deleteBookData(final Context context, String path) {
        DataProviderBase dataProvider = DataProviderManager.getRemoteDataProvider();
        final Metadata metadata = dataProvider.findMetadataByPath(context, path);
        if (metadata == null) {
            return;
        }
        clearUserData(context, metadata.getUuid());
        dataProvider.removeMetadata(context, metadata);
    }

    /**
     * Wraps the single id in a one-element list for the provider's bulk clear.
     */
    private static void clearDocumentStatistics(final Context context, final String bookUniqueId) {
        DataProviderManager.getRemoteStatisticsProvider().clearStatistics(Collections.singletonList(bookUniqueId));
    }


}
