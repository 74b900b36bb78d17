/*
 * Maps integer type codes to concrete Shape subclasses and converts shapes to and from their
 * persisted forms: NewShapeModel for page storage, a JSON array of models with points, and an
 * HWRShapeModel plus HWRDataModel pair for handwriting recognition. Every model-to-shape path goes
 * through createShape, so a code missing from its switch quietly becomes a pencil stroke. The
 * static predicates group codes into families (erase, pen stroke, geometric) so code can test a
 * family rather than compare single codes. The conversions copy field by field, so a field added
 * to Shape survives a round trip only when both directions copy it.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Makes shapes by type code and converts them to and from their stored models.
 */
public class ShapeFactory {

    /**
     * Type codes are written into models and read back by createShape, so their values must stay
     * fixed; 3, 4, 8, 17, 18 and 32 have no constant here and fall to the pencil default.
     */
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECTANGLE = 1;
    public static final int SHAPE_PENCIL_SCRIBBLE = 2;
    public static final int SHAPE_BRUSH_SCRIBBLE = 5;
    public static final int SHAPE_TEXT = 6;
    public static final int SHAPE_LINE = 7;
    public static final int SHAPE_ANNOTATION = 9;
    public static final int SHAPE_TRIANGLE_45 = 10;
    public static final int SHAPE_TRIANGLE_60 = 11;
    public static final int SHAPE_TRIANGLE_90 = 12;
    public static final int SHAPE_FORM_TEXT = 13;
    public static final int SHAPE_ERASE_OVERLAY = 14;
    public static final int SHAPE_MARKER_SCRIBBLE = 15;
    public static final int SHAPE_EDIT_TEXT = 16;
    public static final int SHAPE_IMAGE = 19;
    public static final int SHAPE_AREA_ERASE = 20;
    public static final int SHAPE_NEO_BRUSH_SCRIBBLE = 21;
    public static final int SHAPE_CHARCOAL_SCRIBBLE = 22;
    public static final int SHAPE_AUDIO = 23;
    public static final int SHAPE_PENTAGON = 24;
    public static final int SHAPE_WAVE_LINE = 25;
    public static final int SHAPE_TRAPEZOID = 26;
    public static final int SHAPE_HEXAGON = 27;
    public static final int SHAPE_ARROW_LINE = 28;
    public static final int SHAPE_RICH_TEXT = 29;
    public static final int SHAPE_RESOURCE = 30;
    public static final int SHAPE_POLY_LINE = 31;
    public static final int SHAPE_LINK = 33;
    public static final int SHAPE_ATTACHMENT = 34;

    /**
     * Erase modes form their own code space, separate from shape types; eraseShapeType turns them
     * into a shape type.
     */
    public static final int ERASE_OVERLAY = 0;
    public static final int ERASE_AREA = 1;

    /**
     * Status values that newShapeModelFromShape and removedModelFromShape write into the model.
     */
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_REMOVED = 1;

    /**
     * How a shape is placed: FREE where it was drawn, LINE on the line layout.
     */
    public enum LayoutType {
        FREE, LINE
    }

    /**
     * An unknown type gives a pencil stroke, so stored data of any type can still be drawn.
     */
    public static Shape createShape(int type) {
        switch (type) {
            case SHAPE_CIRCLE:
                return new CircleShape();
            case SHAPE_RECTANGLE:
                return new RectangleShape();
            case SHAPE_BRUSH_SCRIBBLE:
                return new BrushScribbleShape();
            case SHAPE_TEXT:
                return new TextShape();
            case SHAPE_LINE:
                return new LineShape();
            case SHAPE_ANNOTATION:
                return new AnnotationShape();
            case SHAPE_TRIANGLE_45:
                return new Triangle45Shape();
            case SHAPE_TRIANGLE_60:
                return new Triangle60Shape();
            case SHAPE_TRIANGLE_90:
                return new Triangle90Shape();
            case SHAPE_FORM_TEXT:
                return new FormTextShape();
            case SHAPE_ERASE_OVERLAY:
                return new EraseOverlayShape();
            case SHAPE_MARKER_SCRIBBLE:
                return new MarkerScribbleShape();
            case SHAPE_EDIT_TEXT:
                return new EditTextShape();
            case SHAPE_IMAGE:
                return new ImageShape();
            case SHAPE_AREA_ERASE:
                return new AreaEraseShape();
            case SHAPE_NEO_BRUSH_SCRIBBLE:
                return new NeoBrushShape();
            case SHAPE_CHARCOAL_SCRIBBLE:
                return new CharcoalScribbleShape();
            case SHAPE_AUDIO:
                return new AudioShape();
            case SHAPE_PENTAGON:
                // Pentagon and hexagon share RegularPolygonShape; the pentagon uses the plain
                // constructor and the hexagon a factory method.
                return new RegularPolygonShape();
            case SHAPE_WAVE_LINE:
                return new WaveLineShape();
            case SHAPE_TRAPEZOID:
                return new TrapezoidShape();
            case SHAPE_HEXAGON:
                return RegularPolygonShape.createHexagon();
            case SHAPE_ARROW_LINE:
                return new ArrowLineShape();
            case SHAPE_RICH_TEXT:
                return new RichTextShape();
            case SHAPE_RESOURCE:
                return new ResourceShape();
            case SHAPE_POLY_LINE:
                return new PolyLineShape();
            case SHAPE_LINK:
                return new LinkShape();
            case SHAPE_ATTACHMENT:
                return new AttachmentShape();
            // The pencil code shares the default branch, so an unmapped code such as 3 also yields
            // NormalPencilShape.
            case SHAPE_PENCIL_SCRIBBLE:
            default:
                return new NormalPencilShape();
        }
    }

