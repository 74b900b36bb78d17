/*
 * Checks ShapeDocumentUtils and ResourceDocumentUtils under a temporary sync root. The tests build
 * file paths from document args and create those files on disk. They then list the files for a
 * document or page and parse each name back into page, revision and createAt. Names that do not
 * fit the pattern must parse to null. The listings must skip foreign files, and the per-page shape
 * list is ordered by createAt, oldest first.
 */
package com.vallezo.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.sync.KSyncConstant;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sync compares local shape and resource file names with the names in object storage and reads
 * page, revision and time back from them, so names must round-trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncFileNamesTest {

    /**
     * KSYNC_FILES_PATH is a mutable static read by the path utilities, so its value is saved here
     * and put back after each test.
     */
    private String savedRoot;

    @Before
    public void pointSyncFilesAtATempDir() throws Exception {
        savedRoot = KSyncConstant.KSYNC_FILES_PATH;
        // Every path built in a test lands under a fresh temporary folder, so earlier runs leave
        // no files behind.
        KSyncConstant.KSYNC_FILES_PATH = Files.createTempDirectory("ksync").toString();
    }

    @After
    public void restore() {
        KSyncConstant.KSYNC_FILES_PATH = savedRoot;
    }

    @Test
    public void shapeFilesRoundTripAndListPerPageOldestFirst() throws Exception {
        ShapeDocumentArgs newer = new ShapeDocumentArgs().setDocumentId("doc").setPageId("p1").setRevisionId("r2").setCreateAt(20);
        ShapeDocumentArgs older = new ShapeDocumentArgs().setDocumentId("doc").setPageId("p1").setRevisionId("r1").setCreateAt(10);
        ShapeDocumentArgs other = new ShapeDocumentArgs().setDocumentId("doc").setPageId("p2").setRevisionId("r3").setCreateAt(5);
        for (ShapeDocumentArgs args : new ShapeDocumentArgs[]{newer, older, other}) {
            // ensureFileExists must report true for each zip, creating the empty file and its
            // folders.
            assertEquals(true, FileUtils.ensureFileExists(ShapeDocumentUtils.shapeZipFilePath(args)));
        }
        // A file that does not fit the shape name pattern, placed in the document's shape folder.
        new File(ShapeDocumentUtils.shapeFileDirPath("doc"), "stray.txt").createNewFile();

        // getPageShapeFileName gives the name without ".zip", so the extension is added before
        // parsing.
        ShapeDocumentArgs parsed = ShapeDocumentUtils.parseInfo(ShapeDocumentUtils.getPageShapeFileName(newer) + ".zip");
        assertEquals("p1", parsed.getPageId());
        assertEquals("r2", parsed.getRevisionId());
        assertEquals(20, parsed.getCreateAt());

        // Only p1's two files are listed, with createAt 10 (r1) before 20 (r2), and the document
        // id is filled in.
        List<ShapeDocumentArgs> page = ShapeDocumentUtils.docPageShapeArgsList("doc", "p1");
        assertEquals(2, page.size());
        assertEquals("r1", page.get(0).getRevisionId());
        assertEquals("doc", page.get(0).getDocumentId());
        // Three shape files exist for "doc"; the stray text file is not counted.
        assertEquals(3, ShapeDocumentUtils.docShapeFileNameList("doc").size());
        assertNull(ShapeDocumentUtils.parseInfo("stray.txt"));
        // A name whose time part is not a number parses to null.
        assertNull(ShapeDocumentUtils.parseInfo("p#r#notatime.zip"));
    }

    @Test
    public void resourceListsRoundTrip() throws Exception {
        // The revision comes from newRevisionId, and createAt is 7.
        ResourceDocumentArgs args = new ResourceDocumentArgs().setDocumentId("doc").setRevisionId(ResourceDocumentUtils.newRevisionId()).setCreateAt(7);
        FileUtils.ensureFileExists(ResourceDocumentUtils.resourcePbFilePath(args));

        // The document's pb name list holds exactly the one name built for args.
        assertEquals(Collections.singleton(ResourceDocumentUtils.getResourceFileName(args)),
                ResourceDocumentUtils.docResourceFilePbNameList("doc"));
        ResourceDocumentArgs parsed = ResourceDocumentUtils.docResourceArgsList("doc").get(0);
        assertEquals(args.getRevisionId(), parsed.getRevisionId());
        assertEquals(7, parsed.getCreateAt());
        // A bare "a#b#c", which is not a resource file name, parses to null.
        assertNull(ResourceDocumentUtils.parseInfo("a#b#c"));
    }
}
