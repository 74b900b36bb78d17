/*
 * Checks two rules under Robolectric without any screen. The first saves five book documents
 * straight into the library database, runs the LIBRARY tab's query through LibraryLoadAction and
 * reads which test books come back. The second exports four annotations and compares the file with
 * text rebuilt from the same string resources in the same order. It then exports again in append
 * mode and checks that a new title and author line follow the first text.
 */
package com.vallezo.android.boox.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.library.action.LibraryLoadAction;
import com.vallezo.android.boox.reader.library.request.ExportAnnotationRequest;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.ExportAnnotationBean;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.utils.ResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the library jobs rest on: which books the library list shows, and the text format of
 * an annotation export.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    @Test
    public void libraryShowsEachBookOnceAndNoDeletedOnesOrCommitPoints() throws Exception {
        // The "rule-" prefix lets the check pick out this test's rows among any others the shared
        // database holds.
        List<MutableDocument> docs = new ArrayList<>();
        docs.add(CouchUtils.toMutableDocument(book("rule-a1", "same-book", 1, 0)));
        // Two copies of one book (same idString), so the list should show a single "a".
        docs.add(CouchUtils.toMutableDocument(book("rule-a2", "same-book", 2, 0)));
        // Status 1 marks this book as deleted, so "b" must not be listed.
        docs.add(CouchUtils.toMutableDocument(book("rule-b1", "deleted-book", 3, 1)));
        docs.add(CouchUtils.toMutableDocument(book("rule-c1", "other-book", 4, 0)));
        MutableDocument commitPoint = CouchUtils.toMutableDocument(book("rule-d1", "pending-book", 5, 0));
        // A pending commitStatus makes this document a commit point, which notCommitDocExpression
        // should filter out, so "d" must not be listed.
        commitPoint.setValue("commitStatus", "pending");
        docs.add(commitPoint);
        ReaderLibraryReplicator.getInstance().saveDocumentList(docs);

        // The query the LIBRARY tab builds (LibraryFragment.buildQueryArgs), newest first.
        QueryArgs args = new QueryArgs().setWhereEx(CouchUtils.notCommitDocExpression())
                .setOrdering(com.couchbase.lite.Ordering.property("createdAt").descending());
        List<String> shown = new ArrayList<>();
        // blockingFirst takes the first list the action emits.
        for (DataModel model : new LibraryLoadAction(args).create().blockingFirst()) {
            // One entry a book: the copies of "same-book" show once.
            if (model.getUniqueId().startsWith("rule-")) {
                // Keeps only the letter after "rule-", e.g. "rule-a2" gives "a", so either copy of
                // the duplicate counts the same.
                shown.add(model.getUniqueId().substring(5, 6));
            }
        }
        // Sorting makes the check independent of the createdAt order and of which copy was kept.
        shown.sort(null);
        assertEquals(Arrays.asList("a", "c"), shown);
    }

    @Test
    public void exportWritesChapterWhenItChangesPageFromOneAndSkipsEmptyAuthorAndNote() throws Exception {
        // Pages are zero-based: 0, 4, 9 and 11. The chapters run One, One, Two, One, and the notes
        // are a real note, an empty string and null twice.
        ExportAnnotationBean bean = new ExportAnnotationBean().setBookName("Walden").setNeedTimestamp(false)
                .setAnnotations(Arrays.asList(annotation("One", 0, "first quote", "a note"),
                        annotation("One", 4, "second quote", ""),
                        annotation("Two", 9, "third quote", null),
                        annotation("One", 11, "fourth quote", null)));
        File file = new File(new ExportAnnotationRequest(bean).execute());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals("Walden-annotation.txt", file.getName());

        StringBuilder expected = new StringBuilder(ResManager.getString(R.string.annotation_title_format, bean.getHint(), "Walden"));
        // Each row is chapter, shown page, quote, note. A null chapter means no chapter line: the
        // second row repeats "One", while the last "One" follows "Two" and so is written again.
        // Pages appear one higher (0 becomes "1"). The empty note and the null notes alike write
        // no note line.
        String[][] rows = {{"One", "1", "first quote", "a note"}, {null, "5", "second quote", null},
                {"Two", "10", "third quote", null}, {"One", "12", "fourth quote", null}};
        for (String[] row : rows) {
            if (row[0] != null) {
                expected.append(ResManager.getString(R.string.annotation_export_chapter, row[0]));
            }
            // Every annotation has createdAt 1000, so each entry's date line is that instant in
            // the yyyyMMdd HHmm format.
            expected.append(com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(new java.util.Date(1000L),
                    com.vallezo.android.sdk.utils.DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMM))
                    .append(ResManager.getString(R.string.annotation_export_vertical_split, ResManager.getString(R.string.page_number_text, Integer.parseInt(row[1]))))
                    .append(ResManager.getString(R.string.annotation_export_new_line))
                    .append(ResManager.getString(R.string.annotation_export_original_text, row[2]));
            if (row[3] != null) {
                expected.append(ResManager.getString(R.string.annotation_export_annotations_text, row[3]));
            }
            expected.append(ResManager.getString(R.string.annotation_export_divider));
        }
        // The whole file must match the rebuilt text exactly, including order and dividers.
        assertEquals(expected.toString(), text);

        // Appending adds the second export after the first in the same file.
        new ExportAnnotationRequest(bean.setAppend(true).setBookAuthor("Thoreau")).execute();
        String appended = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        String title = ResManager.getString(R.string.annotation_title_format, bean.getHint(), "Walden");
        // The first export's text must stay intact, followed directly by a new title and then the
        // author line.
        assertTrue(appended.startsWith(expected + title + ResManager.getString(R.string.annotation_export_author, "Thoreau")));
    }

    /**
     * createdAt decides the query's order, and status 1 marks a book as deleted.
     */
    private static SyncMetadataModel book(String uniqueId, String idString, long createdAt, int status) {
        SyncMetadataModel model = new SyncMetadataModel();
        model.uniqueId = uniqueId;
        model.idString = idString;
        model.name = idString + ".epub";
        model.createdAt = createdAt;
        model.status = status;
        return model;
    }

    private static SyncAnnotationModel annotation(String chapter, int page, String quote, String note) {
        SyncAnnotationModel model = new SyncAnnotationModel();
        model.chapter = chapter;
        model.pageNumber = page;
        model.quote = quote;
        model.note = note;
        // A fixed createdAt keeps the expected date line the same on every run.
        model.createdAt = 1000L;
        return model;
    }
}
