/*
 * Runs the reader's LIBRARY jobs end to end against the stub server under Robolectric. Each test
 * first signs in a new phone account and then seeds books, annotations, bookmarks or reading
 * records on the server side (cloudBook, cloudDoc, upload). It then opens MainActivity, syncs by a
 * pull on the list and works through the shown screens by taps and popup menu picks. Every
 * activity controller built goes into screens, so close can destroy them newest first, stop sync
 * and wait for the library replicator to go away before the next test. settle advances the main
 * looper, and waitUntil repeats it until a condition holds or 15 seconds pass, so most checks poll
 * rather than assert at once.
 */
package com.vallezo.android.boox.reader;

import static com.vallezo.android.boox.Screens.find;
import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.model.SyncReaderUserDataModel;
import com.vallezo.android.boox.reader.ui.book.BookDetailDialog;
import com.vallezo.android.boox.reader.ui.book.AnnotationDetailsFragment;
import com.vallezo.android.boox.reader.ui.book.BookUsageDataActivity;
import com.vallezo.android.boox.reader.ui.book.BookmarkDataFragment;
import com.vallezo.android.boox.reader.ui.book.SearchAnnotationFragment;
import com.vallezo.android.boox.reader.ui.book.view.AnnotationListAdapter;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.boox.reader.ui.main.LibraryFragment;
import com.vallezo.android.boox.reader.ui.main.view.LibraryListAdapter;
import com.vallezo.android.boox.reader.ui.search.SearchBookActivity;
import com.vallezo.android.boox.reader.ui.statistics.ReadStatisticsActivity;
import com.vallezo.android.boox.reader.ui.statistics.ReadStatisticsMainFragment;
import com.vallezo.android.boox.reader.ui.statistics.viewmodel.StatisticsViewModel;
import com.github.mikephil.charting.charts.LineChart;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.SyncGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The library jobs as a user runs them from the program's start: MainActivity, its LIBRARY tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * Controller of the MainActivity built by the latest openLibraryTab call.
     */
    private ActivityController<MainActivity> program;
    /**
     * Every activity controller built during a test, in creation order; close walks it backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MainActivity main;
    /** The LIBRARY tab's view. */
    private View library;
    /**
     * The signed-in account's token, sent as the bearer on upload.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // The stub server starts first, because the verify-code request and the login below go to
        // it.
        StubServer.start();
        // A fresh start: no library database of an earlier test's user stays open in the process.
        ReaderLibraryReplicator.getInstance().closeReplicator();
        // The phone is on Wi-Fi: the library replicator runs only there.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Eleven digits: "1392" plus nanoTime mod 10,000,000 padded to seven digits, so each run
        // signs up a new number; a nanoTime ending in 0042137 gives 13920042137.
        String phone = "1392" + String.format("%07d", System.nanoTime() % 10_000_000);
        // Only the side effect matters: the stub records a code for the phone, and the response is
        // closed unread.
        new OkHttpClient().newCall(new Request.Builder().url("http://send.boox.test/api/1/users/sendVerifyCode")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"mobi\":\"" + phone + "\"}"))
                .build()).execute().close();
        // The code the stub recorded is read back for the login; blockingFirst waits for the first
        // emission, so the account and its token exist before the test body runs.
        new LoginByOnyxAccountAction(phone).setAreaCode("86").setCode(Accounts.lastCode(phone)).create().blockingFirst();
        token = com.vallezo.android.boox.account.AccountBundle.getInstance().getAccountToken();
    }

    @After
    public void close() {
        // Screens started from MainActivity were added after it, so they are paused, stopped and
        // destroyed before it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        KSyncBundle.getInstance().closeSync();
        // the close runs on the replicator's thread with hops to the main thread: done before the next test starts its sync
        waitUntil(() -> !ReaderLibraryReplicator.getInstance().hasReplicator());
        // FileProvider keeps each authority's folders in a static cache; a later test's application has others.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @Test
    public void libraryTabShowsTheBooksSyncedFromTheCloud() {
        // The book document is put on the stub gateway before the tab opens, so the first sync
        // pulls it.
        cloudBook("book-1", "Walden.epub");
        RecyclerView list = syncedLibrary(1);
        assertEquals(Collections.singletonList("Walden.epub"), shownNames(list));

        // the filled list pulled down by a finger, twice: each pull syncs again (a new gateway session
        // reaches the library replicator) and reloads the list
        for (int pull = 0; pull < 2; pull++) {
            // The gateway session in use before the drag, compared by identity after it.
            Object session = KSyncBundle.getInstance().getSyncGateway();
            dragDown(list);
            // Three things must hold: the spinner stopped, the bundle has a different gateway
            // object than before the drag, and the library replicator's couch db holds that same
            // new gateway, read by reflection. Together they show that the new session reached the
            // replicator before the list is checked.
            waitUntil(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing() && KSyncBundle.getInstance().getSyncGateway() != session
                    && KSyncBundle.getInstance().getSyncGateway() == ReflectionHelpers.getField(ReaderLibraryReplicator.getInstance().ensureCouchDb(), "syncGateway"));
            assertEquals(Collections.singletonList("Walden.epub"), shownNames(list));
        }
    }

    @Test
    public void recentShowsTheLastTenBooksLocalAllAndTheViewSwitchesBetweenListAndGrid() throws Exception {
        // Oldest is created first and 5 ms ahead of the others, so its createdAt is strictly below
        // the ten that follow.
        cloudBook("book-0", "Oldest.epub");
        Thread.sleep(5);
        for (int i = 1; i <= 10; i++) {
            cloudBook("book-" + i, "Book " + i + ".epub");
        }
        // The default view shows ten of the eleven books, and the assertion after it expects the
        // oldest to be the one left out.
        RecyclerView list = syncedLibrary(10);
        assertTrue(!shownNames(list).contains("Oldest.epub"));

        tap(library.findViewById(R.id.context_menu_tv));
        settle();
        // Local lists every synced book, 11 here, and the menu's label changes to "Local".
        choose(R.id.option_local);
        waitUntil(() -> shownNames(list).size() == 11);
        assertEquals("Local", ((TextView) library.findViewById(R.id.context_menu_tv)).getText().toString());

        // The list starts as one column; the menu's switch makes it a grid of three and back.
        androidx.recyclerview.widget.GridLayoutManager layout = (androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager();
        assertEquals(1, layout.getSpanCount());
        tap(library.findViewById(R.id.iv_more));
        settle();
        choose(R.id.option_view_switch);
        // In the grid the adapter reports item view type 0, and in the one-column list it reports
        // type 1.
        assertEquals(3, layout.getSpanCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        tap(library.findViewById(R.id.iv_more));
        settle();
        choose(R.id.option_view_switch);
        assertEquals(1, layout.getSpanCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void bookDetailShowsCloudReadTimeAndCountsAndOpensTheAnnotations() throws Exception {
        cloudBook("book-1", "Walden.epub");
        // Two annotations and one bookmark for book-1, three documents in all; detailCard(3) waits
        // for that count.
        cloudDoc(annotation("note-1", "book-1", "Simplify, simplify."));
        cloudDoc(annotation("note-2", "book-1", "Time is but the stream."));
        SyncBookmarkModel bookmark = new SyncBookmarkModel();
        bookmark.uniqueId = "mark-1";
        bookmark.documentId = "book-1";
        cloudDoc(bookmark);
        // One reading record of 1,800,000 ms (30 minutes) for book-1, timed now.
        upload("[{\"type\":1,\"docId\":\"book-1\",\"durationTime\":1800000,\"eventTime\":" + System.currentTimeMillis() + "}]");
        Dialog detail = detailCard(3);
        TextView readingTime = detail.findViewById(R.id.tv_reading_time);
        // The expected text comes from DateTimeUtil.formatDuration, so the check follows that
        // format instead of a literal.
        String halfHour = DateTimeUtil.formatDuration(1800000);
        waitUntil(() -> halfHour.equals(readingTime.getText().toString()));
        assertEquals("Walden.epub", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The annotation count is 2 and the bookmark count is 1, as seeded above.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_annotation)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_book_mark)).getText().toString());

        BookUsageDataActivity usage = usageData(detail, R.id.rl_annotation);
        waitUntil(() -> quotes(usage.getWindow().getDecorView()).size() == 2);
        List<String> shown = quotes(usage.getWindow().getDecorView());
        // Sorted, because the test does not fix the order in which the rows are shown.
        shown.sort(null);
        assertEquals(java.util.Arrays.asList("Simplify, simplify.", "Time is but the stream."), shown);

        // Export one annotation as text and share the file.
        RecyclerView annotations = annotationList(usage.getWindow().getDecorView());
        // The adapter's first item is the annotation whose row, child 0, gets its export button
        // tapped.
        SyncAnnotationModel first = ((AnnotationListAdapter) annotations.getAdapter()).getData().get(0);
        tap(annotations.getChildAt(0).findViewById(R.id.export));
        // The dialog's message is the written file's path, so waiting for ".txt" waits for the
        // export; the path is then read back as a file.
        waitUntil(() -> shownMessage().endsWith(".txt"));
        Dialog share = ShadowDialog.getLatestDialog();
        java.io.File exported = new java.io.File(shownMessage());
        String text = new String(java.nio.file.Files.readAllBytes(exported.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(text.contains(first.quote));
        // The other annotation is whichever shown quote is not first's, and its text must be
        // absent from the file.
        assertTrue(!text.contains(first.quote.equals(shown.get(0)) ? shown.get(1) : shown.get(0)));
        tap(share.findViewById(R.id.tv_ok));
        settle();
        // Confirming the dialog starts a chooser wrapping an ACTION_SEND whose stream URI ends
        // with the exported file's name.
        Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(exported.getName()));

        // Share the annotation as a picture through the cloud: uploaded, its link shown as a QR code.
        tap(annotations.getChildAt(0).findViewById(R.id.share));
        settle();
        // The share popup's scan option appears only after the main looper has run, so the test
        // waits for it.
        waitUntil(() -> shownView(R.id.option_scan) != null);
        tap(shownView(R.id.option_scan));
        // The deadline view appears once the picture is shared, and the shown name must end in
        // "_<annotation uniqueId>.jpg".
        waitUntil(() -> shownView(R.id.deadline) != null);
        String picture = ((TextView) shownView(R.id.name)).getText().toString();
        assertTrue(picture, picture.endsWith("_" + first.getUniqueId() + ".jpg"));
    }

    @Test
    public void annotationEditedCopiedExportedAndFoundBySearchOpensItsDetails() throws Exception {
        cloudBook("book-1", "Walden.epub");
        cloudDoc(annotation("note-1", "book-1", "Simplify, simplify."));
        cloudDoc(annotation("note-2", "book-1", "Time is but the stream."));
        // Two annotations and no bookmark, so the detail card is opened once the count is 2.
        BookUsageDataActivity usage = usageData(detailCard(2), R.id.rl_annotation);
        View screen = usage.getWindow().getDecorView();
        waitUntil(() -> quotes(screen).size() == 2);
        RecyclerView annotations = annotationList(screen);
        // Row 0 is the one edited and row 1 stays plain; both are read from the adapter before any
        // change.
        SyncAnnotationModel edited = ((AnnotationListAdapter) annotations.getAdapter()).getData().get(0);
        SyncAnnotationModel plain = ((AnnotationListAdapter) annotations.getAdapter()).getData().get(1);

        // Edit the first one's note: saved in the library database.
        tap(annotations.getChildAt(0).findViewById(R.id.edit));
        settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input)).setText("By the pond");
        tap(edit.findViewById(R.id.confirm_button));
        // The saved note is checked in the library database by a query on the edited annotation's
        // uniqueId.
        waitUntil(() -> "By the pond".equals(ReaderLibraryReplicator.getInstance().loadAllAnnotation(new QueryArgs()
                .setWhereEx(com.vallezo.android.boox.common.utils.CBQueryHelper.equalExpression(edited.uniqueId, "uniqueId"))).get(0).note));
        // Copy takes the note, tapped once the list reloaded shows it.
        waitUntil(() -> find(annotations.getChildAt(0), TextView.class, text -> "By the pond".contentEquals(text.getText())) != null);
        tap(annotations.getChildAt(0).findViewById(R.id.copy));
        assertEquals("By the pond", clipboard());

        // A long press selects; all selected but the edited one, the export holds only the other.
        annotations.getChildAt(0).performLongClick();
        settle();
        tap(shownView(R.id.option_all));
        settle();
        tap(annotations.getChildAt(0));
        settle();
        tap(shownView(R.id.option_export));
        waitUntil(() -> shownMessage().endsWith(".txt"));
        String exported = new String(java.nio.file.Files.readAllBytes(new java.io.File(shownMessage()).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        // The exported text must hold the plain quote and not the edited one's quote.
        assertTrue(exported, exported.contains(plain.quote) && !exported.contains(edited.quote));

        // Search the other one by its quote, open it: its details show it, copy takes the quote (it has no note).
        tap(usage.findViewById(R.id.iv_search));
        settle();
        SearchAnnotationFragment search = usage.findFragment(SearchAnnotationFragment.class);
        // The search runs on the IME search action, and its result list must be exactly the plain
        // quote.
        search.binding.input.setText(plain.quote);
        search.binding.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> quotes(search.getView()).equals(Collections.singletonList(plain.quote)));
        tap(annotationList(search.getView()).getChildAt(0));
        settle();
        View details = usage.findFragment(AnnotationDetailsFragment.class).getView();
        assertEquals(plain.quote, ((TextView) details.findViewById(R.id.quote)).getText().toString());
        tap(details.findViewById(R.id.copy));
        // With no note on the annotation, copy in its details puts the quote on the clipboard.
        assertEquals(plain.quote, clipboard());
    }

    @Test
    public void annotationsBeyondOnePageAreAllListedWhenScrolledToTheEnd() {
        cloudBook("book-1", "Walden.epub");
        long now = System.currentTimeMillis();
        // 26 annotations with updatedAt now-1 through now-26, so no two share a time and "Quote
        // 26" is the oldest.
        for (int i = 1; i <= 26; i++) {
            SyncAnnotationModel note = annotation("note-" + i, "book-1", "Quote " + i);
            note.updatedAt = now - i;
            cloudDoc(note);
        }
        View screen = usageData(detailCard(26), R.id.rl_annotation).getWindow().getDecorView();
        // The first page shows 25 of the 26.
        waitUntil(() -> quotes(screen).size() == 25);
        // the user scrolls to the end of the list: the next page is loaded after the 25 shown
        RecyclerView annotations = annotationList(screen);
        // Each round scrolls to the last row and stops once more than 25 rows show or load-more
        // reports End. If End comes without a new row, the count assertion after the loop fails
        // instead of the 15-second timeout.
        waitUntil(() -> {
            annotations.scrollToPosition(annotations.getAdapter().getItemCount() - 1);
            return quotes(screen).size() > 25 || loadMoreEnded(annotations);
        });
        assertEquals(26, quotes(screen).size());
        assertTrue(quotes(screen).contains("Quote 26"));
    }

    /**
     * True once the adapter's load-more module reports that no more pages remain.
     */
    private static boolean loadMoreEnded(RecyclerView list) {
        return ((AnnotationListAdapter) list.getAdapter()).getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End;
    }

    @Test
    public void bookmarksListedRenamedAndCopied() {
        cloudBook("book-1", "Walden.epub");
        SyncBookmarkModel bookmark = new SyncBookmarkModel();
        bookmark.uniqueId = "mark-1";
        bookmark.documentId = "book-1";
        bookmark.title = "Where I Lived";
        bookmark.quote = "I went to the woods.";
        cloudDoc(bookmark);
        BookUsageDataActivity usage = usageData(detailCard(1), R.id.rl_book_mark);
        // The bookmark list is a child fragment of BookUsageMainFragment in the usage screen.
        BookmarkDataFragment bookmarks = usage.findFragment(com.vallezo.android.boox.reader.ui.book.BookUsageMainFragment.class)
                .findChildFragment(BookmarkDataFragment.class);
        waitUntil(() -> bookmarks.listAdapter.getData().size() == 1);
        // Opened from the bookmark row, the bookmark page is the one visible.
        assertTrue(bookmarks.isSupportVisible());

        tap(bookmarks.binding.contentView.getChildAt(0).findViewById(R.id.edit));
        settle();
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog starts filled with the bookmark's current title.
        assertEquals("Where I Lived", ((EditText) rename.findViewById(R.id.input)).getText().toString());
        ((EditText) rename.findViewById(R.id.input)).setText("Woods");
        tap(rename.findViewById(R.id.confirm_button));
        // The new title is checked in the library database by the bookmark's uniqueId.
        waitUntil(() -> "Woods".equals(ReaderLibraryReplicator.getInstance().loadAllBookmark(new QueryArgs()
                .setWhereEx(com.vallezo.android.boox.common.utils.CBQueryHelper.equalExpression("mark-1", "uniqueId"))).get(0).title));
        // the list reloads with the new name: the row is tapped as then shown
        waitUntil(() -> find(bookmarks.binding.contentView.getChildAt(0), TextView.class, text -> "Woods".contentEquals(text.getText())) != null);
        tap(bookmarks.binding.contentView.getChildAt(0).findViewById(R.id.copy));
        // Copy on a bookmark takes its quote, not its title.
        assertEquals("I went to the woods.", clipboard());
    }

    private static String clipboard() {
        android.content.ClipboardManager manager = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item in the clipboard's primary clip.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The detail card of the one synced book, once its annotations and bookmarks (docs in all) are synced too. */
    private Dialog detailCard(int docs) {
        // The count is every document with documentId book-1 that loadAllAnnotation returns; the
        // bookmark test callers include bookmarks in it, as in 3 = 2 annotations + 1 bookmark.
        RecyclerView list = syncedLibrary(1);
        waitUntil(() -> ReaderLibraryReplicator.getInstance().loadAllAnnotation(new QueryArgs().setMaxLimit()
                .setWhereEx(com.vallezo.android.boox.common.utils.CBQueryHelper.equalExpression("book-1", "documentId"))).size() == docs);
        // Tapping the only row opens the detail card as the latest dialog.
        tap(list.getChildAt(0));
        settle();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof BookDetailDialog);
        return detail;
    }

    /** The annotations or bookmarks screen the detail card's row opens. */
    private BookUsageDataActivity usageData(Dialog detail, int row) {
        tap(detail.findViewById(row));
        settle();
        // The row's tap only queues an intent, and next builds the screen from it.
        return next(BookUsageDataActivity.class);
    }

    @Test
    public void searchFindsSyncedBooksByName() {
        cloudBook("book-1", "Walden.epub");
        cloudBook("book-2", "Dune.epub");
        syncedLibrary(2);
        tap(library.findViewById(R.id.iv_search));
        SearchBookActivity search = next(SearchBookActivity.class);
        EditText input = search.findViewById(R.id.input);
        // "WAL" in capitals must find "Walden.epub" and not "Dune.epub".
        input.setText("WAL");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.content_view);
        waitUntil(() -> !shownNames(results).isEmpty());
        assertEquals(Collections.singletonList("Walden.epub"), shownNames(results));
    }

    @Test
    public void statisticsShowTheCloudTotalsAndTheWeekChart() throws Exception {
        // A reader device uploaded: a book opened, read for 75 minutes today, and finished.
        long now = System.currentTimeMillis();
        // 4,500,000 ms is 75 minutes, which shows as "1h15min" for the day and the week.
        String records = "[{\"type\":0,\"docId\":\"d1\",\"name\":\"Walden\",\"eventTime\":" + now + "},"
                + "{\"type\":1,\"docId\":\"d1\",\"durationTime\":4500000,\"eventTime\":" + now + "},"
                + "{\"type\":6,\"docId\":\"d1\",\"name\":\"Walden\",\"eventTime\":" + now + "}]";
        upload(records);

        openLibraryTab();
        tap(library.findViewById(R.id.iv_more));
        settle();
        choose(R.id.option_statistics);
        ReadStatisticsActivity statistics = next(ReadStatisticsActivity.class);
        StatisticsViewModel model = new ViewModelProvider(statistics.findFragment(ReadStatisticsMainFragment.class))
                .get(StatisticsViewModel.class);
        LineChart chart = statistics.findViewById(R.id.read_chart);
        // The expected count is the unit_book string formatted with "1".
        String oneBook = statistics.getString(R.string.unit_book, "1");
        // The wait lasts until both the finished count and the chart data are set, since they can
        // arrive at different times.
        waitUntil(() -> oneBook.equals(model.finishReadCount.get()) && chart.getData() != null);
        assertEquals(oneBook, model.readingCount.get());
        assertEquals(1, model.finishReadBookList.getValue().size());
        assertEquals("1h15min", model.dayReadTime.get());
        waitUntil(() -> statistics.getString(R.string.total_reading_time_this_week, "1h15min").equals(model.timeRangeTotalReadingTime.get()));
        // One point a day of the week up to today, in minutes: today's 75, none before.
        com.github.mikephil.charting.data.LineDataSet week = chart.getData().getDataSets().get(0);
        // Calendar numbers Sunday 1 through Saturday 7, and adding 5 mod 7 maps Monday (2) to 0
        // and Sunday (1) to 6. On a Wednesday (4) this gives 2, so three entries are expected with
        // the last at 75.
        int today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today + 1, week.getEntryCount());
        for (int i = 0; i < today; i++) {
            assertEquals(0f, week.getEntryForIndex(i).getY(), 0f);
        }
        assertEquals(75f, week.getEntryForIndex(today).getY(), 0f);
    }

    /** Reading records a reader device of the account uploads. */
    private void upload(String records) throws Exception {
        // Posts the records to the stub's statistics endpoint as this account, using the token
        // saved at sign-in.
        new OkHttpClient().newCall(new Request.Builder().url("http://send.boox.test/api/1/statistics")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), records)).build()).execute().close();
    }

    private static SyncAnnotationModel annotation(String uniqueId, String bookId, String quote) {
        SyncAnnotationModel annotation = new SyncAnnotationModel();
        annotation.uniqueId = uniqueId;
        annotation.documentId = bookId;
        annotation.quote = quote;
        // Created and updated share one timestamp taken at creation.
        annotation.createdAt = annotation.updatedAt = System.currentTimeMillis();
        return annotation;
    }

    /** An annotation or bookmark a reader device synced to the cloud. */
    private static void cloudDoc(SyncReaderUserDataModel model) {
        // The document belongs to the signed-in sync user; its id is cbId(user, uniqueId) and its
        // only channel is the library database id.
        model.user = KSyncBundle.getInstance().getSyncUserId();
        SyncGateway.put(Hosts.SYNC, com.vallezo.android.boox.note.utils.CouchUtils.cbId(model.user, model.uniqueId), JSONUtils.toJSONObject(model),
                Collections.singletonList(ReaderLibraryReplicator.getInstance().getLibraryDbId()));
    }

    /** A shown view with the id in any window, the top one first. */
    private static View shownView(int id) {
        // WindowManagerGlobal's mViews holds the window root views in the order they were added,
        // so walking it from the end searches the top window first.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(LibraryJobsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            // A matching view that is not shown is skipped, so a hidden copy in a lower window is
            // not returned.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The message of the dialog shown last, "" when it has none. */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // There is no message when no dialog exists, when the latest dialog is hidden or when it
        // has no message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_dialog_message);
        return message == null ? "" : message.getText().toString();
    }


    private static RecyclerView annotationList(View view) {
        // The first RecyclerView under the view whose adapter is an AnnotationListAdapter, or null
        // when none; quotes treats null as no rows.
        return find(view, RecyclerView.class, list -> list.getAdapter() instanceof AnnotationListAdapter);
    }

    /** The quotes the annotation list under the view shows. */
    private static List<String> quotes(View view) {
        List<String> quotes = new ArrayList<>();
        RecyclerView list = annotationList(view);
        if (list != null) {
            for (SyncAnnotationModel model : ((AnnotationListAdapter) list.getAdapter()).getData()) {
                quotes.add(model.quote);
            }
        }
        return quotes;
    }

    /** A book a reader device of the same account synced to the cloud. */
    private void cloudBook(String uniqueId, String name) {
        SyncMetadataModel book = new SyncMetadataModel();
        book.uniqueId = uniqueId;
        book.idString = "md5-" + uniqueId;
        book.name = name;
        book.createdAt = book.updatedAt = System.currentTimeMillis();
        // Unlike cloudDoc, the book's document id is its uniqueId as given, and idString is "md5-"
        // plus it.
        SyncGateway.put(Hosts.SYNC, uniqueId, JSONUtils.toJSONObject(book),
                Collections.singletonList(ReaderLibraryReplicator.getInstance().getLibraryDbId()));
    }

    /** The LIBRARY tab after the user pulled it to sync, once it shows the given number of books. */
    private RecyclerView syncedLibrary(int books) {
        // Each call opens a new MainActivity on the LIBRARY tab before it pulls.
        RecyclerView list = openLibraryTab().findViewById(R.id.content_view);
        pullToRefresh(list);
        waitUntil(() -> shownNames(list).size() == books);
        return list;
    }

    private View openLibraryTab() {
        // setup runs the activity through create, start and resume; the controller goes into
        // screens for close.
        program = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(program);
        main = program.get();
        settle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog is confirmed only when it is showing, since a test may start without
        // one.
        if (privacy != null && privacy.isShowing()) {
            tap(privacy.findViewById(R.id.confirm));
        }
        tap(main.findViewById(R.id.ll_bottom_reader));
        settle();
        // library becomes the view of a LibraryFragment among the main activity's fragments.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragment) {
                library = fragment.getView();
            }
        }
        assertTrue(library.isShown());
        return library;
    }

    /** The user's pull on the list: the swipe layout calls its refresh listener. */
    private static void pullToRefresh(RecyclerView list) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
    }

    /** A finger dragged down the list from its top, through the swipe layout, far enough to refresh. */
    private static void dragDown(RecyclerView list) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        long down = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves in 20-pixel steps from 30 to 410 (20 moves) and
        // lifts at 410, a 400-pixel drag; each event's time offset equals its y.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, 20, 410, 0));
        // A drag this long must leave the layout refreshing as soon as the finger lifts.
        assertTrue(swipe.isRefreshing());
        // Robolectric runs the spinner's animation but not the view's onAnimationEnd that Android's drawing
        // calls after its last frame, where the swipe layout starts the refresh
        View spinner = ReflectionHelpers.getField(swipe, "mCircleView");
        // The spinner's animation is cleared when Robolectric finishes it; only then is
        // onAnimationEnd called by hand.
        waitUntil(() -> spinner.getAnimation() == null);
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
    }

    /** The activity the last action started, created from its intent. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the queued intent, so each call sees the next start in
        // order.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent must target the expected class before a screen is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    /** Picks the item with the given id in the popup menu shown on top. */
    private static void choose(int itemId) {
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(LibraryJobsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        // The last window root is the popup shown on top, and its ListView holds the menu items.
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // Row i is tapped for adapter item i, so the matching item has to be laid out as
                // the list's child at that index.
                tap(menu.getChildAt(i));
                settle();
                return;
            }
        }
        // Reached when no item in the top popup has the id.
        throw new AssertionError("no such menu item");
    }


    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Before the list has an adapter the result is empty, so waitUntil can poll a list that is
        // still being set up.
        if (list.getAdapter() == null) {
            return names;
        }
        for (DataModel model : ((LibraryListAdapter) list.getAdapter()).getData()) {
            // Each row's item is read as a SyncMetadataModel and its name collected.
            names.add(((SyncMetadataModel) model.getItem()).name);
        }
        return names;
    }

    static void settle() {
        // Five rounds of 100 ms idle advance the main looper by 500 ms per call.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        // A 15-second wall-clock limit; each failed check runs settle again, and running out fails
        // the test with "timed out".
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle();
        }
    }
}
