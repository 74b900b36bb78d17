/*
 * Records a layer insertion or removal on a page's layer info and replays it in both directions.
 * One command may hold an added layer, a removed layer, or both, and both use the same index. Redo
 * inserts the added layer, then removes the removed layer along with its shapes. Undo takes the
 * added layer out and puts the removed layer back at the stored index.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.sdk.data.note.LayerInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;

import java.util.List;

public class LayerCommand extends Command {

    private LayerInfo addLayerInfo;
    private int layerIndex;
    private LayerInfo removeLayerInfo;
    /**
     * This list is held by reference and is read only when a layer is removed.
     */
    private List<Shape> layerShapes;

    @Override
    public void redo(NotePage page) {
        final PageInfo pageInfo = page.getPageInfo();
        // A page without page info is left untouched: no layer change and no shape change.
        if (pageInfo == null) {
            return;
        }
        if (addLayerInfo != null) {
            NotePageInfoUtils.insertLayer(pageInfo, layerIndex, addLayerInfo);
        }
        if (removeLayerInfo != null) {
            NotePageInfoUtils.removeLayerById(pageInfo, removeLayerInfo.getId());
            // Shapes go with their layer. For a removeLayer at index 2, redo drops that layer's
            // shapes from the page, and undo reinserts the layer at index 2 and adds the same
            // shapes back.
            page.removeShapeList(layerShapes);
        }
    }

    public LayerCommand setAddLayer(LayerInfo layerInfo) {
        addLayerInfo = layerInfo;
        return this;
    }

    public LayerCommand setLayerIndex(int index) {
        layerIndex = index;
        return this;
    }

    public LayerCommand setLayerShapeList(List<Shape> list) {
        layerShapes = list;
        return this;
    }

    public LayerCommand setRemoveLayer(LayerInfo layerInfo) {
        removeLayerInfo = layerInfo;
        return this;
    }

    @Override
    public void undo(NotePage page) {
        final PageInfo pageInfo = page.getPageInfo();
        if (pageInfo == null) {
            return;
        }
        if (addLayerInfo != null) {
            NotePageInfoUtils.removeLayerById(pageInfo, addLayerInfo.getId());
        }
        if (removeLayerInfo != null) {
            NotePageInfoUtils.insertLayer(pageInfo, layerIndex, removeLayerInfo);
            page.addShapeList(layerShapes);
        }
    }

    @Override
    public void redo(List<NotePage> pageList) {
        for (NotePage page : pageList) {
            redo(page);
        }
    }

    @Override
    public void undo(List<NotePage> pageList) {
        for (NotePage page : pageList) {
            undo(page);
        }
    }
}
