/*
 * A Robolectric test that registers a content observer on a parent URI. It then has
 * CodeHelpers.notifyUriChanged report a change to a child URI with a null observer, and checks
 * that the observer receives exactly that URI once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The content providers report each change through CodeHelpers, passing no observer from Java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodeHelpersTest {

    /**
     * Holds no data; the test only needs an instance to pass to notifyUriChanged.
     */
    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void aChangeWithoutObserverReachesTheRegisteredObservers() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.provider";
        // create(info) gives the provider the authority used by the URIs below.
        Provider provider = Robolectric.buildContentProvider(Provider.class).create(info).get();
        Uri uri = Uri.parse("content://test.provider/Feed/1");
        List<Uri> changed = new ArrayList<>();
        // notifyForDescendants is true, so a change to .../Feed/1 reaches this observer registered
        // on .../Feed.
        RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(
                Uri.parse("content://test.provider/Feed"), true, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri u) {
                        changed.add(u);
                    }
                });

        CodeHelpers.notifyUriChanged(provider, uri, null);
        // Runs everything queued on the main looper, so a delivery posted there happens before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Expects a list of exactly one URI; a second notification or a different URI fails the
        // test.
        assertEquals(java.util.Collections.singletonList(uri), changed);
    }
}
