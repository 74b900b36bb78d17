/*
 * Small helpers that strip a known sync prefix from resource paths and check or assign a shape's
 * layer against a note page.
 */
package com.vallezo.android.boox.note.utils;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.sync.KSyncConstant;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class ShapeUtils {

    /**
     * Removes the first matching prefix from KSyncConstant.BOOX_SYNC_FILE_PATH_LIST.
     * String.replace drops every occurrence of that prefix, not only the leading one. A blank or
     * unmatched path yields "".
     */
    public static String getResourceRelativePath(final String filePath) {
        if (StringUtils.isNotBlank(filePath)) {
            for (String path : KSyncConstant.BOOX_SYNC_FILE_PATH_LIST) {
                if (filePath.startsWith(path)) {
                    return filePath.replace(path, "");
                }
            }
        }
        return "";
    }

    /**
     * A page without page info counts every shape as on the current layer.
     */
    public static boolean isShapeOnCurrentLayer(final NotePage notePage, final Shape shape) {
        final PageInfo pageInfo = notePage.getPageInfo();
        if (pageInfo == null) {
            return true;
        }
        return pageInfo.getCurrentLayerId() == shape.getLayerId();
    }

    public static void setShapeZOrder(final List<Shape> currentLayerShapes, final NotePage page) {
        if (CollectionUtils.isNullOrEmpty(currentLayerShapes)) {
            return;
        }
        for (Shape shape : currentLayerShapes) {
            setShapeZOrder(shape, page);
        }
    }

    /**
     * Sets the shape's layer id to the page's layer index; no z-order value is changed here.
     */
    public static void setShapeZOrder(final Shape shape, final NotePage page) {
        shape.setLayerId(page.getLayerIndex());
    }

}
