/*
 * Static helpers for the note's shapes. They derive polygon and trapezoid vertices from the first
 * and last points of a drag, build cursor, eraser and free-drawing shapes from drawing arguments,
 * and answer hit tests using point-to-segment distances, circle tests against rectangles and
 * ellipses, and hashed point matching. Copying writes the shapes to a JSON file under the copy
 * directory and puts that file's path in a clipboard Intent extra, which the paste helpers read
 * back. Page rendering loads the page, updates the RenderContext, then draws each unfiltered shape
 * on its layer's canvas, with an optional abort flag. The only shared mutable state is the
 * coefficient tables that iterate, collide's refinement step, fills on first use.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.ArraySet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.data.note.NoteConstant;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.notedata.R;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.NewShapeDataProvider;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.TransformRectF;
import com.vallezo.android.sdk.scribble.data.bean.EraseArgs;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MathUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static. Apart from constants, the only mutable state is the coefficient tables
 * and their flag declared after iterate, and all callers share them.
 */
public class ShapeUtils {
    private static final String TAG = "ShapeUtils";
    /**
     * Passed with COORDINATE_HASH_PRECISION to TouchPoint.getTouchPointCoordinatesHashCode. Every
     * hash made here therefore uses the same settings, so hitTest can compare stored shape points
     * and incoming touch points by hash.
     */
    private static final int COORDINATE_HASH_SCALE = 10000;
    private static final int COORDINATE_HASH_PRECISION = 3;
    /**
     * Evaluated once, when the class is first loaded, so the storage directory is read at that
     * moment. The trailing separator lets callers append names directly, as NOTE_IMAGE_LOCATION
     * does.
     */
    public static final String EXTERNAL_STORAGE_DIR = EnvironmentUtil.getExternalStorageDirectory().getPath() + File.separator;
    public static final String NOTE_IMAGE_LOCATION = EXTERNAL_STORAGE_DIR + "Pictures" + File.separator + "Note" + File.separator;
    /**
     * Loop bound in degrees for circleEllipseHitTest. That method steps by 4, so it samples 90
     * points on the circle: 0, 4, ..., 356.
     */
    public static final int ELLIPSE_HIT_TEST_POINTS = 360;
    /**
     * Width of the accepted band above 1 for the normalized ellipse value in circleEllipseHitTest.
     * A sample counts only when that value is between 1 and 1.5 inclusive.
     */
    public static final float ELLIPSE_HIT_TEST_DIFF_VALUE = 0.5f;

    /**
     * The centre keeps the start point's x and takes the midpoint of the two y values, and the
     * radius reaches the end point. Example: start (100,100), end (150,200) gives centre
     * (100,150), radius sqrt(50²+50²) ≈ 70.7, and with 6 edges the vertices are 60 apart in angle.
     */
    private static TouchPointList buildPolygonPoints(final TouchPoint startPoint, final TouchPoint endPoint, int edges) {
        TouchPointList polygonPoints = new TouchPointList();
        TouchPoint touchPoint = new TouchPoint(startPoint.getX(), (startPoint.getY() + endPoint.getY()) / 2);
        float radius = (float) MathUtils.distance(touchPoint.getX(), touchPoint.getY(), endPoint.getX(), endPoint.getY());
        // With edges of zero, 360f/0 is Infinity, but the loop never runs, so zero or negative
        // edges yield an empty list rather than an exception.
        float angleSpace = 360f / edges;
        for (int index = 0; index < edges; index++) {
            polygonPoints.add(getPolygonPointF(touchPoint, radius, angleSpace, index));
        }
        return polygonPoints;
    }

    /**
     * Builds a two-point list, start then end, from raw coordinates. Fields other than x and y
     * stay at the TouchPoint default constructor's values.
     */
    public static void addShapePoints(final Shape shape, float x1, float y1, float x2, float y2) {
        TouchPointList touchPointList = new TouchPointList();
        TouchPoint point1 = new TouchPoint();
        point1.x = x1;
        point1.y = y1;
        TouchPoint point2 = new TouchPoint();
        point2.x = x2;
        point2.y = y2;
        touchPointList.add(point1);
        touchPointList.add(point2);
        shape.addPoints(touchPointList);
    }

    /**
     * The angle is angleSpace times index in the same degree units that buildPolygonPoints derives
     * from 360/edges; for example, angleSpace 60 and index 3 give 180. x adds the MathUtils.sin
     * term and y subtracts the MathUtils.cos term, and y grows downward on an Android canvas.
     */
    public static TouchPoint getPolygonPointF(TouchPoint center, float radius, float angleSpace, int index) {
        float angle = angleSpace * index;
        float x = center.getX() + MathUtils.sin(radius, angle);
        float y = center.getY() - MathUtils.cos(radius, angle);
        return new TouchPoint(x, y);
    }

    /**
     * Returns a new list that is never null. It stays empty when the snapshot has no audio shapes;
     * otherwise it holds the resources loaded for the resource ids those shapes reference.
     */
    public static List<ResourceModel> loadAudioShapeResource(final String snapshotId) {
        List<ResourceModel> resourceDataList = new ArrayList<>();
        List<NewShapeModel> shapeDataList = NewShapeDataProvider.loadAudioShapeList(snapshotId);
        if (CollectionUtils.isNonBlank(shapeDataList)) {
            final List<String> audioResourceId = NewShapeModel.getAudioResourceIds(shapeDataList);
            CollectionUtils.safeAddAll(resourceDataList, ResourceDataProvider.loadAudioResource(audioResourceId));
        }
        return resourceDataList;
    }

    /**
     * For every group entry, each shape whose unique id appears in that group's id list gets the
     * group id. A shape listed under several groups ends with whichever group the map iterates
     * last. Null arguments make this a no-op.
     */
    public static void bindShapeGroupId(final List<Shape> shapes, final Map<String, List<String>> groupIdToShapeId) {
        if (shapes == null || groupIdToShapeId == null) {
            return;
        }
        for (Map.Entry<String, List<String>> idMapEntry : groupIdToShapeId.entrySet()) {
            final String groupId = idMapEntry.getKey();
            final List<String> shapeIdList = idMapEntry.getValue();
            for (Shape shape : shapes) {
                if (shapeIdList.contains(shape.getShapeUniqueId())) {
                    shape.setGroupId(groupId);
                }
            }
        }
    }

    /**
     * Returns true only for an image shape that already carries a resource, after making sure that
     * resource is stored. It returns true whether or not a copy was needed.
     */
    public static boolean verifyAddImageResource(Shape shape, final String fromPath) {
        if (isImageShape(shape) && shape.getResource() != null) {
            ensureShapeResource(shape, fromPath);
            return true;
        }
        return false;
    }

    /**
     * Returns early when the resource id is non-blank, a stored record exists for it and that
     * record's file is on disk. In every other case the resource is loaded again from fromPath and
     * saved.
     */
    private static void ensureShapeResource(Shape shape, final String fromPath) {
        String resourceId = shape.getResource().getUniqueId();
        ResourceModel resourceModel = ResourceDataProvider.load(resourceId);
        if (StringUtils.isNotBlank(resourceId) && resourceModel != null && FileUtils.fileExist(resourceModel.getPath())) {
            return;
        }
        // The saved resource replaces the shape's resource, so later reads of shape.getResource()
        // see the stored copy's id and path.
        ShapeResource model = ResourceDataProvider.loadAndSaveResource(fromPath, shape.getResource().getPath(), shape.getResource().getType());
        shape.setResource(model);
    }

    public static TouchPointList calculatePolygonPoints(final TouchPoint startPoint, final TouchPoint endPoint, int edges) {
        return buildPolygonPoints(startPoint, endPoint, edges);
    }

    /**
     * Uses only the first point (down) and last point (up) of the stroke. A null or empty list
     * returns a new empty list, and a one-point list passes the same point as both start and end.
     */
    public static TouchPointList calculatePolygonPoints(final TouchPointList touchList, int polygonEdges) {
        final TouchPointList startPointList = new TouchPointList();
        if (touchList == null || touchList.size() < 1) {
            return startPointList;
        }
        final TouchPoint startTouchPoint = getDownPoint(touchList);
        final TouchPoint endTouchPoint = getUpPoint(touchList);
        return calculatePolygonPoints(startTouchPoint, endTouchPoint, polygonEdges);
    }

    public static TouchPointList calculateTrapezoidPoints(final TouchPoint startPoint, final TouchPoint endPoint) {
        TouchPointList trapezoidPoints = new TouchPointList();
        // width is signed: a drag to the left makes it negative. Example: start (100,50), end
        // (160,120) gives width 60 and points (130,50), (160,120), (40,120), (70,50), then
        // (130,50) again, so the fifth point repeats the first and closes the outline.
        float width = endPoint.getX() - startPoint.getX();
        // top point
        TouchPoint topPoint = new TouchPoint(startPoint.getX() + width / 2, startPoint.getY());
        // right-up point
        TouchPoint rightUpPoint = new TouchPoint(endPoint.getX(), endPoint.getY());
        // right-down point
        TouchPoint rightDownPoint = new TouchPoint(startPoint.getX() - width, endPoint.getY());
        // left-up point
        TouchPoint leftUpPoint = new TouchPoint(startPoint.getX() - width / 2, startPoint.getY());
        // add top
        trapezoidPoints.add(topPoint);
        // add right-up point
        trapezoidPoints.add(rightUpPoint);
        // add right-down point
        trapezoidPoints.add(rightDownPoint);
        // add left-up point
        trapezoidPoints.add(leftUpPoint);
        // add top point
        trapezoidPoints.add(new TouchPoint(startPoint.getX() + width / 2, startPoint.getY()));
        return trapezoidPoints;
    }

