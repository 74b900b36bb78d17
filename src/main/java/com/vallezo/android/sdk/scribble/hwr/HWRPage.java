package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends the note page with loading and saving of HWR shapes from the database, and with handling
 * of place ids that shapes share with shapes of hwrType 5. Loading pairs each stored shape row
 * with the data row of the same group id and migrates shapes that are not yet in absolute
 * coordinates. Saving writes rows for new-added shapes, deletes the rows of removed shapes, then
 * empties both tracking maps. Removing one shape removes its whole group and clears the matching
 * place ids.
 */
public class HWRPage extends NotePage {

    @Nullable
    private HWRDataModel findMatchingDataModel(List<HWRDataModel> dataModels, HWRShapeModel shapeModel) {
        if (dataModels == null || dataModels.isEmpty()) {
            return null;
        }

        for (HWRDataModel dataModel : dataModels) {
            if (shapeModel.getGroupId() == null) {
                continue;
            }
            if (shapeModel.getGroupId().equals(dataModel.getGroupId())) {
                return dataModel;
            }
        }
        return null;
    }

    /**
     * Returns true when there are no text shapes or some text or placement shape has no place id
     */
    public boolean checkPlacementChange() {
        List<Shape> hwrTextShapes = getHWRTextShapes();
        // An empty text-shape list returns true before any hwrType 5 shape is checked.
        if (hwrTextShapes.size() == 0) {
            return true;
        } else {
            for (Shape textShape : hwrTextShapes) {
                if (StringUtils.isNullOrEmpty(textShape.getPlaceId())) {
                    return true;
                }
            }
        }
        List<Shape> placementShapes = getHWRPlacementShapes();
        for (Shape shape : placementShapes) {
            if (StringUtils.isNullOrEmpty(shape.getPlaceId())) {
                return true;
            }
        }
        return false;
    }

    public void clearPlacemenShapePlaceId(@Nullable List<Shape> placementShapes) {
        if (placementShapes == null) {
            return;
        }
        for (Shape shape : placementShapes) {
            // Each removed shape frees the hwrType 5 shapes that hold its place id; the overload
            // below ignores a null or empty place id.
            clearPlacemenShapePlaceId(shape.getPlaceId());
        }
    }

    @Nullable
    public Shape getHWRPageText() {
        List<Shape> shapes = getShapeList();
        for (Shape shape : shapes) {
            // Only the first matching shape is returned, and any later ones are ignored.
            if (shape.getHwrType() == 4) {
                return shape;
            }
        }
        return null;
    }

    @NonNull
    public List<Shape> getHWRPlacementShapes() {
        List<Shape> shapes = new ArrayList<>();
        for (Shape shape : getShapeList()) {
            if (shape.getHwrType() == 5) {
                shapes.add(shape);
            }
        }
        return shapes;
    }

    /**
     * Get only text shapes in HWR pages
     */
    @NonNull
    public List<Shape> getHWRTextShapes() {
        List<Shape> textShapes = new ArrayList<>();
        for (Shape shape : getShapeList()) {
            if (shape.getHwrType() == 0) {
                textShapes.add(shape);
            }
        }
        return textShapes;
    }

    @Override
    public void loadPage(@Nullable Context context) {
        unloadPage();
        List<HWRShapeModel> shapeModels = HWRModelProvider.loadHWRShapeList(getPageUniqueId());
        List<HWRDataModel> dataModels = HWRModelProvider.loadHWRDataList(getPageUniqueId());
        for(HWRShapeModel model : shapeModels) {
            Shape shape = ShapeFactory.shapeFromHWRModel(model, findMatchingDataModel(dataModels, model));
            // A shape is migrated when its flag says it is not in absolute coordinates or when its
            // points fail the absolute-coordinate check.
            if (!shape.isAbsCoordinate() || !ShapeUtils.isAbsCoordinatePoints(shape.getPoints())) {
                // shapes not yet in absolute coordinates are migrated
                shape.setCoordType(0);
                shape.migrateAbsCoordinate();
            }
            getShapeList().add(shape);
        }
        setLoaded(true);
    }

    public void removeHWRShape(@Nullable Shape shape) {
        if (shape == null) {
            return;
        }
        // Every shape that shares the group id is removed, not just this one; the place ids of all
        // removed shapes are then released.
        List<Shape> removedShapes  = removeShapesByGroupId(shape.getGroupId());
        clearPlacemenShapePlaceId(removedShapes);
    }

    /**
     * Removes all placement shapes of this page
     */
    public void removePlacementShapes() {
        List<Shape> shapesToRemove = new ArrayList<>();
        List<Shape> shapes = getShapeList();
        for(Shape shape : shapes) {
            if (shape.getHwrType() == 5) {
                shapesToRemove.add(shape);
            }
        }
        // Shapes are collected first and removed afterwards, so the shape list does not change
        // while it is being iterated.
        removeShapeList(shapesToRemove);
    }

    @Override
    public boolean savePage(Context context) {
        List<HWRShapeModel> shapeModels = new ArrayList<>();
        List<HWRDataModel> dataModels = new ArrayList<>();
        // Each new-added shape yields one shape row and one data row; the two lists are saved in
        // separate transactions, so one can commit while the other rolls back.
        for(Map.Entry<String, Shape> itr : getNewAddedShapeMap().entrySet()) {
            Shape shape = itr.getValue();
            shapeModels.add(ShapeFactory.hwrShapeModelFromShape(shape));
            dataModels.add(ShapeFactory.hwrDataModelFromShape(shape));
        }

        if (shapeModels.size() > 0) {
            HWRModelProvider.saveHWRShapeList(shapeModels);
        }
        if (dataModels.size() > 0) {
            HWRModelProvider.saveHWRDataList(dataModels);
        }

        for(Map.Entry<String, Shape> itr : getNewAddedShapeMap().entrySet()) {
            itr.getValue().setSaved(true);
        }
        shapeModels.clear();
        dataModels.clear();

        List<String> shapeUniqueIds = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        // Group ids are de-duplicated: removing three shapes from groups g1, g1 and g2 yields
        // three shape ids but only the group ids [g1, g2].
        for (Map.Entry<String, Shape> itr : getRemovedShapeMap().entrySet()) {
            shapeUniqueIds.add(itr.getKey());
            String groupId = itr.getValue().getGroupId();
            if (!groupIds.contains(groupId)) {
                groupIds.add(groupId);
            }
        }
        HWRModelProvider.removeHWRShapeModel(context, shapeUniqueIds);
        HWRModelProvider.removeHWRDataModel(context, groupIds);
        // Both maps are cleared last, so a later save does not write or delete these shapes again.
        clearNewAddedShapeMap();
        clearRemovedShapeMap();
        return true;
    }

    public void setShapePlaceId(String shapeId, String placeId) {
        List<Shape> shapeList = getShapeList();
        for (Shape shape : shapeList) {
            // Only the first shape with that unique id is updated; if no shape matches, nothing
            // changes.
            if (StringUtils.safelyEquals(shape.getShapeUniqueId(), shapeId)) {
                shape.setPlaceId(placeId);
                break;
            }
        }
    }

    public void clearPlacemenShapePlaceId(String placeId) {
        if (StringUtils.isNullOrEmpty(placeId)) {
            return;
        }
        // The loop walks the new list built by getHWRPlacementShapes rather than the shape list
        // itself.
        for (Shape placementShape : getHWRPlacementShapes()) {
            if (StringUtils.safelyEquals(placeId, placementShape.getPlaceId())) {
                // clear the stale place id and add the shape back to the page
                placementShape.setPlaceId(null);
                addShape(placementShape);
            }
        }
    }
}
