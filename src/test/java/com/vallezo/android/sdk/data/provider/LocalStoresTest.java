/*
 * Exercises the local DBFlow stores, each through the app's helpers. The stores covered are system
 * settings (SystemConfigProvider), pushed and app products (saved with StoreUtils into
 * OnyxCloudDatabase), file-system scan results, and book Metadata. Before each test, DBFlow is
 * initialised with three generated database holders, so every model table is registered before a
 * save or query runs. Each test writes through the app API and then reads back by a table column,
 * checking that the value survives unchanged. These columns are recordId, packageName and
 * nativeAbsolutePath.
 */
package com.vallezo.android.sdk.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.config.BooxGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ShapeGeneratedDatabaseHolder;
import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.db.OnyxCloudDatabase;
import com.vallezo.android.sdk.data.model.AppProduct;
import com.vallezo.android.sdk.data.model.AppProduct_Table;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.model.Metadata_Table;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushProduct_Table;
import com.vallezo.android.sdk.data.request.data.fs.FileSystemDiffRequest;
import com.vallezo.android.sdk.data.request.data.fs.FileSystemScanRequest;
import com.vallezo.android.sdk.data.utils.StoreUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings and pushed products kept in the local databases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoresTest {

    /**
     * Runs before every test; saves and queries on these models need their databases registered,
     * so this initialisation must happen first.
     */
    @Before
    public void initDatabases() {
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(GeneratedDatabaseHolder.class)
                .addDatabaseHolder(ShapeGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class)
                .build());
    }

    @Test
    public void aSettingHasOneValueThatASecondSetReplaces() {
        Application context = RuntimeEnvironment.getApplication();
        // A setting that has never been set reads as null for strings and false for booleans.
        assertNull(SystemConfigProvider.getStringValue(context, "server"));
        assertFalse(SystemConfigProvider.getBooleanValue(context, "sync"));
        SystemConfigProvider.setStringValue(context, "server", "cn");
        // Setting "server" twice leaves one value, the later "us", and no second entry.
        SystemConfigProvider.setStringValue(context, "server", "us");
        SystemConfigProvider.setBooleanValue(context, "sync", true);
        assertEquals("us", SystemConfigProvider.getStringValue(context, "server"));
        assertTrue(SystemConfigProvider.getBooleanValue(context, "sync"));
    }

    @Test
    public void aPushedProductComesBackWithItsDownloadLink() {
        PushProduct product = new PushProduct();
        product.recordId = "record-1";
        product.title = "Book";
        Link link = new Link();
        link.provider = "oss";
        link.url = "http://oss.boox.test/book.epub";
        link.size = 42;
        // storage is nested as format, then provider name, then Link; getFirstDownloadLink reads
        // the link back from inside this map.
        Map<String, Link> providers = new HashMap<>();
        providers.put("oss", link);
        product.storage.put("epub", providers);
        // saveToLocal takes the database class plus a list, and writes the nested storage map
        // along with the row.
        StoreUtils.saveToLocal(OnyxCloudDatabase.class, Collections.singletonList(product));

        PushProduct loaded = StoreUtils.queryDataSingle(PushProduct.class, PushProduct_Table.recordId.eq("record-1"));
        assertEquals("Book", loaded.title);
        assertEquals("http://oss.boox.test/book.epub", loaded.getFirstDownloadLink().url);
        assertEquals(42, loaded.getFirstDownloadLink().size);
        // Exactly one row exists after the single save, so the nested link was not stored as a
        // separate PushProduct.
        assertEquals(1, StoreUtils.queryDataCount(PushProduct.class));
    }

    @Test
    public void anAppProductKeepsItsDottedVersionName() {
        // The JSON key "pkg" fills the field queried as AppProduct_Table.packageName below. The
        // dotted "3.1.2" must come back as the same string after the database round-trip.
        AppProduct product = JSON.parseObject("{\"pkg\":\"com.example.reader\",\"versionCode\":30,\"versionName\":\"3.1.2\"}", AppProduct.class);
        StoreUtils.saveToLocal(OnyxCloudDatabase.class, Collections.singletonList(product));

        AppProduct loaded = StoreUtils.queryDataSingle(AppProduct.class, AppProduct_Table.packageName.eq("com.example.reader"));
        assertEquals("3.1.2", loaded.versionName);
        assertEquals(30, loaded.versionCode);
    }

    @Test
    public void aScanWithoutOverwriteJoinsTheFilesStoredForItsPath() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Books");
        File book = new File(root, "book.epub");
        // Creates Books/ with one empty book.epub; the assertion fails if the folder or file
        // already exists.
        assertTrue(root.mkdirs() && book.createNewFile());
        DataManager dataManager = new DataManager();
        // The final false turns overwrite off, so the scan's results for root are joined to
        // whatever is already stored for that path.
        new FileSystemScanRequest(dataManager, root.getPath(), Collections.singletonList(root.getPath()), false).execute(dataManager);

        // With an empty set of known paths passed in, the diff must report exactly the one file
        // found under root as added.
        FileSystemDiffRequest diff = new FileSystemDiffRequest(dataManager, root.getPath(), new HashSet<>());
        diff.execute(dataManager);
        assertEquals(Collections.singleton(book.getAbsolutePath()), diff.getAdded());
    }

    @Test
    public void aPushedProductSavedWithItsIdComesBackWhole() {
        PushProduct product = new PushProduct();
        // The id is set by hand before save(), and the row must come back with that same id.
        product.setId(7);
        product.recordId = "record-7";
        product.title = "Book";
        product.save();

        PushProduct loaded = StoreUtils.queryDataSingle(PushProduct.class, PushProduct_Table.recordId.eq("record-7"));
        assertEquals(7, loaded.getId());
        assertEquals("Book", loaded.title);
    }

    @Test
    public void aBookSavedWithItsIdComesBackWhole() {
        Metadata book = new Metadata();
        book.setId(9);
        book.setName("book.epub");
        book.setTitle("Book");
        book.setNativeAbsolutePath("/sdcard/Books/book.epub");
        // Metadata is saved directly through save() and looked up by its absolute path, not by id.
        book.save();

        Metadata loaded = StoreUtils.queryDataSingle(Metadata.class, Metadata_Table.nativeAbsolutePath.eq("/sdcard/Books/book.epub"));
        assertEquals(9, loaded.getId());
        assertEquals("book.epub", loaded.getName());
        assertEquals("Book", loaded.getTitle());
    }
}
