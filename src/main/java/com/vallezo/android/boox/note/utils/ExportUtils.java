/*
 * Builds file and folder names for note exports and chooses which pages of a NoteDocument go into
 * an export. Names are the title plus "_"-joined parts and an extension. Annotation files go into
 * a folder named after the document next to the document's path, and that folder is created on
 * demand. Page selection returns LinkedHashMaps keyed by page index in the order of the index
 * list. It either keeps every page or drops pages whose layers are all hidden and whose background
 * is empty or invisible.
 */
package com.vallezo.android.boox.note.utils;

import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExportUtils {

    private static final String SEPARATOR = "_";
    private static final String AI_SUFFIX = "AI";
    private static final String OR_SUFFIX = "OR";

    /**
     * documentName is passed through FileUtils.buildValidFatFilename for both folder and file; for
     * a document named "Notes" whose parent folder is P, the result is
     * P/Notes/Notes-annotation.txt.
     */
    public static File createExportAnnotationFile(String documentPath, String documentName) throws IOException {
        documentName = FileUtils.buildValidFatFilename(documentName);
        final File noteParent = createExportFolderFile(documentPath, documentName);
        return new File(noteParent, documentName + "-annotation.txt");
    }

    /**
     * Same layout with a type part: name "Notes" and type "x" give Notes-annotation-x.txt in the
     * Notes folder.
     */
    public static File createExportAnnotationFile(String documentPath, String documentName, String type) throws IOException {
        documentName = FileUtils.buildValidFatFilename(documentName);
        final File noteParent = createExportFolderFile(documentPath, documentName);
        return new File(noteParent, documentName + "-annotation-" + type + ".txt");
    }

    public static File createExportFolderFile(String documentPath, String documentName) throws IOException {
        final String path = new StringBuilder().append(FileUtils.getParent(documentPath)).append("/").append(FileUtils.buildValidFatFilename(documentName)).toString();
        // An IOException whose message is the path is thrown whenever FileUtils.mkdirs returns
        // false.
        if (!FileUtils.mkdirs(path)) {
            throw new IOException(path);
        }
        return new File(path);
    }

    /**
     * True only for shapes that ShapeUtils.isAudioShape accepts.
     */
    public static boolean exportFilter(Shape shape) {
        return com.vallezo.android.sdk.scribble.utils.ShapeUtils.isAudioShape(shape);
    }

    public static String getExportPDFName(String pdfFileName, boolean hasAi) {
        // The default operation type 4 is not 5, so getSuffixForType returns the "AI" suffix.
        return getExportPDFName(pdfFileName, hasAi, 4);
    }

    /**
     * The operation type matters only when hasAi is true: ("doc", true, 5) gives "doc_OR.pdf",
     * ("doc", true, 4) gives "doc_AI.pdf" and ("doc", false, 5) gives "doc.pdf".
     */
    public static String getExportPDFName(String pdfFileName, boolean hasAi, int operationType) {
        StringBuilder builder = new StringBuilder().append(pdfFileName);
        if (hasAi) {
            builder.append(SEPARATOR).append(getSuffixForType(operationType));
        }
        builder.append(".pdf");
        return builder.toString();
    }

    /**
     * The page number is used as given: ("Title", 3, true) gives "Title_3_AI.png" and ("Title", 3,
     * false) gives "Title_3.png".
     */
    public static String getExportPNGPageName(String title, int currentPageNumber, boolean hasAi) {
        StringBuilder builder = new StringBuilder(title);
        builder.append(SEPARATOR).append(String.valueOf(currentPageNumber));
        if (hasAi) {
            builder.append(SEPARATOR).append(AI_SUFFIX);
        }
        builder.append(".png");
        return builder.toString();
    }

    /**
     * ("Title", true) gives "Title_AI.txt"; without AI it is "Title.txt".
     */
    public static String getExportTxtName(String title, boolean hasAi) {
        final StringBuilder builder = new StringBuilder().append(title);
        if (hasAi) {
            builder.append(SEPARATOR).append(AI_SUFFIX);
        }
        builder.append(".txt");
        return builder.toString();
    }

    public static Map<Integer, NotePage> loadAllPage(NoteDocument document) {
        return loadAllPage(document, loadAllPageIndexList(document));
    }

    /**
     * Indices run from 0 to pageCount-1; a document with no pages gives an empty list.
     */
    public static List<Integer> loadAllPageIndexList(NoteDocument document) {
        final List<Integer> list = new ArrayList<>();
        for (int i = 0; i < document.getPageCount(); i++) {
            list.add(i);
        }
        return list;
    }

    public static Map<Integer, NotePage> loadExportNotePageMap(NoteDocument document, List<Integer> selectedIndexList,
                                                               boolean isAllPage, boolean keepEmpty) {
        // With isAllPage true, selectedIndexList is ignored and every page is used; otherwise only
        // the selected indices are used. keepEmpty chooses between keeping all of those pages and
        // keeping only visible ones.
        return isAllPage ? keepEmpty ? loadAllPage(document) : loadVisiblePages(document) :
                keepEmpty ? loadAllPage(document, selectedIndexList) : loadVisiblePages(document, selectedIndexList);
    }

    public static Map<Integer, NotePage> loadVisiblePages(NoteDocument document) {
        return loadVisiblePages(document, loadAllPageIndexList(document));
    }

    private static String getSuffixForType(int type) {
        switch (type) {
            case 5:
                return OR_SUFFIX;
            default:
                return AI_SUFFIX;
        }
    }

    /**
     * Indices are used as given, and pages are fetched with getPageByIndex without a null check. A
     * repeated index keeps one entry at its first position, because re-putting a key in a
     * LinkedHashMap does not change its order.
     */
    public static Map<Integer, NotePage> loadAllPage(NoteDocument document, List<Integer> indexList) {
        final Map<Integer, NotePage> map = new LinkedHashMap<>();
        for (Integer index : indexList) {
            final NotePage page = document.getPageByIndex(index);
            map.put(index, page);
        }
        return map;
    }

    public static Map<Integer, NotePage> loadVisiblePages(NoteDocument document, List<Integer> indexList) {
        final Map<Integer, NotePage> map = new LinkedHashMap<>();
        for (Integer index : indexList) {
            final NotePage page = document.getPageByIndex(index);
            // A page is dropped only when both conditions hold; a page with hidden layers but a
            // visible background is kept, and so is a page with visible layers on an empty
            // background.
            if (NotePageInfoUtils.isAllLayerHidden(page.getPageInfo()) && BkGroundRes.isEmptyOrInvisible(document.getBackground(index.intValue()))) {
                continue;
            }
            map.put(index, page);
        }
        return map;
    }
}