    public static TouchPointList calculateTrapezoidPoints(final TouchPointList touchList) {
        final TouchPointList startPointList = new TouchPointList();
        if (touchList == null || touchList.size() < 1) {
            return startPointList;
        }
        final TouchPoint startTouchPoint = getDownPoint(touchList);
        final TouchPoint endTouchPoint = getUpPoint(touchList);
        return calculateTrapezoidPoints(startTouchPoint, endTouchPoint);
    }

    /**
     * Requires a non-empty list; callers such as calculatePolygonPoints check the size first.
     */
    public static TouchPoint getDownPoint(final TouchPointList touchList) {
        return touchList.get(0);
    }

    /**
     * Math.max only keeps the index from going negative: an empty list still reaches get(0), so
     * callers must pass at least one point.
     */
    public static TouchPoint getUpPoint(final TouchPointList touchList) {
        return touchList.get(Math.max(0, touchList.size() - 1));
    }

    /**
     * Calculates the smallest distance from point P(x3, y3) to a line segment with endpoints A (x1,y1) and B (x2,y2)
        |AB| = sqrt((x1-x2)^2 + (y1-y2)^2)
        |AP| = sqrt((x1-x3)^2 + (y1-y3)^2)
        |BP| = sqrt((x2-x3)^2 + (y2-y3)^2)
     */
    public static double getSmallestDistanceOfPointToLine(float lineStartX, float lineStartY, float lineEndX, float lineEndY, float x, float y) {
        // Works only with the three side lengths of triangle P-A-B. It first checks whether the
        // angle at A or B is obtuse, in which case the closest point of the segment is that
        // endpoint; otherwise it returns the triangle's height over AB.
        double distanceOfPointAToPointB = MathUtils.distance(lineStartX, lineStartY, lineEndX, lineEndY);
        double distanceOfPointAToPointP = MathUtils.distance(lineStartX, lineStartY, x, y);
        double distanceOfPointBToPointP = MathUtils.distance(lineEndX, lineEndY, x, y);
        double squareOfPointBToPointP = distanceOfPointBToPointP * distanceOfPointBToPointP;
        double squareOfPointAToPointB = distanceOfPointAToPointB * distanceOfPointAToPointB;
        double squareOfPointAToPointP = distanceOfPointAToPointP * distanceOfPointAToPointP;

        // By the law of cosines, PB² ≥ AB² + AP² means the angle at A is at least 90°, so A is the
        // nearest point. Example: A(0,0), B(4,0), P(-3,0) gives 49 ≥ 16+9, so the result is 3.
        // When A and B coincide, AB is 0 and AP equals BP, so this branch returns AP and the
        // division at the end is never reached.
        if (squareOfPointBToPointP >= squareOfPointAToPointB + squareOfPointAToPointP) {
            return distanceOfPointAToPointP;
        }

        // The mirror case: the angle at B is at least 90°, so B is the nearest point of the
        // segment.
        if (squareOfPointAToPointP >= squareOfPointAToPointB + squareOfPointBToPointP) {
            return distanceOfPointBToPointP;
        }

        // Heron's formula: s is the half perimeter and area = sqrt(s(s−a)(s−b)(s−c)). Example:
        // A(0,0), B(4,0), P(2,3) gives sides 4, ≈3.606 and ≈3.606, s ≈ 5.606 and area ≈ 6.0.
        double distanceOfTrianglePABcl = (distanceOfPointAToPointB + distanceOfPointAToPointP + distanceOfPointBToPointP) / 2.0;
        double distanceOfTriangleSumPABcl = Math.sqrt((distanceOfTrianglePABcl - distanceOfPointBToPointP) *
                ((distanceOfTrianglePABcl - distanceOfPointAToPointP) * ((distanceOfTrianglePABcl - distanceOfPointAToPointB) * distanceOfTrianglePABcl)));

        // Height = 2·area/base. Continuing the example, 2·6/4 = 3, the vertical distance from P to
        // AB.
        return 2.0 * distanceOfTriangleSumPABcl / distanceOfPointAToPointB;
    }

    /**
     * The test is inclusive: a point exactly radius away from the segment counts as a hit.
     */
    public static boolean hitTestLine(float lineStartX, float lineStartY, float lineEndX, float lineEndY, float x, float y, float radius) {
        return getSmallestDistanceOfPointToLine(lineStartX, lineStartY, lineEndX, lineEndY, x, y) <= radius;
    }

