/*
 * Checks LocalNoteSyncProvider over the OnyxSync database. Records are written with
 * saveNoteSyncModel and read back per document and account, newest createdAt first. Saving an
 * already-saved record updates its row, and deleting one document's records leaves other documents
 * alone. The second test writes a version-1 database file by hand before DBFlow is initialised. It
 * then checks that the upgrade keeps the old row and makes the md5 field storable. Because that
 * file must exist before DBFlow opens it, each test calls initDatabases itself rather than using a
 * @Before method.
 */
package com.vallezo.android.sdk.data.provider.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.BooxGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ShapeGeneratedDatabaseHolder;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Note sync records kept in the OnyxSync database (DBFlow tables over SQLite). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteSyncRecordsTest {

    private static void initDatabases() {
        // as BooxApplication.initDataProvider does
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(GeneratedDatabaseHolder.class)
                .addDatabaseHolder(ShapeGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class)
                .build());
    }

    /**
     * Builds an unsaved record for account "acc"; createdAt is a millisecond value, so 1000 means
     * one second after the epoch.
     */
    private static OnyxNoteSyncModel record(String doc, long createdAt, String md5) {
        OnyxNoteSyncModel model = new OnyxNoteSyncModel().setDocumentId(doc).setAccountId("acc").setSyncFileMd5(md5);
        model.setCreatedAt(new Date(createdAt));
        return model;
    }

    @Test
    public void savedRecordsComeBackNewestFirstAndGoByDocument() {
        initDatabases();
        LocalNoteSyncProvider provider = new LocalNoteSyncProvider();
        OnyxNoteSyncModel first = record("doc", 1000, "a");
        // first is saved here and again after its md5 changes; the second save must update its
        // row, or "doc" would hold four records instead of three.
        provider.saveNoteSyncModel(first);
        provider.saveNoteSyncModel(record("doc", 3000, "c"));
        provider.saveNoteSyncModel(record("doc", 2000, "b"));
        provider.saveNoteSyncModel(record("other", 4000, "d"));
        first.setSyncFileMd5("a2");
        provider.saveNoteSyncModel(first);

        // With a limit of 2, the newest-first order gives createdAt 3000 ("c") and then 2000
        // ("b"), leaving out 1000.
        List<OnyxNoteSyncModel> latest = provider.loadLatestNoteSyncModelList("doc", "acc", 2);
        assertEquals(2, latest.size());
        assertEquals("c", latest.get(0).getSyncFileMd5());
        assertEquals("b", latest.get(1).getSyncFileMd5());
        assertEquals(3, provider.loadNoteSyncModelList("doc", "acc").size());
        assertEquals(new Date(3000), provider.loadLatestNoteSyncModel("doc", "acc").getCreatedAt());

        // Deletes only the "doc"/"acc" records; "other" keeps its record "d".
        provider.deleteNoteSyncModel("doc", "acc");
        // After the delete, loadLatestNoteSyncModel still returns an object, with a null md5,
        // instead of returning null.
        assertNull(provider.loadLatestNoteSyncModel("doc", "acc").getSyncFileMd5());
        assertEquals("d", provider.loadLatestNoteSyncModel("other", "acc").getSyncFileMd5());
    }

    @Test
    public void aVersionOneFileIsUpgradedKeepingItsRecords() {
        // Creates OnyxSyncDatabase.db directly with the version-1 table, which has no syncFileMd5
        // column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("OnyxSyncDatabase.db"), null);
        old.execSQL("CREATE TABLE `OnyxNoteSyncModel`(`documentId` TEXT, `accountId` TEXT, `syncAt` INTEGER,"
                + " `syncPdfOffset` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT,"
                + " `createdAt` INTEGER, `updatedAt` INTEGER)");
        old.execSQL("INSERT INTO `OnyxNoteSyncModel`(`documentId`, `accountId`, `createdAt`) VALUES ('doc', 'acc', 5)");
        // setVersion writes SQLite's user_version, so DBFlow sees a version-1 file and runs its
        // upgrade when initDatabases opens it.
        old.setVersion(1);
        old.close();
        initDatabases();

        LocalNoteSyncProvider provider = new LocalNoteSyncProvider();
        OnyxNoteSyncModel kept = provider.loadLatestNoteSyncModel("doc", "acc");
        // The row inserted with createdAt 5 survives the upgrade.
        assertEquals(new Date(5), kept.getCreatedAt());
        kept.setSyncFileMd5("md5");
        // Saving an md5 and reading it back only works if the upgrade added the syncFileMd5
        // column.
        provider.saveNoteSyncModel(kept);
        assertEquals("md5", provider.loadLatestNoteSyncModel("doc", "acc").getSyncFileMd5());
    }
}
