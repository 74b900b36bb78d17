/*
 * Stand-in for the native NeoPdf engine (a JNI library the tree does not have). The PDF file work
 * is handed to pdfbox-android: documents are opened, created, edited and saved with PDDocument,
 * pages rendered with PDFRenderer. Page ids, the app tag and backgrounds are kept in the PDF
 * itself; shapes are written as page content (strokes, figures, images) and free text as FreeText
 * annotations.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NeoPdfNative {

    public static final long NO_ERROR = 0;
    public static final long ERROR_FILE = 1;
    public static final long ERROR_FORMAT = 2;
    public static final long ERROR_PASSWORD = 3;

    private static final String TAG = "NeoPdfNative";
    private static final COSName PAGE_ID = COSName.getPDFName("OnyxPageId");
    private static final String META_PREFIX = "Onyx_";
    private static int logLevel = Log.INFO;

    private PDDocument document;
    private String filePath;
    private boolean renderOnyxAnnotations;
    private final List<PdfTocEntry> tocEntries = new ArrayList<>();

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static void log(String message, Throwable throwable) {
        if (logLevel <= Log.ERROR) {
            Log.e(TAG, message, throwable);
        }
    }

    public long openDocument(String path, String password) {
        closeDocument();
        File file = new File(path);
        if (!file.isFile()) {
            return ERROR_FILE;
        }
        try {
            document = PDDocument.load(file, password == null ? "" : password);
            filePath = path;
            return NO_ERROR;
        } catch (com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException e) {
            log("wrong password: " + path, e);
            return ERROR_PASSWORD;
        } catch (IOException e) {
            log("can not open " + path, e);
            return ERROR_FORMAT;
        }
    }

    public void createNewDocument(String path) {
        closeDocument();
        document = new PDDocument();
        filePath = path;
    }

    public String getFilePath() {
        return filePath;
    }

    public void closeDocument() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                log("close", e);
            }
        }
        document = null;
        tocEntries.clear();
    }

    public int pageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    private PDPage page(int index) {
        if (document == null || index < 0 || index >= document.getNumberOfPages()) {
            return null;
        }
        return document.getPage(index);
    }

    public void pageSize(int pageIndex, float[] size) {
        PDPage page = page(pageIndex);
        if (page == null) {
            return;
        }
        PDRectangle box = page.getMediaBox();
        size[0] = box.getWidth();
        size[1] = box.getHeight();
    }

    public String getPageId(int pageIndex) {
        PDPage page = page(pageIndex);
        return page == null ? null : page.getCOSObject().getString(PAGE_ID);
    }

    private PDPage newPage(String pageId, float width, float height) {
        PDPage page = new PDPage(new PDRectangle(width, height));
        if (pageId != null) {
            page.getCOSObject().setString(PAGE_ID, pageId);
        }
        return page;
    }

    public boolean appendPage(int width, int height) {
        return appendPage(null, width, height);
    }

    public boolean appendPage(String pageId, float width, float height) {
        if (document == null) {
            return false;
        }
        document.addPage(newPage(pageId, width, height));
        return true;
    }

    public boolean insertPage(int pageIndex, String pageId, float width, float height) {
        if (document == null || pageIndex < 0 || pageIndex > pageCount()) {
            return false;
        }
        PDPage page = newPage(pageId, width, height);
        if (pageIndex == pageCount()) {
            document.addPage(page);
        } else {
            document.getPages().insertBefore(page, document.getPage(pageIndex));
        }
        return true;
    }

    public boolean removePage(int pageIndex) {
        if (page(pageIndex) == null) {
            return false;
        }
        document.removePage(pageIndex);
        return true;
    }

    public boolean movePage(int fromPage, int toPage) {
        PDPage page = page(fromPage);
        if (page == null || toPage < 0 || toPage >= pageCount()) {
            return false;
        }
        if (fromPage == toPage) {
            return true;
        }
        document.removePage(fromPage);
        if (toPage >= pageCount()) {
            document.addPage(page);
        } else {
            document.getPages().insertBefore(page, document.getPage(toPage));
        }
        return true;
    }

    public void setRenderOnyxAnnotations(boolean render) {
        renderOnyxAnnotations = render;
    }

    /**
     * Renders the page scaled into a width x height area at (x, y) of the bitmap.
     */
    public boolean renderPage(int pageIndex, int x, int y, int width, int height, int rotation, Bitmap bitmap) {
        PDPage page = page(pageIndex);
        if (page == null || bitmap == null) {
            return false;
        }
        try {
            PDRectangle box = page.getMediaBox();
            float scale = Math.min(width / box.getWidth(), height / box.getHeight());
            PDFRenderer renderer = new PDFRenderer(document);
            if (!renderOnyxAnnotations) {
                renderer.setAnnotationsFilter(annotation -> false);
            }
            Bitmap rendered = renderer.renderImage(pageIndex, scale);
            Canvas canvas = new Canvas(bitmap);
            canvas.rotate(rotation, x + width / 2f, y + height / 2f);
            canvas.drawBitmap(rendered, null, new Rect(x, y, x + width, y + height), null);
            rendered.recycle();
            return true;
        } catch (IOException | RuntimeException e) {
            log("render page " + pageIndex, e);
            return false;
        }
    }

    public boolean setBackground(int pageIndex, String key, String name, Bitmap bitmap) {
        return setBackground(pageIndex, key, name, bitmap, null);
    }

    /**
     * Draws the bitmap over the whole page, beneath what is already there.
     */
    public boolean setBackground(int pageIndex, String key, String name, Bitmap bitmap, String backgroundJson) {
        PDPage page = page(pageIndex);
        if (page == null || bitmap == null) {
            return false;
        }
        try {
            PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
            PDRectangle box = page.getMediaBox();
            try (PDPageContentStream stream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.PREPEND, true)) {
                stream.drawImage(image, 0, 0, box.getWidth(), box.getHeight());
            }
            if (backgroundJson != null) {
                page.getCOSObject().setString(COSName.getPDFName("OnyxBackground"), backgroundJson);
            }
            return true;
        } catch (IOException e) {
            log("background " + pageIndex, e);
            return false;
        }
    }

    /**
     * Writes one shape onto the page: an image when it has a bitmap, free text as an annotation,
     * a rectangle or circle as the rect or the oval in it, anything else as a stroked path through
     * its points.
     */
    public boolean writeShape(int pageIndex, PdfShape shape) {
        PDPage page = page(pageIndex);
        if (page == null || shape == null) {
            return false;
        }
        if (shape.type == PdfShape.OVERLAY_ERASER || shape.type == PdfShape.AREA_ERASER) {
            return true;
        }
        try {
            float pageHeight = page.getMediaBox().getHeight();
            if (shape.type == PdfShape.FREE_TEXT) {
                return writeText(page, shape, pageHeight);
            }
            if (shape.bitmap != null && shape.rect != null) {
                PDImageXObject image = LosslessFactory.createFromImage(document, shape.bitmap);
                try (PDPageContentStream stream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
                    RectF r = shape.rect;
                    stream.drawImage(image, r.left, pageHeight - r.bottom, r.width(), r.height());
                }
                return true;
            }
            boolean figure = (shape.type == PdfShape.SQUARE || shape.type == PdfShape.CIRCLE) && shape.rect != null;
            float[] xy = pathPoints(shape);
            if (!figure && (xy == null || xy.length < 2)) {
                return false;
            }
            try (PDPageContentStream stream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
                stream.setStrokingColor(Color.red(shape.color), Color.green(shape.color), Color.blue(shape.color));
                stream.setLineWidth(Math.max(shape.strokeWidth, 0.1f));
                stream.setLineCapStyle(1);
                stream.setLineJoinStyle(1);
                if (shape.strokeDashArray != null && shape.strokeDashArray.length > 0) {
                    float[] dash = new float[shape.strokeDashArray.length];
                    for (int i = 0; i < dash.length; i++) {
                        dash[i] = shape.strokeDashArray[i];
                    }
                    stream.setLineDashPattern(dash, shape.strokeDashPhase);
                }
                if (figure && shape.type == PdfShape.SQUARE) {
                    RectF r = shape.rect;
                    stream.addRect(r.left, pageHeight - r.bottom, r.width(), r.height());
                } else if (figure) {
                    addOval(stream, shape.rect, pageHeight);
                } else {
                    stream.moveTo(xy[0], pageHeight - xy[1]);
                    for (int i = 2; i + 1 < xy.length; i += 2) {
                        stream.lineTo(xy[i], pageHeight - xy[i + 1]);
                    }
                    if (shape.type == PdfShape.POLYGON) {
                        stream.closePath();
                    }
                }
                stream.stroke();
            }
            return true;
        } catch (IOException e) {
            log("write shape " + shape.id, e);
            return false;
        }
    }

    /**
     * The oval inscribed in the rect, as four Bezier quarter arcs.
     */
    private static void addOval(PDPageContentStream stream, RectF r, float pageHeight) throws IOException {
        float cx = r.centerX(), cy = pageHeight - r.centerY(), rx = r.width() / 2, ry = r.height() / 2;
        float kx = rx * 0.5523f, ky = ry * 0.5523f;
        stream.moveTo(cx + rx, cy);
        stream.curveTo(cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry);
        stream.curveTo(cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy);
        stream.curveTo(cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry);
        stream.curveTo(cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy);
        stream.closePath();
    }

    /**
     * x, y pairs of the shape: its vertices, or the positions of its real points (five values a
     * point), or its point list.
     */
    private static float[] pathPoints(PdfShape shape) {
        if (shape.vertices != null && shape.vertices.length >= 2) {
            return shape.vertices;
        }
        if (shape.realPoints != null && shape.realPoints.length >= 5) {
            float[] xy = new float[shape.realPoints.length / 5 * 2];
            for (int i = 0, j = 0; i + 4 < shape.realPoints.length; i += 5) {
                xy[j++] = shape.realPoints[i];
                xy[j++] = shape.realPoints[i + 1];
            }
            return xy;
        }
        return PdfPoint.verticesFromPoints(shape.points);
    }

    private boolean writeText(PDPage page, PdfShape shape, float pageHeight) throws IOException {
        if (shape.rect == null) {
            return false;
        }
        PDAnnotationMarkup annotation = new PDAnnotationMarkup();
        annotation.getCOSObject().setName(COSName.SUBTYPE, "FreeText");
        RectF r = shape.rect;
        annotation.setRectangle(new PDRectangle(r.left, pageHeight - r.bottom, r.width(), r.height()));
        annotation.setContents(shape.text);
        if (shape.richText == null) {
            shape.richText = PdfRichTextBuilder.createFromFreeTextShape(shape).build();
        }
        annotation.setRichContents(shape.richText);
        annotation.setAnnotationName(shape.id);
        page.getAnnotations().add(annotation);
        return true;
    }

    public boolean save() {
        return filePath != null && saveAs(filePath, false);
    }

    public boolean saveAs(String path, boolean incremental) {
        if (document == null) {
            return false;
        }
        try {
            writeOutline();
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(path + ".saving");
            document.save(temp);
            if (!temp.renameTo(file)) {
                file.delete();
                return temp.renameTo(file);
            }
            return true;
        } catch (IOException e) {
            log("save " + path, e);
            return false;
        }
    }

    private PDDocumentInformation info() {
        return document.getDocumentInformation();
    }

    public void setAuthor(String author) {
        if (document != null) {
            info().setAuthor(author);
        }
    }

    public void setCreator(String creator) {
        if (document != null) {
            info().setCreator(creator);
        }
    }

    public void setTitle(String title) {
        if (document != null) {
            info().setTitle(title);
        }
    }

    public String getOnyxTagMetadata(String key) {
        return document == null ? null : info().getCustomMetadataValue(META_PREFIX + key);
    }

    public boolean setOnyxTagMetadata(String key, String value) {
        if (document == null) {
            return false;
        }
        info().setCustomMetadataValue(META_PREFIX + key, value);
        return true;
    }

    public void setTableOfContent(PdfTocEntry[] entries) {
        tocEntries.clear();
        if (entries != null) {
            for (PdfTocEntry entry : entries) {
                tocEntries.add(entry);
            }
        }
    }

    private void writeOutline() {
        if (tocEntries.isEmpty()) {
            return;
        }
        PDDocumentOutline outline = new PDDocumentOutline();
        for (PdfTocEntry entry : tocEntries) {
            addOutlineItem(outline, entry);
        }
        document.getDocumentCatalog().setDocumentOutline(outline);
    }

    private void addOutlineItem(PDOutlineNode parent, PdfTocEntry entry) {
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(entry.getTitle());
        PDPage page = page(entry.getPage());
        if (page != null) {
            PDPageFitDestination destination = new PDPageFitDestination();
            destination.setPage(page);
            item.setDestination(destination);
        }
        parent.addLast(item);
        if (entry.getChildren() != null) {
            for (PdfTocEntry child : entry.getChildren()) {
                addOutlineItem(item, child);
            }
        }
    }

    /**
     * The page an outline entry of the open document points at, found by its title.
     */
    public int getTocEntryDestPage(PdfTocEntry entry) {
        if (document == null || document.getDocumentCatalog().getDocumentOutline() == null) {
            return PdfTocEntry.INVALID_PAGE;
        }
        for (PDOutlineItem item : document.getDocumentCatalog().getDocumentOutline().children()) {
            int page = findDestPage(item, entry.getTitle());
            if (page != PdfTocEntry.INVALID_PAGE) {
                return page;
            }
        }
        return PdfTocEntry.INVALID_PAGE;
    }

    private int findDestPage(PDOutlineItem item, String title) {
        try {
            if (title != null && title.equals(item.getTitle()) && item.getDestination() instanceof PDPageDestination) {
                return ((PDPageDestination) item.getDestination()).retrievePageNumber();
            }
        } catch (IOException e) {
            log("toc", e);
        }
        for (PDOutlineItem child : item.children()) {
            int page = findDestPage(child, title);
            if (page != PdfTocEntry.INVALID_PAGE) {
                return page;
            }
        }
        return PdfTocEntry.INVALID_PAGE;
    }

}