    public static int eraseShapeType(int eraseType) {
        // Any value other than ERASE_AREA gives the overlay type: 1 gives 20, while 0 or an
        // unknown 7 gives 14.
        return eraseType == ERASE_AREA ? SHAPE_AREA_ERASE : SHAPE_ERASE_OVERLAY;
    }

    public static boolean isEraseShape(int shapeType) {
        return shapeType == SHAPE_ERASE_OVERLAY || shapeType == SHAPE_AREA_ERASE;
    }

    public static boolean isEraseShape(Shape shape) {
        // A null shape answers false rather than throwing.
        return shape != null && isEraseShape(shape.getType());
    }

    public static boolean isMarkerShape(int shapeType) {
        return shapeType == SHAPE_MARKER_SCRIBBLE;
    }

    /**
     * Pen strokes, which the device draws straight to the screen while the pen moves.
     */
    public static boolean isDFBShape(int shapeType) {
        switch (shapeType) {
            case SHAPE_PENCIL_SCRIBBLE:
            case SHAPE_BRUSH_SCRIBBLE:
            case SHAPE_MARKER_SCRIBBLE:
            case SHAPE_NEO_BRUSH_SCRIBBLE:
            case SHAPE_CHARCOAL_SCRIBBLE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Geometric figures, which keep their rotation in the shape matrix rather than in the points.
     */
    public static boolean isRegularShape(int shapeType) {
        switch (shapeType) {
            case SHAPE_CIRCLE:
            case SHAPE_RECTANGLE:
            case SHAPE_LINE:
            case SHAPE_TRIANGLE_45:
            case SHAPE_TRIANGLE_60:
            case SHAPE_TRIANGLE_90:
            case SHAPE_PENTAGON:
            case SHAPE_WAVE_LINE:
            case SHAPE_TRAPEZOID:
            case SHAPE_HEXAGON:
            case SHAPE_ARROW_LINE:
            case SHAPE_POLY_LINE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The empty shape a hit test gives when nothing was hit has no type.
     */
    public static boolean isShapeInvalid(int shapeType) {
        // Only negative codes count as invalid; an unmapped non-negative code such as 3 passes
        // here, although createShape turns it into a pencil stroke.
        return shapeType < 0;
    }

    public static boolean isGraphicalShape(int shapeType) {
        // Same set of codes as isRegularShape.
        return isRegularShape(shapeType);
    }

    /**
     * Handwriting that recognition works on: the pen strokes.
     */
    public static boolean isHWRRawShape(int shapeType) {
        return isDFBShape(shapeType);
    }

    /**
     * A stored shape as a shape; it counts as saved. The resource is not resolved here.
     */
    public static Shape shapeFromModel(NewShapeModel model) {
        // The type code picks the subclass before any field is set; model must be non-null.
        final Shape shape = createShape(model.getShapeType());
        shape.setShapeUniqueId(model.getShapeUniqueId());
        shape.setDocumentUniqueId(model.getDocumentUniqueId());
        shape.setPageUniqueId(model.getPageUniqueId());
        shape.setSubPageUniqueId(model.getSubPageName());
        shape.setGroupId(model.getGroupId());
        shape.setRevisionId(model.getRevisionId());
        shape.setColor(model.getColor());
        shape.setStrokeWidth(model.getThickness());
        shape.setZorder(model.getZorder());
        shape.setLayoutType(model.getLayoutType());
        shape.setCoordType(model.getCoordType());
        shape.setText(model.getText());
        shape.setTextStyle(model.getTextStyle());
        shape.setShapeCreateArgs(model.getShapeCreateArgs());
        shape.setShapeLineStyle(model.getShapeLineStyle());
        shape.setShapeExtraAttributes(model.getExtraAttributesBean());
        shape.setCreatedAt(model.getCreatedAt());
        shape.setUpdatedAt(model.getUpdatedAt());
        // The model's enabled flag is the inverse of the shape's removed flag.
        shape.setRemoved(!model.isEnabled());
        MatrixValues matrixValues = model.getMatrixValues();
        // An absent or empty matrix leaves the shape's default matrix in place instead of
        // overwriting it.
        if (matrixValues != null && !matrixValues.isEmpty()) {
            shape.setMatrix(matrixValues.values);
        }
        shape.addPoints(model.getPoints());
        // The shape mirrors a stored record, so it starts saved; cloneNewShape and parseJson reset
        // this.
        shape.setSaved(true);
        return shape;
    }

    public static NewShapeModel newShapeModelFromShape(Shape shape) {
        final NewShapeModel model = new NewShapeModel();
        model.setShapeUniqueId(shape.getShapeUniqueId());
        model.setDocumentUniqueId(shape.getDocumentUniqueId());
        model.setPageUniqueId(shape.getPageUniqueId());
        model.setSubPageName(shape.getSubPageUniqueId());
        model.setGroupId(shape.getGroupId());
        model.setRevisionId(shape.getRevisionId());
        model.setShapeType(shape.getType());
        model.setColor(shape.getColor());
        model.setThickness(shape.getStrokeWidth());
        model.setZorder(shape.getZorder());
        model.setLayoutType(shape.getLayoutType());
        model.setCoordType(shape.getCoordType());
        model.setText(shape.getText());
        model.setShapeTextStyle(shape.getTextStyle());
        model.setCreateArgs(shape.getShapeCreateArgs());
        model.setLineStyle(shape.getShapeLineStyle());
        model.setExtraAttributesBean(shape.getShapeExtraAttributes());
        // The bounding rect goes one way only: shapeFromModel does not read it back.
        model.setShapeBoundingRect(shape.getBoundingRect());
        Matrix matrix = shape.getMatrix();
        if (matrix != null) {
            // getValues fills the nine entries of the 3x3 Matrix, which shapeFromModel later
            // passes back to setMatrix.
            float[] values = new float[9];
            matrix.getValues(values);
            model.setShapeMatrixValues(new MatrixValues(values));
        }
        model.setCreatedAt(shape.getCreatedAt());
        // A shape with no update time gets the current time, so every model written here has
        // updatedAt set.
        model.setUpdatedAt(shape.getUpdatedAt() == null ? new Date() : shape.getUpdatedAt());
        // Only the resource id is stored; shapeFromModel sets no resource, which is why
        // cloneNewShape copies the resource itself.
        if (shape.getResource() != null) {
            model.setResourceId(shape.getResource().getUniqueId());
        }
        model.setStatus(shape.isRemoved() ? STATUS_REMOVED : STATUS_NORMAL);
        model.setTouchPoints(shape.getPoints());
        return model;
    }

    /**
     * The stored model of a shape taken off its page.
     */
    public static NewShapeModel removedModelFromShape(Shape shape) {
        final NewShapeModel model = newShapeModelFromShape(shape);
        // Status is forced to removed whatever isRemoved says, and updatedAt is overwritten with
        // the current time.
        model.setStatus(STATUS_REMOVED);
        model.setUpdatedAt(new Date());
        return model;
    }

    /**
     * A copy with its own unique id and copied points, not yet saved.
     */
    public static Shape cloneNewShape(Shape shape) {
        // A round trip through the model copies every attribute the model carries, reusing the two
        // conversions.
        final Shape clone = shapeFromModel(newShapeModelFromShape(shape));
        // Resource and layer are not part of the model, so they are carried over from the source
        // directly.
        clone.setResource(shape.getResource());
        clone.setLayerId(shape.getLayerId());
        // A fresh id makes the copy a separate record from its source, and setSaved(false) undoes
        // the saved flag set by shapeFromModel.
        clone.setShapeUniqueId(ShapeUtils.generateUniqueId());
        clone.setSaved(false);
        return clone;
    }

    public static List<Shape> cloneNewShapes(List<Shape> shapes) {
        final List<Shape> result = new ArrayList<>();
        // A null list gives an empty list; a null element inside the list would still fail in
        // newShapeModelFromShape.
        if (shapes == null) {
            return result;
        }
        for (Shape shape : shapes) {
            result.add(cloneNewShape(shape));
        }
        return result;
    }

    /**
     * The shapes as a JSON array of their stored models, points included.
     */
    public static String toJson(List<Shape> shapes) {
        final List<ShapeJson> list = new ArrayList<>();
        // shapes must be non-null, unlike in cloneNewShapes.
        for (Shape shape : shapes) {
            ShapeJson item = new ShapeJson();
            item.model = newShapeModelFromShape(shape);
            // Points go in their own field beside the model; parseJson puts them back into the
            // model from this list.
            item.points = shape.getPoints().getPoints();
            list.add(item);
        }
        return JSONUtils.toJson(list);
    }

    /**
     * Reads what toJson wrote; each shape comes back as a new, unsaved shape.
     */
    public static List<Shape> parseJson(String json) {
        final List<Shape> result = new ArrayList<>();
        // A null or empty string gives an empty list without parsing.
        if (StringUtils.isNullOrEmpty(json)) {
            return result;
        }
        // Parses into ShapeJson entries; a null result from the parser also gives an empty list.
        List<ShapeJson> list = JSON.parseArray(json, ShapeJson.class);
        if (list == null) {
            return result;
        }
        for (ShapeJson item : list) {
            // Entries without a model are skipped, so the result can be shorter than the JSON
            // array.
            if (item == null || item.model == null) {
                continue;
            }
            // Points must be put into the model before shapeFromModel, which adds them to the
            // shape from model.getPoints().
            item.model.setTouchPoints(new TouchPointList().addAll(item.points));
            Shape shape = shapeFromModel(item.model);
            // Each parse gives new ids, so parsing the same JSON twice yields shapes distinct from
            // each other and from the originals.
            shape.setShapeUniqueId(ShapeUtils.generateUniqueId());
            shape.setSaved(false);
            result.add(shape);
        }
        return result;
    }

    /**
     * Carries the stroke geometry and style for recognition; status, z-order, document and
     * sub-page ids are not copied.
     */
    public static HWRShapeModel hwrShapeModelFromShape(Shape shape) {
        final HWRShapeModel model = new HWRShapeModel();
        model.setUniqueId(shape.getShapeUniqueId());
        model.setGroupId(shape.getGroupId());
        model.setPageUniqueId(shape.getPageUniqueId());
        model.setCreatedAt(shape.getCreatedAt());
        model.setUpdatedAt(shape.getUpdatedAt());
        model.setHwrShapeType(shape.getType());
        model.setHwrType(shape.getHwrType());
        model.setPoints(shape.getPoints());
        Matrix matrix = shape.getMatrix();
        if (matrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            model.setMatrixValues(new MatrixValues(values));
        }
        model.setTextStyle(shape.getTextStyle());
        model.setColor(shape.getColor());
        return model;
    }

    /**
     * Carries the recognition result; shapeFromHWRModel reads it back as its dataModel argument.
     */
    public static HWRDataModel hwrDataModelFromShape(Shape shape) {
        final HWRDataModel model = new HWRDataModel();
        model.setUniqueId(shape.getShapeUniqueId());
        model.setGroupId(shape.getGroupId());
        model.setPageUniqueId(shape.getPageUniqueId());
        model.setCreatedAt(shape.getCreatedAt());
        model.setUpdatedAt(shape.getUpdatedAt());
        model.setHwrResult(shape.getText());
        model.setCandidates(shape.getCandidates());
        model.setBoundingRect(shape.getBoundingRect());
        model.setPlaceId(shape.getPlaceId());
        model.setEditText(shape.getEditText());
        return model;
    }

    /**
     * A recognised shape with the text and candidates of its data model, when there is one.
     */
    public static Shape shapeFromHWRModel(HWRShapeModel model, HWRDataModel dataModel) {
        // model must be non-null; a null dataModel leaves text, candidates, place id and edit text
        // at the shape's defaults.
        final Shape shape = createShape(model.getHwrShapeType());
        shape.setShapeUniqueId(model.getUniqueId());
        shape.setGroupId(model.getGroupId());
        shape.setPageUniqueId(model.getPageUniqueId());
        shape.setCreatedAt(model.getCreatedAt());
        shape.setUpdatedAt(model.getUpdatedAt());
        shape.setHwrType(model.getHwrType());
        shape.setTextStyle(model.getTextStyle());
        shape.setColor(model.getColor());
        if (model.getMatrixValues() != null && !model.getMatrixValues().isEmpty()) {
            shape.setMatrix(model.getMatrixValues().values);
        }
        shape.addPoints(model.getPoints());
        if (dataModel != null) {
            shape.setText(dataModel.getHwrResult());
            shape.setCandidates(dataModel.getCandidates());
            shape.setPlaceId(dataModel.getPlaceId());
            shape.setEditText(dataModel.getEditText());
        }
        // Like shapeFromModel, the rebuilt shape counts as saved.
        shape.setSaved(true);
        return shape;
    }

    /**
     * JSON form of one copied shape.
     */
    public static class ShapeJson {
        /**
         * Public fields let the JSON library bind them without accessors.
         */
        public NewShapeModel model;
        public List<com.vallezo.android.sdk.data.note.TouchPoint> points;
    }
}
