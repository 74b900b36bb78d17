/*
 * Checks that names built for synced note data can be parsed back into the parts they were made
 * from. PointDocumentUtils turns a page and revision into a point file name and back, and gives
 * null for names it does not recognise. ResourcePathUtils maps a resource path to a path relative
 * to a document's data folder. It also builds the copy path for an outside file.
 */
package com.vallezo.android.sdk.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallezo.android.sdk.data.point.PointDocumentUtils;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** File names and paths of synced note data read back to what they were made from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePathUtilsTest {

    @Test
    public void pointFileNamesGiveBackRevisionAndPage() {
        // getPointFileName takes the page first and the revision second.
        Map.Entry<String, String> entry = PointDocumentUtils.parseRevisionPageId(
                PointDocumentUtils.getPointFileName("page-1", "rev-2"));
        // The parsed entry has the revision as its key and the page as its value, the reverse of
        // the argument order above.
        assertEquals("rev-2", entry.getKey());
        assertEquals("page-1", entry.getValue());
        assertNull(PointDocumentUtils.parseRevisionPageId("thumbnail.png"));
        // A name with an empty part before "#", like a name with no separator at all, gives null.
        assertNull(PointDocumentUtils.parseRevisionPageId("#rev"));
    }

    @Test
    public void relativePathsAreInsideTheDocumentFolder() {
        String inside = ResourcePathUtils.getLocalResourceDataFilePath("doc", "img" + File.separator + "a.png");
        assertEquals(File.separator + "img" + File.separator + "a.png", ResourcePathUtils.getRelativePath("doc", inside));
        // For a path outside the document folder, only a separator plus the file name is kept.
        assertEquals(File.separator + "b.png", ResourcePathUtils.getRelativePath("doc", "/sdcard/b.png"));
        // The copy target for an outside file is the document's data folder plus the source file's
        // name.
        assertEquals(ResourcePathUtils.getResourceDataDirPath("doc") + File.separator + "a.png",
                ResourcePathUtils.getResourceDataCopyPath("doc", "/other/a.png"));
    }
}
