/*
 * Checks that MMKVBuilder keeps each named store in its own SharedPreferences XML file and writes
 * every put straight to disk. The first test reads the file right after three puts, with no flush
 * call, so it passes only if each put is written synchronously. It then reopens the store by name
 * to read the values back, and checks that a different name starts empty. The second test checks
 * that putting a null string and calling remove both delete the key.
 */
package com.vallezo.android.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings the app keeps in the "NOTE" store must reach disk at once and stay per store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MMKVBuilderTest {

    /**
     * Robolectric's application context; its data folder holds the shared_prefs directory that is
     * read below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writesReachTheStoreFileAndOtherStoresStayApart() throws Exception {
        MMKVBuilder note = MMKVBuilder.init(context, "NOTE");
        note.putString("app_language", "de");
        note.putLong("today_last_time", 42L);
        note.putBoolean("auto_sync_wifi", false);

        // The store name becomes the file name, so "NOTE" maps to shared_prefs/NOTE.xml under the
        // app's data folder.
        File file = new File(context.getDataDir(), "shared_prefs/NOTE.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The whole XML is the assertion message, so a failure shows what was actually written;
        // ">de<" matches the text of the string element.
        assertTrue(xml, xml.contains("app_language") && xml.contains(">de<") && xml.contains("42"));

        // A second init with the same name must see the values the first one wrote, while "OTHER"
        // must not see NOTE's keys.
        MMKVBuilder reopened = MMKVBuilder.init(context, "NOTE");
        assertEquals("de", reopened.getString("app_language", ""));
        assertEquals(42L, reopened.getLong("today_last_time", 0));
        assertFalse(reopened.getBoolean("auto_sync_wifi", true));
        assertEquals("", MMKVBuilder.init(context, "OTHER").getString("app_language", ""));
    }

    @Test
    public void removeAndNullStringDropTheKey() {
        MMKVBuilder note = MMKVBuilder.init(context, "NOTE");
        note.putString("wx_info", "x");
        note.putInt("night_mode", 2);
        // A null value must delete the key, so the read below falls back to the default instead of
        // returning a stored null.
        note.putString("wx_info", null);
        note.remove("night_mode");

        assertEquals("fallback", note.getString("wx_info", "fallback"));
        assertEquals(-1, note.getInt("night_mode", -1));
    }
}