    /**
     * Returns the first shape in page order that is on the current layer, whose bounding rect
     * contains the point, and that passes filter. The point must be in the same coordinates as
     * getBoundingRect. A null page or an empty shape list returns null.
     */
    @Nullable
    public static Shape hitTestNotePageShape(final NotePage notePage, final TouchPoint point, final Predicate<Shape> filter) {
        if (notePage == null) {
            return null;
        }
        if (CollectionUtils.isNullOrEmpty(notePage.getShapeList())) {
            return null;
        }
        for (Shape shape : notePage.getShapeList()) {
            if (isShapeOnCurrentLayer(notePage, shape) &&
                    shape.getBoundingRect().contains(point.x, point.y) &&
                    RxUtils.testSafety(filter, shape)) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Compares the page's current layer id with the shape's layer id.
     */
    public static boolean isShapeOnCurrentLayer(final NotePage notePage, final Shape shape) {
        final PageInfo pageInfo = notePage.getPageInfo();
        // Without page info, every shape is treated as on the current layer.
        if (pageInfo == null) {
            return true;
        }
        return pageInfo.getCurrentLayerId() == shape.getLayerId();
    }

    /**
     * Deletes files under dir that were last modified two or more days ago. Files newer than that
     * stay in place.
     */
    private static void clearExpiredCopyFiles(final File dir) {
        if (!FileUtils.fileExist(dir)) {
            return;
        }
        // listAllFiles may include dir itself; it is taken out of the collection so the directory
        // is never passed to deleteQuietly.
        Collection<File> files = FileUtils.listAllFiles(dir.getAbsolutePath(), null);
        if (CollectionUtils.isNullOrEmpty(files)) {
            return;
        }
        // skip the dir file.
        files.remove(dir);

        // The cutoff is the current time moved back two calendar days; a file is kept only when
        // its lastModified is strictly after it.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -2);
        CollectionUtils.safelyRemove(files, new Comparable<File>() {
            @Override
            public int compareTo(@androidx.annotation.NonNull File file) {
                // Files at or before the cutoff are deleted inside compareTo itself, so deletion
                // happens while safelyRemove walks the collection.
                if (file.lastModified() > calendar.getTimeInMillis()) {
                    return 1;
                }
                org.apache.commons.io.FileUtils.deleteQuietly(file);
                return 0;
            }
        }, false);
    }

    /**
     * Reads the app's primary clip. No clip means no copied shapes.
     */
    public static boolean hasCopyShapesInClipboard() {
        final ClipData clipData = ClipboardUtils.getClipPrimaryData(ResManager.getAppContext());
        if (clipData == null) {
            return false;
        }
        // Only the clip's first item is checked here, while getShapesPathsFromClipboard scans
        // every item.
        return hasCopyShapesInClipboard(clipData.getItemAt(0).getIntent());
    }

    /**
     * The "COPY_NOTE_SHAPES_PATH" key is the one copyShapesToClipboard writes, so any intent
     * carrying it is treated as a shape copy.
     */
    public static boolean hasCopyShapesInClipboard(Intent intent) {
        return intent != null && intent.hasExtra("COPY_NOTE_SHAPES_PATH");
    }

    /**
     * Parses each referenced JSON file and appends its shapes in clip item order. Returns an empty
     * list when there is no clip.
     */
    public static List<Shape> getShapesFromClipboard() {
        List<Shape> shapes = new ArrayList<>();
        final ClipData clipData = ClipboardUtils.getClipPrimaryData(ResManager.getAppContext());
        if (clipData == null) {
            return shapes;
        }
        List<String> shapePaths = getShapesPathsFromClipboard(clipData);
        for (String path : shapePaths) {
            shapes.addAll(ShapeFactory.parseJson(FileUtils.readContentOfFile(path)));
        }
        return shapes;
    }

    /**
     * Collects only the paths from items whose intent has the copy extra and whose file still
     * exists. Expired files removed by clearExpiredCopyFiles are therefore skipped silently.
     */
    public static List<String> getShapesPathsFromClipboard(final ClipData clipData) {
        List<String> paths = new ArrayList<>();
        if (clipData == null) {
            return paths;
        }
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Intent intent = clipData.getItemAt(i).getIntent();
            if (!hasCopyShapesInClipboard(intent)) {
                continue;
            }
            String path = intent.getStringExtra("COPY_NOTE_SHAPES_PATH");
            if (FileUtils.fileExist(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Creates a shape of type 7 with stroke width 4 and layout type 1, spanning the rect's
     * top-left and bottom-right corners.
     */
    public static Shape createCursorShape(RectF rect) {
        Shape shape = ShapeFactory.createShape(7);
        shape.setStrokeWidth(4);
        shape.setLayoutType(1);
        TouchPointList points = new TouchPointList();
        TouchPoint start = new TouchPoint(rect.left, rect.top);
        TouchPoint end = new TouchPoint(rect.right, rect.bottom);
        points.add(start);
        points.add(end);
        shape.addPoints(points);
        return shape;
    }

    /**
     * Eraser shapes are drawn with Color.TRANSPARENT and layout type 0. The eraser type picks the
     * shape type through ShapeFactory.eraseShapeType, and the width comes from the drawing args.
     * The EraseArgs overload does the same with its own getters.
     */
    public static Shape createEraseShape(final TouchPointList points, final NoteDrawingArgs drawingArgs) {
        Shape shape = ShapeFactory.createShape(ShapeFactory.eraseShapeType(drawingArgs.getCurrentEraseType()));
        shape.setStrokeWidth(drawingArgs.getEraserWidth());
        shape.setColor(Color.TRANSPARENT);
        shape.setLayoutType(0);
        shape.addPoints(points);
        return shape;
    }

    public static Shape createEraseShape(final TouchPointList points, final EraseArgs eraseArgs) {
        Shape shape = ShapeFactory.createShape(ShapeFactory.eraseShapeType(eraseArgs.getEraserType()));
        shape.setStrokeWidth(eraseArgs.getEraserWidth());
        shape.setColor(Color.TRANSPARENT);
        shape.setLayoutType(0);
        shape.addPoints(points);
        return shape;
    }

    /**
     * The shape starts with no points. Its stroke width is stored in page units, so later
     * rendering at the viewport scale reproduces the capped on-screen width.
     */
    public static Shape createFreeShape(final NoteDrawingArgs drawingArgs, final RenderContext renderContext) {
        Shape shape = ShapeFactory.createShape(drawingArgs.getCurrentShapeType());
        // Example: stroke 3 at scale 2 renders at min(6, 80) = 6 and is stored as 6/2 = 3; stroke
        // 50 at scale 2 is capped at 80 and stored as 40.
        shape.setStrokeWidth(getShapeStrokeWidth(drawingArgs, renderContext));
        shape.setShapeCreateArgs(new ShapeCreateArgs().setDisplayScale(renderContext.getViewPortScale()));
        shape.setColor(drawingArgs.getStrokeColor());
        shape.setLayoutType(0);
        shape.setShapeLineStyle(drawingArgs.getShapeLineStyle());
        return shape;
    }

    public static String generateUniqueId() {
        return UUIDUtils.randomRawUUID();
    }

    /**
     * Traditional conversion wins when both flags are set. With neither flag set, the text is
     * returned unchanged.
     */
    public static String getDisplayText(String text, final ShapeTextStyle textStyle) {
        if (textStyle.isTextTraditionalConverted()) {
            text = NLPManager.s2t(text);
        } else if (textStyle.isTextSimplifiedConverted()) {
            text = NLPManager.t2s(text);
        }
        return text;
    }

    /**
     * Removes audio, attachment and link shapes from the given list in place and returns that same
     * list, so the list must support Iterator.remove.
     */
    public static List<Shape> getFilterAttachShape(final List<Shape> shapeList) {
        Iterator<Shape> iterator = shapeList.iterator();
        while (iterator.hasNext()) {
            if (isAttachShape(iterator.next())) {
                iterator.remove();
            }
        }
        return shapeList;
    }

    /**
     * Maps the origin rect's top-left, top-right and bottom-left corners through the shape's
     * absolute matrix and then the render matrix. Width and height are the lengths of the mapped
     * top and left edges, so rotation does not shrink them. renderContext.matrix must be non-null
     * here.
     */
    public static Size getNormalizeShapeOriginSize(Shape shape, RenderContext renderContext) {
        Size normalizeSize = new Size();
        RectF originRect = shape.getOriginRect();
        float[] pts = new float[]{originRect.left, originRect.top, originRect.right, originRect.top,
                originRect.left, originRect.bottom};
        Matrix shapeBaseMatrix = shape.getAbsMatrix();
        shapeBaseMatrix.mapPoints(pts);
        renderContext.matrix.mapPoints(pts);
        // Casting to int truncates: a mapped edge of 99.8 becomes a width of 99.
        int normalizeWidth = (int) TouchPoint.getPointDistance(pts[0], pts[1], pts[2], pts[3]);
        int normalizeHeight = (int) TouchPoint.getPointDistance(pts[0], pts[1], pts[4], pts[5]);
        normalizeSize.width = normalizeWidth;
        normalizeSize.height = normalizeHeight;
        return normalizeSize;
    }

    /**
     * Get scale of shape. Affected by already applied matrix like scale, skew, rotate .etc.
     * @param shape
     * @return
     */
    public static float getNormalizedShapeScale(Shape shape) {
        // An empty or null origin rect returns 1, which avoids dividing by a zero width or height
        // below.
        RectF originRect = shape.getOriginRect();
        if (originRect == null || originRect.isEmpty()) {
            return 1.0f;
        }
        Matrix baseMatrix = shape.getMatrix();
        Matrix transformMatrix = shape.getTransformMatrix();
        // With no matrix at all the shape is untransformed, so the scale is 1.
        if (baseMatrix == null && transformMatrix == null) {
            return 1.0f;
        }
        float[] pts = new float[]{originRect.left, originRect.top, originRect.right, originRect.top,
                originRect.left, originRect.bottom};
        if (baseMatrix != null) {
            baseMatrix.mapPoints(pts);
        }
        if (transformMatrix != null) {
            transformMatrix.mapPoints(pts);
        }
        // Example: origin 100×50 under a base matrix scaling (2,3) gives a top edge of 200 and a
        // left edge of 150, so scaleX is 2 and scaleY is 3. The smaller one, 2, is returned.
        float scaleX = TouchPoint.getPointDistance(pts[0], pts[1], pts[2], pts[3]) / originRect.width();
        float scaleY = TouchPoint.getPointDistance(pts[0], pts[1], pts[4], pts[5]) / originRect.height();
        return Math.min(scaleX, scaleY);
    }

    /**
     * Checks run in order and the first match wins: image, then audio by extension, then epub,
     * then office. Anything else gets the generic document icon.
     */
    public static int getAttachmentResId(final String path) {
        if (FileUtils.isImageFile(path)) {
            return R.drawable.ic_attachment_picture;
        }
        if (isSupportMediaFile(path)) {
            return R.drawable.ic_attachment_audio;
        }
        if (FileUtils.isEpubFile(path)) {
            return R.drawable.ic_attachment_epub;
        }
        if (FileUtils.isOffice(path)) {
            return R.drawable.ic_attachment_office;
        }
        if (MimeTypeUtils.isCanOpenWithNeoReader(path)) {
            return R.drawable.ic_attachment_doc;
        }
        return R.drawable.ic_attachment_doc;
    }

    /**
     * Matches by the extensions .wav, .flac and .mp3, ignoring case.
     */
    public static boolean isSupportMediaFile(final String path) {
        String lowerPath = path.toLowerCase(Locale.getDefault());
        return org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(lowerPath, ".wav") ||
                org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(lowerPath, ".flac") ||
                org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(lowerPath, ".mp3");
    }

    /**
     * Inflates the attachment layout without a parent, fills in the file name, size and icon, and
     * forces the view to exactly width×height before drawing it into a bitmap. A null or empty
     * path returns null.
     */
    public static Bitmap createAttachmentBitmap(final String path, int width, int height) {
        if (StringUtils.isNullOrEmpty(path)) {
            Debug.e(ShapeUtils.class, "null file path");
            return null;
        }
        final View view = LayoutInflater.from(ResManager.getAppContext()).inflate(R.layout.layout_attachment_shape, null);
        final ImageView iconView = view.findViewById(R.id.ic_attachment);
        final TextView fileNameView = view.findViewById(R.id.fileName);
        final TextView fileSizeView = view.findViewById(R.id.fileSize);
        fileNameView.setText(FileUtils.getFileName(path));
        fileSizeView.setText(FileUtils.getDisplayFileSize(path));
        iconView.setImageResource(getAttachmentResId(path));
        // The view has no parent and has never been laid out, so it must be measured and laid out
        // here; otherwise it would have zero size when drawn.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        return BitmapUtils.loadBitmapFromView(view);
    }

    /**
     * Brush scribble shapes get a factor of 2; every other type gets 1.
     */
    public static float getShapeWidthExtraScale(int shapeType) {
        if (shapeType == ShapeFactory.SHAPE_BRUSH_SCRIBBLE) {
            return 2.0f;
        }
        return 1.0f;
    }

    public static float getRenderStrokeWidth(NoteDrawingArgs drawingArgs, RenderContext renderContext) {
        return getRenderStrokeWidth(drawingArgs.getStrokeWidth(), renderContext);
    }

    /**
     * The on-screen width is the stroke width times the viewport scale, capped at 80. For example,
     * 30 at scale 3 gives 80, not 90.
     */
    public static float getRenderStrokeWidth(float strokeWidth, RenderContext renderContext) {
        return (Math.min(renderContext.getViewPortScale() * strokeWidth, 80));
    }

    /**
     * Divides the capped screen width back by the scale to get page units. The stroke width
     * therefore only differs from the input when the cap applies.
     */
    public static float getShapeStrokeWidth(NoteDrawingArgs drawingArgs, RenderContext renderContext) {
        final float renderStrokeWidth = getRenderStrokeWidth(drawingArgs, renderContext);
        return renderStrokeWidth / renderContext.getViewPortScale();
    }


    /**
     * Uses the shape's own matrix, not its absolute matrix, to place the vertices.
     */
    public static float[] getShapeVertices(Shape shape) {
        TouchPointList points = shape.getPoints();
        Matrix shapeMatrix = shape.getMatrix();
        return getShapeVertices(points, shapeMatrix);
    }

    /**
     * Returns x,y pairs flattened as [x0, y0, x1, y1, ...], mapped in place by the matrix when one
     * is given. A null matrix leaves the raw point coordinates.
     */
    public static float[] getShapeVertices(TouchPointList points, Matrix matrix) {
        final List<TouchPoint> touchPointList = points.getPoints();
        final float[] pts = new float[CollectionUtils.getSize(touchPointList) * 2];
        for (int i = 0; i < touchPointList.size(); i++) {
            pts[i * 2] = touchPointList.get(i).x;
            pts[i * 2 + 1] = touchPointList.get(i).y;
        }
        if (matrix != null) {
            matrix.mapPoints(pts);
        }
        return pts;
    }

    /**
     * All hashes use this class's scale and precision, so equal results here mean the coordinates
     * fell into the same bucket.
     */
    public static int getTouchPointCoordinatesHashCode(final TouchPoint touchPoint) {
        return TouchPoint.getTouchPointCoordinatesHashCode(touchPoint, COORDINATE_HASH_SCALE, COORDINATE_HASH_PRECISION);
    }

    @NonNull
    public static List<Shape> collectFastHitTestPointShapeList(final List<Shape> shapeList) {
        List<Shape> fastHitTestShapeList = new ArrayList<>();
        for (Shape shape : shapeList) {
            int type = shape.getType();
            if (type == 2 || type == 5 || type == 15 || type == 21 || type == 22) {
                fastHitTestShapeList.add(shape);
            }
        }
        return fastHitTestShapeList;
    }

    /**
     * Tests a circle against the axis-aligned ellipse with semi-axes halfWidth and halfHeight. It
     * tries cheap accept tests first, then a reject test against the ellipse's bounding box, and
     * hands any undecided case to iterate, which refines the quarter arc.
     */
    public static boolean collide(float centerX, float centerY, float halfWidth, float halfHeight, float circleX, float circleY, float circleRadius) {
        // Because the ellipse is symmetric about both axes, the circle centre is folded into the
        // first quadrant. Every later test then only needs the quarter arc from (halfWidth, 0) to
        // (0, halfHeight).
        float circleDistanceX = Math.abs(circleX - centerX);
        float circleDistanceY = Math.abs(circleY - centerY);
        float radiusSquare = circleRadius * circleRadius;

        // check rectangle corners
        float cornerDistanceY = halfHeight - circleDistanceY;
        // This sum is the squared distance from the folded centre to the ellipse's axis endpoint
        // (0, halfHeight). If that endpoint is inside the circle, they overlap. The next test does
        // the same for (halfWidth, 0).
        if (cornerDistanceY * cornerDistanceY + circleDistanceX * circleDistanceX <= radiusSquare) {
            return true;
        }
        float cornerDistanceX = halfWidth - circleDistanceX;
        if (circleDistanceY * circleDistanceY + cornerDistanceX * cornerDistanceX <= radiusSquare) {
            return true;
        }

        // check if the circle center is inside the triangle spanned by the half axes
        float areaRectangleDoubled = circleDistanceY * halfWidth + circleDistanceX * halfHeight;
        float areaRectangle = halfWidth * halfHeight;
        // Doubled triangle area test: when dy·hw + dx·hh ≤ hw·hh, the centre lies in the triangle
        // (0,0), (hw,0), (0,hh). That triangle is inside the ellipse. Example: hw=4, hh=2, centre
        // (1,0.5) gives 2+2 = 4 ≤ 8.
        if (areaRectangleDoubled <= areaRectangle) {
            return true;
        }

        // check the side between the half axes
        float areaDiff = areaRectangleDoubled - areaRectangle;
        float halfWidthSquare = halfWidth * halfWidth;
        // areaDiff²/(hw²+hh²) is the squared distance from the centre to the chord from (hw,0) to
        // (0,hh). When it is within r², the dot-product bounds below check that the foot of the
        // perpendicular falls on the chord itself. Such a chord point lies inside the ellipse.
        if (areaDiff * areaDiff <= (halfHeight * halfHeight + halfWidthSquare) * radiusSquare) {
            float angleAreaRectangleSquare = circleDistanceX * halfWidth - circleDistanceY * halfHeight;
            if (angleAreaRectangleSquare >= -halfHeight * halfHeight && angleAreaRectangleSquare <= halfWidthSquare) {
                return true;
            }
        }
        float outerDistanceX = circleDistanceX - halfWidth;
        float outerDistanceY = circleDistanceY - halfHeight;
        // Rejects when the circle cannot reach the ellipse's bounding box: the corner (hw,hh) is
        // outside the circle, and the circle neither overlaps the box's vertical band nor its
        // horizontal band.
        if (!(outerDistanceY * outerDistanceY + outerDistanceX * outerDistanceX <= radiusSquare)
                && (!(circleDistanceX <= halfWidth) || !(circleDistanceY - circleRadius <= halfHeight))
                && (!(circleDistanceY <= halfHeight) || !(circleDistanceX - circleRadius <= halfWidth))) {
            return false;
        }
        // Undecided cases refine the arc between (hw,0) and (0,hh), passing the folded centre and
        // r².
        return iterate(circleDistanceX, circleDistanceY, halfWidth, 0.0, 0.0, halfHeight, radiusSquare);
    }

    /**
     * Strictly inside: a point exactly radius away returns false.
     */
    public static boolean inCircle(float x, float y, float radius, float circleX, float circleY) {
        double square = Math.pow(x - circleX, 2) + Math.pow(y - circleY, 2);
        return Math.sqrt(square) < radius;
    }

    public static boolean isGraphicalShape(final Shape shape) {
        return ShapeFactory.isGraphicalShape(shape.getType());
    }

    /**
     * Besides SHAPE_IMAGE, type 32 also counts as an image.
     */
    public static boolean isImageShape(final Shape shape) {
        return shape.getType() == ShapeFactory.SHAPE_IMAGE || shape.getType() == 32;
    }

    public static boolean isAudioShape(final Shape shape) {
        return shape.getType() == ShapeFactory.SHAPE_AUDIO;
    }

    public static boolean isLinkShape(final Shape shape) {
        return shape.getType() == ShapeFactory.SHAPE_LINK;
    }

    public static boolean isAttachmentShape(final Shape shape) {
        return shape.getType() == ShapeFactory.SHAPE_ATTACHMENT;
    }

    public static boolean isTextShape(final Shape shape) {
        return shape.getType() == ShapeFactory.SHAPE_TEXT || shape.getType() == ShapeFactory.SHAPE_EDIT_TEXT;
    }

    public static boolean isRichTextShape(int shapeType) {
        return shapeType == ShapeFactory.SHAPE_RICH_TEXT;
    }

    public static boolean isRichTextShape(final Shape shape) {
        return isRichTextShape(shape.getType());
    }

    public static boolean isPolyline(final Shape shape) {
        return shape.getType() == ShapeFactory.SHAPE_POLY_LINE;
    }

    /**
     * Audio, attachment and link shapes make up the attach group used by getFilterAttachShape and
     * canErase.
     */
    public static boolean isAttachShape(final Shape shape) {
        return isAudioShape(shape) || isAttachmentShape(shape) || isLinkShape(shape);
    }

    public static boolean isDisableCopyShape(final Shape shape) {
        return isRichTextShape(shape);
    }

    /**
     * Long press selects audio, image, graphical, link and attachment shapes.
     */
    public static boolean isShapeSelectionWhenLongPressed(final Shape shape) {
        return ShapeUtils.isAudioShape(shape) ||
                ShapeUtils.isImageShape(shape) ||
                ShapeUtils.isGraphicalShape(shape) ||
                ShapeUtils.isLinkShape(shape) ||
                ShapeUtils.isAttachmentShape(shape);
    }

    /**
     * Only shapes outside the image, text, attach and rich-text groups are erasable.
     */
    public static boolean canErase(final Shape shape) {
        return !isImageShape(shape) && !isTextShape(shape) && !isAttachShape(shape) && !isRichTextShape(shape);
    }

    /**
     * Polled by the deprecated render after each shape; returning true stops the loop before the
     * next shape.
     */
    public static abstract class RenderCallback {
        public abstract boolean isRenderAbort();
    }

    /**
     * True only when every point, after mapping by matrix if one is given, lies in rectF. An empty
     * or null list returns false.
     */
    public static boolean contains(final RectF rectF, final TouchPointList points, final Matrix matrix) {
        if (points == null || points.size() == 0) {
            return false;
        }
        final List<TouchPoint> pointList = points.getPoints();
        float[] pts = new float[2];
        for (TouchPoint touchPoint : pointList) {
            pts[0] = touchPoint.x;
            pts[1] = touchPoint.y;
            if (matrix != null) {
                matrix.mapPoints(pts);
            }
            // RectF.contains treats the right and bottom edges as outside, so a point exactly on
            // them fails.
            if (!rectF.contains(pts[0], pts[1])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts a point inside the rect or strictly within radius of one of its four corners.
     * Example: rect (0,0,100,100), point (105,50), radius 10 is outside, and its nearest corner is
     * about 50 away, so the result is false.
     */
    public static boolean contains(final RectF rectF, float testX, float testY, float radius) {
        if (rectF == null) {
            return false;
        }
        if (rectF.contains(testX, testY)) {
            return true;
        }
        if (contains(rectF.left, rectF.top, testX, testY, radius)) {
            return true;
        }
        if (contains(rectF.left, rectF.bottom, testX, testY, radius)) {
            return true;
        }
        if (contains(rectF.right, rectF.top, testX, testY, radius)) {
            return true;
        }
        if (contains(rectF.right, rectF.bottom, testX, testY, radius)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isTextShape, only SHAPE_EDIT_TEXT counts here.
     */
    public static boolean hasTextShape(final List<Shape> shapes) {
        if (CollectionUtils.isNullOrEmpty(shapes)) {
            return false;
        }
        for (Shape shape : shapes) {
            if (shape.getType() == ShapeFactory.SHAPE_EDIT_TEXT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the shape's vertices as a closed polygon: segment i runs from vertex i to vertex i+1,
     * and the last vertex connects back to the first. The vertices are mapped by the shape's
     * matrix first.
     */
    public static boolean hitTestLines(final Shape shape, final float touchX, final float touchY, final float radius) {
        int size = shape.getPoints().size();
        float[] points = getShapeVertices(shape);
        for (int i = 0; i < size; i++) {
            int startX = i * 2;
            int startY = startX + 1;
            // Indices past the end wrap to vertex 0. Example: with 3 points the array has 6
            // floats, so for i=2 endX is 6 and becomes 0, and endY is 7 and becomes 1. A single
            // point gives a zero-length segment.
            int endX = startX + 2;
            if (endX >= points.length) {
                endX = 0;
            }
            int endY = startX + 3;
            if (endY >= points.length) {
                endY = 1;
            }
            if (hitTestLine(points[startX], points[startY], points[endX], points[endY], touchX,
                    touchY, radius)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inverse of normalize: page value times scale plus offset.
     */
    public static float mapPoint(float scale, float offset, float x) {
        return x * scale + offset;
    }

    public static TouchPoint mapPoint(float scale, float xOffset, float yOffset, final TouchPoint touchPoint) {
        return new TouchPoint(touchPoint.getX() * scale + xOffset, touchPoint.getY() * scale + yOffset,
                touchPoint.getPressure(), touchPoint.getSize(), touchPoint.getTimestamp());
    }

    /**
     * Converts view coordinates to page units by removing the offset and dividing by the scale.
     * Example: x 250, offset 50, scale 2 gives 100, and mapPoint(2, 50, 100) returns 250.
     * Pressure, size and the event time are kept.
     */
    public static TouchPoint normalize(float scale, float offsetX, float offsetY, final MotionEvent event) {
        return new TouchPoint((event.getX() - offsetX) / scale, (event.getY() - offsetY) / scale,
                event.getPressure(), event.getSize(), event.getEventTime());
    }

    public static TouchPoint normalize(float scale, float offsetX, float offsetY, float x, float y, float pressure,
                                       float size, long timestamp) {
        return new TouchPoint((x - offsetX) / scale, (y - offsetY) / scale, pressure, size, timestamp);
    }

    /**
     * Same conversion for an existing point, with integer offsets. A new TouchPoint is returned
     * and the input is left unchanged.
     */
    public static TouchPoint normalize(float scale, int offsetX, int offsetY, final TouchPoint touchPoint) {
        return new TouchPoint((touchPoint.getX() - offsetX) / scale, (touchPoint.getY() - offsetY) / scale,
                touchPoint.getPressure(), touchPoint.getSize(), touchPoint.getTimestamp());
    }

    /**
     * Sets the object id of every shape in the list to null.
     */
    public static void resetObjectId(final List<Shape> shapes) {
        for (Shape shape : shapes) {
            shape.setObjectId(null);
        }
    }

    /**
     * Delegates to Algorithm.distance with the segment endpoints first and the tested point last.
     */
    public static float distance(float startX, float startY, float endX, float endY, float pointX, float pointY) {
        return Algorithm.distance(startX, startY, endX, endY, pointX, pointY);
    }

    /**
     * Inclusive: a distance exactly equal to diff is a hit.
     */
    public static boolean hitTest(float startX, float startY, float endX, float endY, float pointX, float pointY, float diff) {
        return Algorithm.distance(startX, startY, endX, endY, pointX, pointY) <= diff;
    }

    /**
     * Inclusive in both directions, so withinRange(10, 13, 3) is true.
     */
    public static boolean withinRange(final int target, final int source, int diff) {
        return Math.abs(source - target) <= diff;
    }

    /**
     * The clipboard carries only a file path. The shapes are serialized to JSON in a new uniquely
     * named file, and the path is put in an Intent extra under the key the paste helpers look for.
     */
    public static void copyShapesToClipboard(final List<Shape> shapes) {
        if (CollectionUtils.isNullOrEmpty(shapes)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) ResManager.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        final File dir = new File(NoteConstant.COPY_POINTS_DIR_PATH);
        // Old copies are removed before writing, so a file only needs to survive about two days
        // for a later paste to find it.
        ShapeUtils.clearExpiredCopyFiles(dir);
        // A random UUID file name keeps each copy separate; earlier clip files stay until they
        // expire.
        final String path = dir.getAbsolutePath() + File.separator + UUIDUtils.randomRawUUID();
        FileUtils.ensureFileExists(path);
        final Intent intent = new Intent();
        final String stroke = ShapeFactory.toJson(shapes);
        FileUtils.saveContentToFile(stroke, new File(path));
        intent.putExtra("COPY_NOTE_SHAPES_PATH", path);
        // "NOTE_SHAPES" is the clip label; readers recognise the content by the intent extra, not
        // by this label.
        ClipData data = ClipData.newIntent("NOTE_SHAPES", intent);
        clipboardManager.setPrimaryClip(data);
    }

    /**
     * Returns the union of all bounding rects, or null for an empty list. The first rect is
     * copied, so the union never writes into a shape's own rect.
     */
    public static RectF getBoundingRect(final List<Shape> shapeList) {
        RectF rect = null;
        for (Shape shape : shapeList) {
            if (rect == null) {
                rect = new RectF(shape.getBoundingRect());
            } else {
                rect.union(shape.getBoundingRect());
            }
        }
        return rect;
    }

    /**
     * Applies the single-shape version to each shape; a null or empty list does nothing.
     */
    public static void clearHwrResult(final NotePage notePage, final HWRPage hwrPage, final List<Shape> hitTestShapeList) {
        if (CollectionUtils.isNullOrEmpty(hitTestShapeList)) {
            return;
        }
        for (Shape shape : hitTestShapeList) {
            clearHwrResult(notePage, hwrPage, shape);
        }
    }

    /**
     * Only handwriting-recognition raw shapes are affected. The page clears the group using the
     * shape's current group id, so that call must come before the id is set to null.
     */
    public static void clearHwrResult(final NotePage notePage, final HWRPage hwrPage, final Shape shape) {
        if (!ShapeFactory.isHWRRawShape(shape.getType())) {
            return;
        }
        hwrPage.removeHWRShape(shape);
        notePage.clearShapeGroupId(shape.getGroupId());
        shape.setGroupId(null);
    }

    /**
     * Every shape rotates by the same degree about the same centre, so a selection turns as one
     * unit.
     */
    public static void rotate(final List<Shape> shapes, float degree, PointF centerPoint) {
        if (shapes == null || shapes.isEmpty()) {
            return;
        }
        for (Shape shape : shapes) {
            shape.onRotate(degree, centerPoint);
        }
    }

    public static void translate(final List<Shape> shapes, float dx, float dy) {
        if (shapes == null || shapes.isEmpty()) {
            return;
        }
        for (Shape shape : shapes) {
            shape.onTranslate(dx, dy);
        }
    }

    /**
     * All shapes scale against the same bound, so their relative layout is kept.
     */
    public static void scale(final List<Shape> shapes, float sx, float sy, RectF bound) {
        if (shapes == null || shapes.isEmpty()) {
            return;
        }
        for (Shape shape : shapes) {
            shape.onScale(sx, sy, bound);
        }
    }

    /**
     * The mirror position is twice the pivot coordinate on the flipped axis. Any other MirrorType
     * passes 0.
     */
    public static void mirror(final List<Shape> shapes, MirrorType type, PointF pivot) {
        if (shapes == null || shapes.isEmpty()) {
            return;
        }
        float mirrorPosition = 0.0f;
        switch (type) {
            case XAxisMirror:
                mirrorPosition = pivot.x * 2;
                break;
            case YAxisMirror:
                mirrorPosition = pivot.y * 2;
                break;
        }
        for (Shape shape : shapes) {
            shape.onMirror(type, mirrorPosition);
        }
    }

    /**
     * Any type other than XAxisMirror uses pivot.y, so this overload treats every non-X type as a
     * Y mirror.
     */
    public static void mirror(final Matrix matrix, MirrorType type, PointF pivot) {
        mirror(matrix, type, (type == MirrorType.XAxisMirror ? pivot.x : pivot.y) * 2.0f);
    }

    /**
     * Scaling by −1 and then translating by 2·pivot reflects about the pivot line. Example:
     * pivot.x 100 maps x 30 to −30+200 = 170, so both sit 70 from the pivot. Both steps are
     * post-concatenated after any existing transform.
     */
    public static void mirror(final Matrix matrix, MirrorType type, float mirrorPosition) {
        switch (type) {
            case XAxisMirror:
                matrix.postScale(-1.0f, 1.0f);
                matrix.postTranslate(mirrorPosition, 0.0f);
                break;
            case YAxisMirror:
                matrix.postScale(1.0f, -1.0f);
                matrix.postTranslate(0.0f, mirrorPosition);
                break;
        }
    }

    /**
     * Copies the point, so fields other than x and y are kept, and maps only x and y. The input
     * point is not modified.
     */
    public static TouchPoint matrixTouchPoint(final TouchPoint touchPoint, final Matrix matrix) {
        final TouchPoint point = new TouchPoint(touchPoint);
        final float[] pts = new float[]{touchPoint.x, touchPoint.y};
        matrix.mapPoints(pts);
        point.x = pts[0];
        point.y = pts[1];
        return point;
    }

    /**
     * Refines the ellipse quarter arc between (p1x,p1y) and (p2x,p2y) by repeated angular
     * bisection. (cx,cy) and (sx,sy) are the current arc ends, and (px,py) is the folded circle
     * centre. Each round either decides the result or keeps the half of the arc nearer the circle.
     */
    public static boolean iterate(double px, double py, double p1x, double p1y, double p2x, double p2y, double r2) {
        // Fills the coefficient tables on the first call; later calls return at once.
        initPolygonCoefficients();
        double cx = p1x, cy = p1y, sx = p2x, sy = p2y;
        // k starts at 1 because round k's arc spans π/2^k, and index k holds the matching factors.
        for (int k = 1; k <= maxIterations; k++) {
            // The chord midpoint scaled by 1/cos of half the arc angle lands on the ellipse at the
            // arc's middle angle. Example: for a unit circle in round 1, (1+0)·0.7071 gives
            // (0.7071, 0.7071), the 45° point.
            double midx = (cx + sx) * innerPolygonCoef[k];
            double midy = (cy + sy) * innerPolygonCoef[k];
            double lx = px - midx;
            double ly = py - midy;
            // The new arc point itself is inside the circle.
            if ((lx * lx + ly * ly) <= r2) {
                return true; // Early circle containment test
            }
            // Test the side towards (sx, sy)
            double vx = sx - midx;
            // Checks the new inner-polygon side from the midpoint to (sx,sy): first that the
            // centre projects onto it, then that it is on the inner side or within r of the line.
            double vy = sy - midy;
            double s = lx * vx + ly * vy;
            if (s >= 0) {
                if (s <= vx * vx + vy * vy) {
                    double vl = vx * ly - vy * lx;
                    if (vl >= 0 || (vl * vl <= r2 * (vx * vx + vy * vy))) {
                        return true;
                    }
                }
            }
            // Test the side towards (cx, cy)
            vx = cx - midx;
            // Same test for the side toward (cx,cy), with the cross-product sign reversed because
            // this side runs the other way.
            vy = cy - midy;
            s = lx * vx + ly * vy;
            if (s >= 0) {
                if (s <= vx * vx + vy * vy) {
                    double vl = vx * ly - vy * lx;
                    if (vl <= 0 || (vl * vl <= r2 * (vx * vx + vy * vy))) {
                        return true;
                    }
                }
            }
            // Corner of the outer polygon and its mirror around the midpoint
            double cornerX = (cx + midx) * outerPolygonCoef[k];
            // outerPolygonCoef scales by 1/cos² of the quarter-arc angle, which places the point
            // where the tangents at (cx,cy) and at the midpoint meet.
            double cornerY = (cy + midy) * outerPolygonCoef[k];
            double dx = cornerX - px;
            double dy = cornerY - py;
            // If that tangent corner is inside the circle, the circle reaches the near half's
            // outer polygon and the search continues there by moving s to the midpoint.
            if (!(dx * dx + dy * dy < r2)) {
                double mirrorX = midx - cornerX + midx;
                double mirrorY = midy - cornerY + midy;
                dx = mirrorX - px;
                dy = mirrorY - py;
                // The mirrored corner inside the circle means the circle reaches the far half, so
                // c moves to the midpoint instead.
                if (dx * dx + dy * dy < r2) {
                    cx = midx;
                    cy = midy;
                    continue;
                }
                vx = cornerX - midx;
                vy = cornerY - midy;
                double vl = ly * vx - lx * vy;
                // The centre lies outside the tangent line by more than r, so the circle cannot
                // touch the ellipse.
                if (!(vl <= 0) && !((vx * vx + vy * vy) * r2 > vl * vl)) {
                    return false;
                }
                s = ly * vy + lx * vx;
                if (!(s > 0)) {
                    if (!(-s <= vx * vx + vy * vy)
                            && !((py - mirrorY) * (sy - mirrorY) + (px - mirrorX) * (sx - mirrorX) >= 0)) {
                        return false;
                    }
                    cx = midx;
                    cy = midy;
                    continue;
                }
                if (!(Math.abs(s) <= vx * vx + vy * vy)
                        && !((py - cornerY) * (cy - cornerY) + (px - cornerX) * (cx - cornerX) >= 0)) {
                    return false;
                }
            }
            // Keeps the half nearer (cx,cy) for the next round.
            sx = midx;
            sy = midy;
        }
        // No decision after maxIterations rounds is reported as no collision.
        return false;
    }

    /**
     * Ten rounds halve the quarter arc down to π/2^10.
     */
    public static final int maxIterations = 10; // maximum number of iterations to check
    /**
     * Set before the tables are filled, on the first iterate call.
     */
    private static boolean coefficientsInitialized = false; // true = already calculated coefficients
    /**
     * Index k holds 0.5/cos(π/2^(k+1)); iterate reads indices 1 to maxIterations only.
     */
    public static final float[] innerPolygonCoef = new float[maxIterations + 1];
    /**
     * Index k holds 0.5/cos²(π/2^(k+2)), the factor that turns the sum of two arc points into
     * their tangent intersection.
     */
    public static final float[] outerPolygonCoef = new float[maxIterations + 1];

    private static void initPolygonCoefficients() {
        if (coefficientsInitialized) {
            return;
        }
        coefficientsInitialized = true;
        // 4·acos(0) equals 2π, so eqs/(4<<i) is π/2^(i+1).
        float eqs = 4.0f * (float) Math.acos(0.0);
        for (int i = 0; i <= maxIterations; i++) {
            innerPolygonCoef[i] = 0.5f / (float) Math.cos(eqs / (4 << i));
            // 2·acos(0) is π, so the angle here is π/2^(i+2), half of the inner table's angle.
            outerPolygonCoef[i] = 0.5f / (float) (Math.cos(2.0 * Math.acos(0.0) / (4 << i)) * Math.cos(2.0 * Math.acos(0.0) / (4 << i)));
        }
    }

    /**
     * Buckets every matrix-mapped point of every shape by coordinate hash, then tests each bucket
     * against the touch points. A bucket hits when a touch point has the same hash or lies within
     * touchRadius of the bucket's stored point. The set drops duplicates, and the result order is
     * the ArraySet's, not shapeList's.
     */
    public static List<Shape> hitTest(final List<Shape> shapeList, final TouchPointList touchPointList, final float touchRadius) {
        final ArraySet<Shape> receiverSet = new ArraySet<>();
        final Map<Integer, List<Shape>> coordinateToShapeMap = new HashMap<>();
        final Map<Integer, TouchPoint> coordinateToTouchPointMap = new HashMap<>();
        for (Shape shape : shapeList) {
            for (final TouchPoint touchPoint : shape.getMatrixPoints().getPoints()) {
                final int coordinateHash = getTouchPointCoordinatesHashCode(touchPoint);
                // Shapes whose points hash alike share one list, so a single hit pulls in all of
                // them.
                CollectionUtils.ensureList(coordinateToShapeMap, coordinateHash).add(shape);
                // Only the last point stored per hash is kept as that bucket's representative for
                // the distance test.
                coordinateToTouchPointMap.put(coordinateHash, touchPoint);
            }
        }
        for (Map.Entry<Integer, List<Shape>> coordinateToShapeList : coordinateToShapeMap.entrySet()) {
            final int coordinate = coordinateToShapeList.getKey();
            final List<Shape> list = coordinateToShapeList.getValue();
            final TouchPoint touchPoint = coordinateToTouchPointMap.get(coordinate);
            for (TouchPoint receiverTouchPoint : touchPointList.getPoints()) {
                // Cost grows with buckets times touch points. The break below stops testing a
                // bucket after its first hit.
                if (coordinate == getTouchPointCoordinatesHashCode(receiverTouchPoint) ||
                        MathUtils.distance(touchPoint.x, touchPoint.y, receiverTouchPoint.x, receiverTouchPoint.y) <= touchRadius) {
                    receiverSet.addAll(list);
                    break;
                }
            }
        }
        return new ArrayList<>(receiverSet);
    }

    /**
     * Sums the raw point counts; a null or empty list gives 0.
     */
    public static int shapePointCount(final List<Shape> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return 0;
        }
        int count = 0;
        for (Shape shape : shapeList) {
            count += shape.getPoints().size();
        }
        return count;
    }

    /**
     * Each shape post-concatenates the same matrix, so the whole list moves together.
     */
    public static void postConcat(final List<Shape> shapeList, final Matrix matrix) {
        if (shapeList == null || shapeList.isEmpty()) {
            return;
        }
        for (Shape shape : shapeList) {
            shape.postConcat(matrix);
        }
    }

    /**
     * The layer id is set to the page's layer index.
     */
    public static void setShapeZOrder(final Shape shape, final NotePage notePage) {
        shape.setLayerId(notePage.getLayerIndex());
    }

    public static void setShapeZOrder(final List<Shape> shapeList, final NotePage notePage) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            setShapeZOrder(shape, notePage);
        }
    }

    /**
     * Loads the page if needed and updates page info before touching the shape list. Shapes for
     * which shapeFilter returns true are skipped, not drawn. Each drawn shape switches to its
     * layer's canvas first.
     */
    public static void renderPageShapes(final NotePage notePage, final RenderContext renderContext, @Nullable final Predicate<Shape> shapeFilter) {
        notePage.ensurePageLoaded(null, null);
        renderContext.updatePageInfo(notePage.getPageInfo());
        List<Shape> shapeList = notePage.getShapeList();
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            // clear runs before the filter check, so skipped shapes are cleared too. Drawn shapes
            // are cleared again after rendering.
            shape.clear();
            if (shapeFilter != null && RxUtils.testSafety(shapeFilter, shape)) {
                // render shape exclude filtered shape
                continue;
            }
            // The canvas must be switched before render so the shape draws into its own layer.
            renderContext.changeCanvasByLayerId(shape.getLayerId());
            shape.render(renderContext);
            shape.clear();
        }
    }

    /**
     * Renders every shape with no filter and no abort flag.
     */
    public static void renderPageShapes(final NotePage notePage, final RenderContext renderContext) {
        renderPageShapes(notePage, renderContext, null, null);
    }

    /**
     * Same flow as the three-argument version, plus an abort check before each shape. An abort
     * leaves the shapes already drawn on the canvas and returns without drawing the rest.
     */
    public static void renderPageShapes(final NotePage notePage, final RenderContext renderContext, @Nullable final Predicate<Shape> shapeFilter, @Nullable final AtomicBoolean aborted) {
        notePage.ensurePageLoaded(null, null);
        renderContext.updatePageInfo(notePage.getPageInfo());
        List<Shape> shapeList = notePage.getShapeList();
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            shape.clear();
            // The current shape has already been cleared when the abort is noticed.
            if (aborted != null && aborted.get()) {
                return;
            }
            if (shapeFilter != null && RxUtils.testSafety(shapeFilter, shape)) {
                // render shape exclude filtered shape
                continue;
            }
            renderContext.changeCanvasByLayerId(shape.getLayerId());
            shape.render(renderContext);
            shape.clear();
        }
    }

    public static void renderPageShapes(final NotePage notePage, final RenderContext renderContext, @Nullable final AtomicBoolean aborted) {
        renderPageShapes(notePage, renderContext, null, aborted);
    }

    /**
     * Draws a list with a per-shape scale matrix instead of page layers.
     */
    @Deprecated
    public static void render(final List<Shape> shapeList, final RenderContext renderContext, final RenderCallback renderCallback) {
        if (shapeList == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Iterates a copy, so changes to shapeList during the pass do not affect it.
        List<Shape> shapes = new ArrayList<>(shapeList);
        for (Shape shape : shapes) {
            matrix.reset();
            // The matrix is reset for each shape, so scales do not compound: each shape renders at
            // only its own getScale().
            matrix.postScale(shape.getScale(), shape.getScale());
            renderContext.setMatrix(matrix);
            shape.render(renderContext);
            // Checked after each render, so at least the first shape is always drawn before an
            // abort takes effect.
            if (renderCallback != null && renderCallback.isRenderAbort()) {
                return;
            }
        }
    }

    /**
     * Marks every shape removed and returns the same list for chaining; setShapesAdded reverses
     * this.
     */
    public static List<Shape> setShapesRemoved(final List<Shape> shapeList) {
        for (Shape shape : shapeList) {
            shape.setRemoved(true);
        }
        return shapeList;
    }

    /**
     * The single-shape forms flip the same removed flag and return the shape.
     */
    public static Shape setShapeAdded(final Shape shape) {
        shape.setRemoved(false);
        return shape;
    }

    public static Shape setShapeRemoved(final Shape shape) {
        shape.setRemoved(true);
        return shape;
    }

    public static List<Shape> setShapesAdded(final List<Shape> shapeList) {
        for (Shape shape : shapeList) {
            shape.setRemoved(false);
        }
        return shapeList;
    }

    /**
     * Draws a square of side 2·shapeWidth centred on (x,y).
     */
    public static void renderRect(float x, float y, float shapeWidth, Canvas canvas, Paint paint) {
        canvas.drawRect(x - shapeWidth, y - shapeWidth, x + shapeWidth, y + shapeWidth, paint);
    }

    /**
     * Maps the rect into display coordinates when a matrix exists, draws it, then draws a square
     * handle of half-size handlerSize at each corner.
     */
    public static void renderSelectionHandlers(final RenderContext renderContext, final RectF rect) {
        final float width = renderContext.handlerSize;
        RectF displayRectF = new RectF(rect);
        if (renderContext.matrix != null) {
            renderContext.matrix.mapRect(displayRectF);
        }
        renderContext.canvas.drawRect(displayRectF, renderContext.paint);
        renderRect(displayRectF.left, displayRectF.top, width, renderContext.canvas, renderContext.paint);
        renderRect(displayRectF.left, displayRectF.bottom, width, renderContext.canvas, renderContext.paint);
        renderRect(displayRectF.right, displayRectF.top, width, renderContext.canvas, renderContext.paint);
        renderRect(displayRectF.right, displayRectF.bottom, width, renderContext.canvas, renderContext.paint);
    }

    /**
     * Builds a path from the render points: moveTo the first point, then a quadTo for each later
     * point. Each quadTo's control point is the midpoint of the previous and current points, and
     * it ends at the current point. A null or empty list returns null; a single point gives a path
     * with only its moveTo.
     */
    public static Path renderShape(final Matrix matrix, final TouchPointList points) {
        if (points == null || points.size() <= 0) {
            return null;
        }
        List<TouchPoint> pointList = points.getRenderPoints();
        Iterator<TouchPoint> iterator = pointList.iterator();
        TouchPoint touchPoint = iterator.next();
        float[] prePos = new float[2];
        Path path = new Path();
        path.moveTo(touchPoint.getX(), touchPoint.getY());
        prePos[0] = touchPoint.getX();
        prePos[1] = touchPoint.getY();
        while (iterator.hasNext()) {
            touchPoint = iterator.next();
            path.quadTo((prePos[0] + touchPoint.getX()) / 2, (prePos[1] + touchPoint.getY()) / 2,
                    touchPoint.getX(), touchPoint.getY());
            prePos[0] = touchPoint.getX();
            prePos[1] = touchPoint.getY();
        }
        if (matrix != null) {
            // The matrix is applied to the finished path, so the points themselves stay in shape
            // coordinates.
            path.transform(matrix);
        }
        return path;
    }

    /**
     * Samples 90 points of the circle and hits when any of them lies on the ellipse boundary or
     * just outside it. Example: a radius-10 ellipse at the origin accepts samples at distance 10
     * up to about 12.25, since d²/100 ≤ 1.5. A circle entirely inside the ellipse therefore
     * returns false.
     */
    public static boolean circleEllipseHitTest(float centerX, float centerY, float circleRadius, double ellipseX, double ellipseY, double radiusX, double radiusY) {
        double radiusSquareX = Math.pow(radiusX, 2), radiusSquareY = Math.pow(radiusY, 2);
        for (int i = 0; i < ELLIPSE_HIT_TEST_POINTS; i += 4) {
            double xi = circleRadius * Math.cos(Math.PI * i / 180) + centerX;
            double yi = circleRadius * Math.sin(Math.PI * i / 180) + centerY;
            double ex = Math.abs(xi - ellipseX), ey = Math.abs(yi - ellipseY);
            double r = (Math.pow(ex, 2) / radiusSquareX) + (Math.pow(ey, 2) / radiusSquareY);
            // Values below 1 are inside the ellipse and do not count.
            if (r <= 1 + ELLIPSE_HIT_TEST_DIFF_VALUE && r >= 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * check if a circle intersects with a rectangle.
     *
     * @param rect           the rectangle.
     * @param circleX        the circle x position.
     * @param circleY        the circle y position.
     * @param circleRadius   the circle radius.
     * @return true if the circle intersects the rectangle, otherwise false.
     */
    public static boolean circleRectHitTest(final RectF rect, float circleX, float circleY, float circleRadius) {
        // Clamps the circle centre to the nearest point of the rect and compares that distance
        // with the radius. Example: rect (0,0,100,50) and circle (120,60) radius 25 clamp to
        // (100,50), which is about 22.4 away, so the result is true. A centre inside the rect
        // gives distance 0.
        float testX = circleX;
        float testY = circleY;

        if (circleX < rect.left)
            testX = rect.left;
        else if (circleX > rect.left + rect.width())
            testX = rect.left + rect.width();
        if (circleY < rect.top)
            testY = rect.top;
        else if (circleY > rect.top + rect.height())
            testY = rect.top + rect.height();

        float distanceX = circleX - testX;
        float distanceY = circleY - testY;
        return Math.sqrt(distanceX * distanceX + distanceY * distanceY) <= circleRadius;
    }

    /**
     * Builds the shape's rendered path and turns it into a Region clipped to the shape's bounding
     * rect, mapped into render coordinates when a render matrix exists. Returns null when the
     * shape has no points.
     */
    @Nullable
    public static Region getPencilShapeRegion(@Nullable RenderContext renderContext, Shape shape) {
        Path path = ShapeUtils.renderShape(shape.getRenderMatrix(renderContext), shape.getPoints());
        if (path == null) {
            return null;
        }
        RectF rectF = new RectF(shape.getBoundingRect());
        if (renderContext != null && renderContext.matrix != null) {
            renderContext.matrix.mapRect(rectF);
        }
        Region region = new Region();
        // The clip rect's edges are cast to int, which truncates toward zero.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region;
    }

    /**
     * A list counts as absolute only when every coordinate has magnitude at least 1. Example: a
     * point (0.5, 300) makes it false. An empty list returns true.
     */
    public static boolean isAbsCoordinatePoints(final TouchPointList touchPointList) {
        for (TouchPoint touchPoint : touchPointList.getPoints()) {
            if (Math.abs(touchPoint.getX()) < 1 || Math.abs(touchPoint.getY()) < 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each shape migrates its own coordinates; a null or empty list does nothing.
     */
    public static void migrateAbsCoordinate(final List<Shape> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            shape.migrateAbsCoordinate();
        }
    }

    /**
     * Bakes shapeAbsMatrix into the points in place and returns the matrix the shape should keep.
     * For non-regular shapes the whole matrix goes into the points and an identity matrix is
     * returned.
     */
    public static Matrix migrateAbsPoints(final TouchPointList touchPointList,
                                          final Matrix shapeAbsMatrix, int shapeType) {
        Matrix reverseMatrix = new Matrix(shapeAbsMatrix);
        Matrix newShapeMatrix = new Matrix();
        // The copy named reverseMatrix starts equal to shapeAbsMatrix.
        if (!ShapeFactory.isRegularShape(shapeType)) {
            touchPointList.applyMatrix(reverseMatrix);
            return newShapeMatrix;
        }
        // For regular shapes, the rotation found by getTransformRect is removed from the matrix
        // applied to the points and returned separately. Applying both gives the same result as
        // shapeAbsMatrix, while the points stay axis-aligned.
        final RectF rect = ShapeUtils.getBoundingRect(touchPointList);
        final TransformRectF transformRectF = ShapeUtils.getTransformRect(rect, reverseMatrix);
        reverseMatrix.postRotate(-transformRectF.angle, transformRectF.getOriginCenterX(), transformRectF.getOriginCenterY());
        newShapeMatrix.postRotate(transformRectF.angle, transformRectF.getOriginCenterX(), transformRectF.getOriginCenterY());
        touchPointList.applyMatrix(reverseMatrix);
        return newShapeMatrix;
    }

    /**
     * Marks every shape as transparent; a null or empty list does nothing.
     */
    public static void transparentShapes(final List<Shape> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            shape.setTransparent(true);
        }
    }

    /**
     * Maps three corners and the centre through the matrix. Width and height are the mapped top
     * and left edge lengths, and originRectF is an axis-aligned rect of that size centred on the
     * mapped centre.
     */
    public static TransformRectF getTransformRect(final RectF originRectF, final Matrix matrix) {
        TransformRectF transformRectF = new TransformRectF();
        TouchPoint leftTopPoint = new TouchPoint(originRectF.left, originRectF.top);
        leftTopPoint.applyMatrix(matrix);
        TouchPoint rightTopPoint = new TouchPoint(originRectF.right, originRectF.top);
        rightTopPoint.applyMatrix(matrix);
        TouchPoint leftBottomPoint = new TouchPoint(originRectF.left, originRectF.bottom);
        leftBottomPoint.applyMatrix(matrix);
        TouchPoint originCenterPoint = new TouchPoint(originRectF.centerX(), originRectF.centerY());
        originCenterPoint.applyMatrix(matrix);
        final float height = TouchPoint.getPointDistance(leftTopPoint.x, leftTopPoint.y, leftBottomPoint.x, leftBottomPoint.y);
        final float width = TouchPoint.getPointDistance(leftTopPoint.x, leftTopPoint.y, rightTopPoint.x, rightTopPoint.y);
        RectF originRect = new RectF(originCenterPoint.getX() - width / 2, originCenterPoint.getY() - height / 2, originCenterPoint.getX() + width / 2, originCenterPoint.getY() + height / 2);
        float topAngle = TouchPoint.getPointAngle(leftTopPoint, rightTopPoint);
        // The angle is the top edge's getPointAngle minus that of a horizontal segment ending at
        // the mapped top-right corner.
        float leftAngle = TouchPoint.getPointAngle(new TouchPoint(leftTopPoint.x, rightTopPoint.y), rightTopPoint);
        float angle = topAngle - leftAngle;
        transformRectF.originRectF = originRect;
        transformRectF.angle = angle;
        return transformRectF;
    }

    /**
     * True when either endpoint lies strictly within the circle.
     */
    public static boolean contains(final float firstX, final float firstY, float secondX, float secondY, float circleX, float circleY, float radius) {
        if (contains(firstX, firstY, circleX, circleY, radius)) {
            return true;
        }
        if (contains(secondX, secondY, circleX, circleY, radius)) {
            return true;
        }
        return false;
    }

    /**
     * Strict comparison of squared distances, so a point exactly radius away is outside and no
     * square root is needed.
     */
    public static boolean contains(final float rectX, final float rectY, final float testX, final float testY, final float radius) {
        float dx = testX - rectX;
        float dy = testY - rectY;
        return dx * dx + dy * dy < radius * radius;
    }

    /**
     * Returns before updating page info when there are no placement shapes, so the context keeps
     * its previous page info.
     */
    public static void renderHWRPageShapes(final RenderContext renderContext, final HWRPage hwrPage) {
        List<Shape> shapeList = hwrPage.getHWRPlacementShapes();
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        // Unlike renderPageShapes, there is no canvas switching per layer and no clear calls.
        renderContext.updatePageInfo(hwrPage.getPageInfo());
        for (Shape shape : shapeList) {
            shape.render(renderContext);
        }
    }

    /**
     * Returns the union of each shape's render-space rect, or null for an empty list.
     */
    public static RectF getBoundingRect(final RenderContext renderContext, final List<Shape> shapes) {
        RectF rect = null;
        for (Shape shape : shapes) {
            RectF boundingRect = getBoundingRect(renderContext, shape);
            if (rect == null) {
                rect = new RectF(boundingRect);
            } else {
                rect.union(boundingRect);
            }
        }
        return rect;
    }

    /**
     * Copies the rect, maps it by the render matrix when one exists, then expands it by the
     * shape's render stroke width through RectUtils.expand.
     */
    public static RectF getBoundingRect(final RenderContext renderContext, final Shape shape) {
        RectF boundingRect = new RectF(shape.getBoundingRect());
        if (renderContext.matrix != null) {
            renderContext.matrix.mapRect(boundingRect);
        }
        RectUtils.expand(boundingRect, shape.getRenderStrokeWidth(renderContext));
        return boundingRect;
    }

    /**
     * Starts from a zero-size rect at the first point and grows it to include each later point.
     * Returns null for an empty list.
     */
    public static RectF getBoundingRect(final TouchPointList touchPointList) {
        RectF rectF = null;
        for (TouchPoint touchPoint : touchPointList.getPoints()) {
            if (rectF == null) {
                rectF = new RectF(touchPoint.x, touchPoint.y, touchPoint.x, touchPoint.y);
            } else {
                rectF.union(touchPoint.x, touchPoint.y);
            }
        }
        return rectF;
    }

    /**
     * Each coordinate is multiplied by the point's size before the union. Example: point (10,20)
     * with size 2 contributes (20,40).
     */
    public static RectF getBoundingRectCompatBrushStroke(final TouchPointList touchPointList) {
        RectF rectF = null;
        for (TouchPoint touchPoint : touchPointList.getPoints()) {
            float x = touchPoint.x * touchPoint.size;
            float y = touchPoint.y * touchPoint.size;
            if (rectF == null) {
                rectF = new RectF(x, y, x, y);
            } else {
                rectF.union(x, y);
            }
        }
        return rectF;
    }

    /**
     * Copies the bounding rect and expands it by the stored stroke width, with no render matrix
     * applied.
     */
    public static RectF getBoundingRectWithWidth(final Shape shape) {
        RectF boundingRect = new RectF(shape.getBoundingRect());
        RectUtils.expand(boundingRect, shape.getStrokeWidth());
        return boundingRect;
    }

    /**
     * Collects the points into a HashSet so membership checks are fast; duplicate split points
     * collapse into one.
     */
    public static List<Shape> splitShape(final Shape shape, final List<TouchPoint> splitPoint) throws CloneNotSupportedException {
        return splitShape(shape, new HashSet<>(splitPoint));
    }

    /**
     * Treats split points as cut marks. They are dropped, and each run of points between them
     * becomes a clone of the original shape with copied points. Example: points A B C D E with C
     * as the split point give two shapes, A-B and D-E.
     */
    public static List<Shape> splitShape(final Shape shape, final Set<TouchPoint> splitPoint) throws CloneNotSupportedException {
        final List<Shape> shapeList = new ArrayList<>();
        final TouchPointList pointList = shape.getPoints();
        final List<TouchPointList> splitPointListList = new ArrayList<>();
        for (TouchPoint point : pointList.getPoints()) {
            final TouchPointList lastPointList = CollectionUtils.getLast(splitPointListList);
            // A new run starts only after a non-empty one, so split points at the start or several
            // in a row create no empty runs in between.
            if (splitPoint.contains(point)) {
                if (lastPointList != null && !lastPointList.isEmpty()) {
                    splitPointListList.add(new TouchPointList());
                }
                continue;
            }
            // The first kept point opens the first run.
            if (lastPointList == null) {
                TouchPointList tp = new TouchPointList();
                splitPointListList.add(tp);
                tp.add(new TouchPoint(point));
                continue;
            }
            lastPointList.add(new TouchPoint(point));
        }
        // Runs of one point or fewer, including an empty run left after a trailing split point,
        // produce no shape.
        for (TouchPointList lineShapeTouchPointList : splitPointListList) {
            if (lineShapeTouchPointList.size() <= 1) {
                continue;
            }
            // The clone keeps the original's attributes; its points are cleared and replaced with
            // the run's copies, so the new shapes share no point objects with the original.
            Shape lineShape = ShapeFactory.cloneNewShape(shape);
            lineShape.getPoints().clear();
            lineShape.addPoints(lineShapeTouchPointList);
            shapeList.add(lineShape);
        }
        return shapeList;
    }

}
