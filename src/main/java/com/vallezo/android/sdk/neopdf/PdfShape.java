/*
 * A serializable, mutable record of one annotation shape on a page, where the integer type code
 * decides which fields matter: vertices or points for line-like shapes, realPoints and
 * renderPoints for strokes, text and font fields for free text, and resource fields for images.
 * Shapes come from three routes, all through this class's static methods: the deprecated
 * createFrom* factories, which fill type-specific fields through the private constructor; the
 * parameterless create*Shape factories followed by chained setters; or addToList, which unpacks a
 * flat float array into PdfPoint objects and appends the built shape to a caller's list. equals
 * compares a fixed set of shared fields and, for point-based types, can derive point arrays from
 * the points list. toString gives a short summary, and toInfoString dumps most attributes with
 * colors in hex.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.MatrixUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PdfShape implements Serializable {
    /**
     * Values for lineArrowDirection; BOTH is the sum of START and END (1 + 2 = 3).
     */
    public static final int LINE_ARROW_NONE = 0;
    public static final int LINE_ARROW_START = 1;
    public static final int LINE_ARROW_END = 2;
    public static final int LINE_ARROW_BOTH = 3;

    /**
     * Values for textAlign; an unset textAlign is 0 and so reads as left.
     */
    public static final int TEXT_ALIGN_LEFT = 0;
    public static final int TEXT_ALIGN_CENTER = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;

    /**
     * Type codes stored in type and tested by equals; they run from 1 to 17, and no constant uses
     * 12.
     */
    public static final int LINE = 1;
    public static final int POLYLINE = 2;
    public static final int POLYGON = 3;
    public static final int SQUARE = 4;
    public static final int CIRCLE = 5;
    public static final int BRUSH_STROKE = 6;
    public static final int FREE_TEXT = 7;
    public static final int IMAGE = 8;
    public static final int OVERLAY_ERASER = 9;
    public static final int AREA_ERASER = 10;
    public static final int NEO_BRUSH_STROKE = 11;
    public static final int MARKER_STROKE = 13;
    public static final int CHARCOAL_STROKE = 14;
    public static final int WAVY_LINE = 15;
    public static final int PENCIL_STROKE = 16;
    public static final int STAMP = 17;

    public int type;
    public String id;
    public String objId;
    public String groupId;
    public String pageId;
    public String layerId;
    public String author;
    public RectF rect;
    /**
     * Stroke color as a packed ARGB int, written by setStrokeColor and shown in hex by
     * toInfoString.
     */
    public int color;
    public float strokeWidth;

    /**
     * Set only through setStrokeDashArray; it is left out of equals, toString and toInfoString.
     */
    public int[] strokeDashArray;
    public int strokeDashPhase;

    /**
     * Holds one of the LINE_ARROW_* values and starts as LINE_ARROW_NONE.
     */
    public int lineArrowDirection = LINE_ARROW_NONE;

    /**
     * Starts transparent; only the polygon, square, circle, area-eraser and overlay-eraser legacy
     * factories set it, and addToList forces it back to transparent.
     */
    public int fillColor = Color.TRANSPARENT;

    /**
     * Flat float form of the transform; the legacy constructor converts an android Matrix with
     * MatrixUtils.getMatrixValue, while setMatrix stores the given array reference as is.
     */
    public float[] matrix;

    /**
     * Starts as an empty list, but setPoints can replace it with null, which toString guards
     * against by reporting a size of 0.
     */
    public List<PdfPoint> points = new ArrayList<>();
    /**
     * Filled by the line, polyline, polygon, eraser and pencil legacy factories; for LINE it holds
     * startX, startY, endX, endY in that order.
     */
    public float[] vertices;
    /**
     * Set by the brush, neo-brush, marker and charcoal legacy factories; equals prefers this array
     * and derives one from points only when it is null.
     */
    public float[] realPoints;
    public float[] renderPoints;

    /**
     * Set only by the image and charcoal legacy factories or by setBitmap.
     */
    public Bitmap bitmap;

    public String text;
    public String richText;

    public String fontName;
    /**
     * Defaults of 12 for size and black for text color apply unless a factory or setter overrides
     * them.
     */
    public float fontSize = 12f;
    public int fontcolor = Color.BLACK;
    public boolean isTextBold;
    public boolean isTextItalic;
    public boolean isTextUnderline;
    /**
     * Expected to hold a TEXT_ALIGN_* value.
     */
    public int textAlign;
    public PdfTextRun[] textRuns;

    /**
     * resourceId takes part in equals, but resourceBuf appears in neither equals nor either string
     * form.
     */
    public String resourceId;
    public byte[] resourceBuf;

    public int imageWidth;
    public int imageHeight;

    /**
     * Both attribute strings take part in equals, so two shapes differing only here are unequal.
     */
    public String extraAttr;
    public String customAttr;

    /**
     * Leaves every field at its default; with both constructors private, new shapes can only be
     * made through this class's static methods.
     */
    private PdfShape() {
    }

    /**
     * Used only by the deprecated factories; objId, groupId, pageId and author stay null and
     * points stays an empty list.
     */
    private PdfShape(int type, String id, String layerId, RectF rect, int color, float strokeWidth,
                     Matrix matrix, String extraAttr) {
        this.type = type;
        this.id = id;
        this.layerId = layerId;
        this.rect = rect;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.matrix = MatrixUtils.getMatrixValue(matrix);
        this.extraAttr = extraAttr;
    }

    /**
     * Builds a fully populated shape in one call and appends it to the given list, which must be
     * non-null and modifiable. The points array is flat, five floats per point; its length must be
     * a multiple of five, or the last partial group reads past the end of the array. For example,
     * a 10-element array yields two PdfPoints, built from indices 0–4 and 5–9.
     */
    public static void addToList(List<PdfShape> list, int type, String id, String objId, String groupId,
                                 String pageId, String layerId, String author, RectF rect, int color, float strokeWidth,
                                 float[] matrix, String extraAttr, String customAttr, float[] points, String text,
                                 String richText, String fontName, float fontSize, int fontcolor, boolean isTextBold,
                                 boolean isTextItalic, boolean isTextUnderline, int textAlign, String resourceId,
                                 byte[] resourceBuf, int imageWidth, int imageHeight) {
        // A null points array leaves the shape with an empty list rather than null.
        List<PdfPoint> pointList = new ArrayList<>();
        if (points != null) {
            for (int i = 0; i < points.length; i += 5) {
                // The first four floats go to PdfPoint unchanged; the fifth is narrowed with a
                // (long) cast, which drops any fractional part.
                pointList.add(new PdfPoint(points[i], points[i + 1], points[i + 2], points[i + 3], (long) points[i + 4]));
            }
        }
        // fillColor is forced to transparent here; strokeDashArray, lineArrowDirection, vertices,
        // realPoints, renderPoints, bitmap and textRuns keep their defaults.
        PdfShape shape = new PdfShape()
                .setType(type)
                .setId(id)
                .setObjId(objId)
                .setGroupId(groupId)
                .setPageId(pageId)
                .setLayerId(layerId)
                .setAuthor(author)
                .setRect(rect)
                .setStrokeColor(color)
                .setStrokeWidth(strokeWidth)
                .setFillColor(Color.TRANSPARENT)
                .setMatrix(matrix)
                .setExtraAttr(extraAttr)
                .setCustomAttr(customAttr)
                .setPoints(pointList)
                .setText(text)
                .setRichText(richText)
                .setFontName(fontName)
                .setFontSize(fontSize)
                .setFontcolor(fontcolor)
                .setTextBold(isTextBold)
                .setTextItalic(isTextItalic)
                .setTextUnderline(isTextUnderline)
                .setTextAlign(textAlign)
                .setResourceId(resourceId)
                .setResourceBuf(resourceBuf)
                .setImageWidth(imageWidth)
                .setImageHeight(imageHeight);
        list.add(shape);
    }

    @Deprecated
    public static PdfShape createFromLine(String id, String layerId, RectF rect, int color, float strokeWidth,
                                          Matrix matrix, String extraAttr, float startX, float startY, float endX,
                                          float endY) {
        PdfShape shape = new PdfShape(LINE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        // Line endpoints go into a four-slot array, start point first, then end point.
        shape.vertices = new float[4];
        shape.vertices[0] = startX;
        shape.vertices[1] = startY;
        shape.vertices[2] = endX;
        shape.vertices[3] = endY;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromPolyLine(String id, String layerId, RectF rect, int color, float strokeWidth,
                                              Matrix matrix, String extraAttr, float[] vertices) {
        PdfShape shape = new PdfShape(POLYLINE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        // The caller's array reference is stored, not copied, so later writes to it change this
        // shape.
        shape.vertices = vertices;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromPolygon(String id, String layerId, RectF rect, int color, float strokeWidth,
                                             Matrix matrix, String extraAttr, float[] vertices, int fillColor) {
        PdfShape shape = new PdfShape(POLYGON, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.fillColor = fillColor;
        shape.vertices = vertices;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromSquare(String id, String layerId, RectF rect, int color, float strokeWidth,
                                            Matrix matrix, String extraAttr, int fillColor) {
        PdfShape shape = new PdfShape(SQUARE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.fillColor = fillColor;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromCircle(String id, String layerId, RectF rect, int color, float strokeWidth,
                                            Matrix matrix, String extraAttr, int fillColor) {
        PdfShape shape = new PdfShape(CIRCLE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.fillColor = fillColor;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromBrushStroke(String id, String layerId, RectF rect, int color, float strokeWidth,
                                                 Matrix matrix, String extraAttr, float[] realPoints, float[] renderPoints) {
        PdfShape shape = new PdfShape(BRUSH_STROKE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.realPoints = realPoints;
        shape.renderPoints = renderPoints;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromFreeText(String id, String layerId, RectF rect, int color, float strokeWidth,
                                              Matrix matrix, String extraAttr, String text, int fontcolor,
                                              PdfTextRun[] textRuns) {
        // richText is built last, after text, fontcolor and textRuns are assigned, so those values
        // are already on the shape when it is passed to PdfRichTextBuilder.
        PdfShape shape = new PdfShape(FREE_TEXT, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.text = text;
        shape.fontcolor = fontcolor;
        shape.textRuns = textRuns;
        shape.richText = PdfRichTextBuilder.createFromFreeTextShape(shape).build();
        return shape;
    }

    @Deprecated
    public static PdfShape createFromImage(String id, String layerId, RectF rect, Matrix matrix, String extraAttr,
                                           String resourceId, Bitmap bitmap) {
        // Images get a transparent stroke color and zero stroke width regardless of the caller.
        PdfShape shape = new PdfShape(IMAGE, id, layerId, rect, Color.TRANSPARENT, 0, matrix, extraAttr);
        shape.resourceId = resourceId;
        shape.bitmap = bitmap;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromOverlayEraser(String id, String layerId, RectF rect, float strokeWidth,
                                                   Matrix matrix, String extraAttr, float[] vertices) {
        // Stroke and fill are both fixed to white; this factory takes no color parameter.
        PdfShape shape = new PdfShape(OVERLAY_ERASER, id, layerId, rect, Color.WHITE, strokeWidth, matrix, extraAttr);
        shape.vertices = vertices;
        shape.fillColor = Color.WHITE;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromAreaEraser(String id, String layerId, RectF rect, int color, float strokeWidth,
                                                Matrix matrix, String extraAttr, float[] vertices, int fillColor) {
        PdfShape shape = new PdfShape(AREA_ERASER, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.fillColor = fillColor;
        shape.vertices = vertices;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromNeoBrushStroke(String id, String layerId, RectF rect, int color,
                                                    float strokeWidth, Matrix matrix, String extraAttr,
                                                    float[] realPoints, float[] renderPoints) {
        PdfShape shape = new PdfShape(NEO_BRUSH_STROKE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.realPoints = realPoints;
        shape.renderPoints = renderPoints;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromMarkerStroke(String id, String layerId, RectF rect, int color, float strokeWidth,
                                                  Matrix matrix, String extraAttr, float[] realPoints, float[] renderPoints) {
        PdfShape shape = new PdfShape(MARKER_STROKE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.realPoints = realPoints;
        shape.renderPoints = renderPoints;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromCharcoalStroke(String id, String layerId, RectF rect, int color, float strokeWidth,
                                                    Matrix matrix, String extraAttr, float[] realPoints, Bitmap bitmap) {
        // Charcoal keeps realPoints together with a bitmap and sets no renderPoints, unlike the
        // other stroke factories.
        PdfShape shape = new PdfShape(CHARCOAL_STROKE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.realPoints = realPoints;
        shape.bitmap = bitmap;
        return shape;
    }

    @Deprecated
    public static PdfShape createFromPencilStroke(String id, String layerId, RectF rect, int color, float strokeWidth,
                                                  Matrix matrix, String extraAttr, float[] vertices) {
        PdfShape shape = new PdfShape(PENCIL_STROKE, id, layerId, rect, color, strokeWidth, matrix, extraAttr);
        shape.vertices = vertices;
        return shape;
    }

    /**
     * Each parameterless factory below only sets type; the caller fills in everything else with
     * the chained setters.
     */
    public static PdfShape createLineShape() {
        return new PdfShape().setType(LINE);
    }

    public static PdfShape createPolyLineShape() {
        return new PdfShape().setType(POLYLINE);
    }

    public static PdfShape createPolygonShape() {
        return new PdfShape().setType(POLYGON);
    }

    public static PdfShape createSquareShape() {
        return new PdfShape().setType(SQUARE);
    }

    public static PdfShape createCircleShape() {
        return new PdfShape().setType(CIRCLE);
    }

    public static PdfShape createBrushStrokeShape() {
        return new PdfShape().setType(BRUSH_STROKE);
    }

    /**
     * Free text explicitly gets a transparent stroke color.
     */
    public static PdfShape createFreeTextShape() {
        PdfShape shape = new PdfShape().setType(FREE_TEXT);
        shape.color = Color.TRANSPARENT;
        return shape;
    }

    public static PdfShape createImageShape() {
        return new PdfShape().setType(IMAGE);
    }

    public static PdfShape createOverlayEraserShape() {
        return new PdfShape().setType(OVERLAY_ERASER);
    }

    public static PdfShape createAreaEraserShape() {
        return new PdfShape().setType(AREA_ERASER);
    }

    public static PdfShape createNeoBrushStrokeShape() {
        return new PdfShape().setType(NEO_BRUSH_STROKE);
    }

    public static PdfShape createMarkerStrokeShape() {
        return new PdfShape().setType(MARKER_STROKE);
    }

    public static PdfShape createCharcoalStrokeShape() {
        return new PdfShape().setType(CHARCOAL_STROKE);
    }

    public static PdfShape createWavyLineShape() {
        return new PdfShape().setType(WAVY_LINE);
    }

    public static PdfShape createPencilStrokeShape() {
        return new PdfShape().setType(PENCIL_STROKE);
    }

    public static PdfShape createStampShape() {
        return new PdfShape().setType(STAMP);
    }

    /**
     * Dumps most fields for diagnostics, with color, fillColor and fontcolor in hex;
     * Integer.toHexString prints negative ints unsigned, so opaque red (0xFFFF0000) shows as
     * ffff0000. It leaves out points, vertices, realPoints, renderPoints, bitmap, textRuns,
     * strokeDashArray and resourceBuf.
     */
    public String toInfoString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PdfShape{")
                .append("type=").append(type)
                .append(", id='").append(id).append('\'')
                .append(", objId='").append(objId).append('\'')
                .append(", groupId='").append(groupId).append('\'')
                .append(", pageId='").append(pageId).append('\'')
                .append(", layerId='").append(layerId).append('\'')
                .append(", author='").append(author).append('\'')
                .append(", rect=").append(rect)
                .append(", color=").append(Integer.toHexString(color))
                .append(", strokeWidth=").append(strokeWidth)
                .append(", strokeDashPhase=").append(strokeDashPhase)
                .append(", lineArrowDirection=").append(lineArrowDirection)
                .append(", fillColor=").append(Integer.toHexString(fillColor))
                .append(", matrix=").append(Arrays.toString(matrix))
                .append(", extraAttr='").append(extraAttr).append('\'')
                .append(", customAttr='").append(customAttr).append('\'')
                .append(", text='").append(text).append('\'')
                .append(", richText='").append(richText).append('\'')
                .append(", fontName='").append(fontName).append('\'')
                .append(", fontSize=").append(fontSize)
                .append(", fontcolor=").append(Integer.toHexString(fontcolor))
                .append(", isTextBold=").append(isTextBold)
                .append(", isTextItalic=").append(isTextItalic)
                .append(", isTextUnderline=").append(isTextUnderline)
                .append(", textAlign=").append(textAlign)
                .append(", resourceId='").append(resourceId).append('\'')
                .append(", imageWidth=").append(imageWidth)
                .append(", imageHeight=").append(imageHeight)
                .append('}');
        return builder.toString();
    }

    @Override
    public String toString() {
        // Shorter than toInfoString: color is printed in decimal, and points are reported only by
        // count.
        StringBuilder builder = new StringBuilder();
        builder.append("type:")
                .append(type)
                .append(",pageId:")
                .append(pageId)
                .append(",id:")
                .append(id)
                .append(",objId:")
                .append(objId)
                .append(",groupId:")
                .append(groupId)
                .append(",layerId:")
                .append(layerId)
                .append(",author: ")
                .append(author)
                .append(",rect:")
                .append(rect == null ? "null" : rect.toString())
                .append(",color:")
                .append(color)
                .append(",strokeWidth:")
                .append(strokeWidth)
                .append(",points size:")
                .append(points == null ? 0 : points.size());
        return builder.toString();
    }

    /**
     * Compares type, id, groupId, layerId, author, color, strokeWidth, matrix, extraAttr,
     * customAttr, text, fontcolor and resourceId; objId, pageId, rect, fillColor and the font
     * style fields play no part. The point checks below only run for the types they list.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        // Matching on exact class means an instance of a subclass never equals a PdfShape.
        if (obj != null && PdfShape.class == obj.getClass()) {
            PdfShape other = (PdfShape) obj;
            boolean result = EqualsUtils.equals(type, other.type)
                    && EqualsUtils.equals(id, other.id)
                    && EqualsUtils.equals(groupId, other.groupId)
                    && EqualsUtils.equals(layerId, other.layerId)
                    && EqualsUtils.equals(author, other.author)
                    && EqualsUtils.equals(color, other.color)
                    && EqualsUtils.equals(strokeWidth, other.strokeWidth)
                    && EqualsUtils.equals(matrix, other.matrix)
                    && EqualsUtils.equals(extraAttr, other.extraAttr)
                    && EqualsUtils.equals(customAttr, other.customAttr)
                    && EqualsUtils.equals(text, other.text)
                    && EqualsUtils.equals(fontcolor, other.fontcolor)
                    && EqualsUtils.equals(resourceId, other.resourceId);
            // The type-specific checks follow this shape's type; if the two types differ, result
            // is already false.
            int type = this.type;
            if (type == PdfShape.POLYLINE
                    || type == PdfShape.OVERLAY_ERASER
                    || type == PdfShape.POLYGON
                    || type == PdfShape.AREA_ERASER
                    || type == PdfShape.PENCIL_STROKE) {
                // Runs only when the realPoints arrays differ. Each side then uses its own
                // realPoints if non-null, or else verticesFromPoints of its points list. For
                // example, with this.realPoints null and other.realPoints {1, 2, 3, 4}, this
                // side's derived array is compared against {1, 2, 3, 4}.
                if (!EqualsUtils.equals(realPoints, other.realPoints)) {
                    float[] realPoints = this.realPoints != null ? this.realPoints : PdfPoint.verticesFromPoints(points);
                    float[] otherRealPoints = other.realPoints != null ? other.realPoints : PdfPoint.verticesFromPoints(other.points);
                    result &= EqualsUtils.equals(realPoints, otherRealPoints);
                }
            }
            // Stroke types use the same fallback but derive from points with realPointsFromPoints;
            // LINE, SQUARE, CIRCLE, FREE_TEXT, IMAGE, WAVY_LINE and STAMP get no point comparison.
            if (type == PdfShape.BRUSH_STROKE
                    || type == PdfShape.NEO_BRUSH_STROKE
                    || type == PdfShape.MARKER_STROKE
                    || type == PdfShape.CHARCOAL_STROKE) {
                if (!EqualsUtils.equals(realPoints, other.realPoints)) {
                    float[] realPoints = this.realPoints != null ? this.realPoints : PdfPoint.realPointsFromPoints(points);
                    float[] otherRealPoints = other.realPoints != null ? other.realPoints : PdfPoint.realPointsFromPoints(other.points);
                    result &= EqualsUtils.equals(realPoints, otherRealPoints);
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Every setter assigns the given value, arrays and lists by reference, and returns this so
     * calls can be chained as addToList does.
     */
    public PdfShape setType(int type) {
        this.type = type;
        return this;
    }

    public PdfShape setId(String id) {
        this.id = id;
        return this;
    }

    public PdfShape setObjId(String objId) {
        this.objId = objId;
        return this;
    }

    public PdfShape setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public PdfShape setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public PdfShape setLayerId(String layerId) {
        this.layerId = layerId;
        return this;
    }

    public PdfShape setAuthor(String author) {
        this.author = author;
        return this;
    }

    public PdfShape setRect(RectF rect) {
        this.rect = rect;
        return this;
    }

    /**
     * Writes the color field, the stroke color that toString and equals read.
     */
    public PdfShape setStrokeColor(int color) {
        this.color = color;
        return this;
    }

    public PdfShape setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PdfShape setStrokeDashArray(int[] strokeDashArray) {
        this.strokeDashArray = strokeDashArray;
        return this;
    }

    public PdfShape setStrokeDashPhase(int strokeDashPhase) {
        this.strokeDashPhase = strokeDashPhase;
        return this;
    }

    public PdfShape setLineArrowDirection(int lineArrowDirection) {
        this.lineArrowDirection = lineArrowDirection;
        return this;
    }

    public PdfShape setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PdfShape setMatrix(float[] matrix) {
        this.matrix = matrix;
        return this;
    }

    /**
     * Accepts null, replacing the default empty list.
     */
    public PdfShape setPoints(List<PdfPoint> points) {
        this.points = points;
        return this;
    }

    public PdfShape setVertices(float[] vertices) {
        this.vertices = vertices;
        return this;
    }

    public PdfShape setRealPoints(float[] realPoints) {
        this.realPoints = realPoints;
        return this;
    }

    public PdfShape setRenderPoints(float[] renderPoints) {
        this.renderPoints = renderPoints;
        return this;
    }

    public PdfShape setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public PdfShape setText(String text) {
        this.text = text;
        return this;
    }

    public PdfShape setRichText(String richText) {
        this.richText = richText;
        return this;
    }

    public PdfShape setFontName(String fontName) {
        this.fontName = fontName;
        return this;
    }

    public PdfShape setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public PdfShape setFontcolor(int fontcolor) {
        this.fontcolor = fontcolor;
        return this;
    }

    public PdfShape setTextBold(boolean isTextBold) {
        this.isTextBold = isTextBold;
        return this;
    }

    public PdfShape setTextItalic(boolean isTextItalic) {
        this.isTextItalic = isTextItalic;
        return this;
    }

    public PdfShape setTextUnderline(boolean isTextUnderline) {
        this.isTextUnderline = isTextUnderline;
        return this;
    }

    public PdfShape setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        return this;
    }

    public PdfShape setTextRuns(PdfTextRun[] textRuns) {
        this.textRuns = textRuns;
        return this;
    }

    public PdfShape setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public PdfShape setResourceBuf(byte[] resourceBuf) {
        this.resourceBuf = resourceBuf;
        return this;
    }

    public PdfShape setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public PdfShape setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public PdfShape setExtraAttr(String extraAttr) {
        this.extraAttr = extraAttr;
        return this;
    }

    public PdfShape setCustomAttr(String customAttr) {
        this.customAttr = customAttr;
        return this;
    }
}
