/*
 * Static helpers that read and edit the ordered layer list of a PageInfo, map between layer ids
 * and list positions, build page rectangles with default sizes, and move a NotePage's shapes from
 * one layer to another. Layers are found by id through a linear scan of getLayerList. The
 * index-based helpers work directly on that list, so changes made through them change the page in
 * place. Insert and remove operations also reset the page's current layer to the last layer in the
 * list, and the remove methods do nothing on a page that has only one layer.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.CanvasExpandType;
import com.vallezo.android.sdk.data.note.LayerInfo;
import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotePageInfoUtils {

    /**
     * Used after inserts and removals to choose the new current layer, which is always the last
     * entry in the list.
     */
    private static int getLastLayerId(@NonNull final PageInfo pageInfo) {
        return getLastLayer(pageInfo).getId();
    }

    /**
     * Reports whether the target layers are locked. An empty or null id list on a single-layer
     * page means "that one layer", so its lock flag decides the result.
     */
    public static boolean checkLayersLocked(@NonNull final PageInfo pageInfo, List<Integer> layerIdList) {
        if (CollectionUtils.isNullOrEmpty(layerIdList) && NotePageInfoUtils.getLayerCount(pageInfo) == 1) {
            int index = 0;
            return isLayerLockedByIndex(pageInfo, index);
        }
        // A null list on a page with more than one layer has no layer to check and counts as
        // locked.
        if (layerIdList == null) {
            return true;
        }
        for (int id : layerIdList) {
            LayerInfo info = null;
            // Returns false at the first listed layer that exists and is unlocked. Ids with no
            // matching layer are skipped, so a list of only unknown ids, or an empty list on a
            // multi-layer page, yields true.
            if ((info = NotePageInfoUtils.getLayerInfoById(pageInfo, id)) != null && !info.isLock()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null page reports layer id 0.
     */
    public static int getCurrentLayerId(@Nullable final PageInfo pageInfo) {
        return pageInfo == null ? 0 : pageInfo.getCurrentLayerId();
    }

    public static int getCurrentLayerIndex(@NonNull final PageInfo pageInfo) {
        return getLayerIndexById(pageInfo, pageInfo.getCurrentLayerId());
    }

    public static String getCurrentLayerName(@NonNull final PageInfo pageInfo) {
        // getLayerName receives the current layer id here, not an index, so a current id of 2
        // gives the name "3".
        return getLayerName(pageInfo.getCurrentLayerId());
    }

    public static LayerInfo getLastLayer(@NonNull final PageInfo pageInfo) {
        return CollectionUtils.getLast(pageInfo.getLayerList());
    }

    /**
     * Same result as getLastLayer.
     */
    public static LayerInfo getLastLayerInfo(@NonNull final PageInfo pageInfo) {
        return CollectionUtils.getLast(pageInfo.getLayerList());
    }

    public static int getLayerCount(@NonNull final PageInfo pageInfo) {
        return CollectionUtils.getSize(pageInfo.getLayerList());
    }

    /**
     * No bounds check is made, so an index outside the list fails in List.get.
     */
    public static int getLayerIdByIndex(@NonNull final PageInfo pageInfo, int index) {
        return pageInfo.getLayerList().get(index).getId();
    }

    /**
     * Returns the position of the first layer with this id, or -1 when no layer has it.
     */
    public static int getLayerIndexById(@NonNull final PageInfo pageInfo, int id) {
        for (int i = 0; i < getLayerCount(pageInfo); ++i) {
            if (NotePageInfoUtils.getLayerInfo(pageInfo, i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Indexes follow the order of the ids, not the order of the layers. For example, ids [7, 3] on
     * layers with ids [3, 5, 7] give [2, 0]. An id with no layer adds nothing.
     */
    public static List<Integer> getLayerIndexListByIds(@NonNull final PageInfo pageInfo, List<Integer> ids) {
        List<Integer> indexList = new ArrayList<>();
        for (int id : ids) {
            for (int i = 0; i < getLayerCount(pageInfo); ++i) {
                if (NotePageInfoUtils.getLayerInfo(pageInfo, i).getId() == id) {
                    indexList.add(i);
                }
            }
        }

        return indexList;
    }

    public static LayerInfo getLayerInfo(@NonNull final PageInfo pageInfo, int index) {
        return pageInfo.getLayerList().get(index);
    }

    @Nullable
    public static LayerInfo getLayerInfoById(@NonNull final PageInfo pageInfo, int id) {
        int index = NotePageInfoUtils.getLayerIndexById(pageInfo, id);
        // A missing id comes back as -1 from getLayerIndexById and fails this range check, which
        // gives null.
        if (index >= 0 && index < NotePageInfoUtils.getLayerCount(pageInfo)) {
            return pageInfo.getLayerList().get(index);
        }
        return null;
    }

    /**
     * Turns a 0-based value into a 1-based label, so 0 becomes "1".
     */
    public static String getLayerName(int index) {
        return String.valueOf(index + 1);
    }

    /**
     * Starts from the default page size, because a null PageInfo has no width or height, then
     * scales only right and bottom. The origin stays at 0,0. With a 1000×1400 default and a
     * multiple of 3, the result is 0,0,3000,4200.
     */
    public static Rect getMaxExpandPageRect() {
        final Rect rect = NotePageInfoUtils.getPageRect(null);
        final int multiple = CanvasExpandType.getMaxExpandMultiple();
        rect.bottom *= multiple;
        rect.right *= multiple;
        return rect;
    }

    /**
     * The maximum starts at 0, so an empty list, or one with only non-positive ids, gives 0.
     */
    public static int getMaxLayerId(@NonNull final PageInfo pageInfo) {
        int max = 0;
        for (LayerInfo info : pageInfo.getLayerList()) {
            if (info.getId() > max) {
                max = info.getId();
            }
        }
        return max;
    }

    @Nullable
    public static PageInfo getPageInfo(@Nullable final NotePageInfo notePageInfo,
                                                       final String uniqueId) {
        // A null document has no pages, so the lookup is skipped and null is returned.
        if (notePageInfo == null) {
            return null;
        }
        return notePageInfo.getPageInfo(uniqueId);
    }

    public static Rect getPageRect(@Nullable final PageInfo pageInfo) {
        int width = (pageInfo != null ? pageInfo.getWidth() : 0);
        int height = (pageInfo != null ? pageInfo.getHeight() : 0);
        // Each side falls back on its own. A page of width 0 and height 1200 gets the default
        // width and keeps 1200.
        if (width <= 0) {
            width = RenderMeasure.getDefaultPageWidth();
        }
        if (height <= 0) {
            height = RenderMeasure.getDefaultPageHeight();
        }
        return new Rect(0, 0, width, height);
    }

    /**
     * A null document falls through to the overload with null, which gives the default page size.
     */
    public static Rect getPageRect(NotePageInfo notePageInfo, String uniqueId) {
        return getPageRect(notePageInfo!= null ? notePageInfo.getPageInfo(uniqueId) : null);
    }

    public static RectF getPageRectF(@Nullable final PageInfo pageInfo) {
        return new RectF(getPageRect(pageInfo));
    }

    public static boolean hasLayer(@NonNull final PageInfo pageInfo, int layerId) {
        for (LayerInfo info : pageInfo.getLayerList()) {
            if (info.getId() == layerId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends at the end. The layer cap and the duplicate-id check still apply.
     */
    public static void insertLayer(@NonNull final PageInfo pageInfo, LayerInfo layerInfo) {
        insertLayer(pageInfo, getLayerCount(pageInfo), layerInfo);
    }

    /**
     * A null page counts as not hidden. A page with no layers counts as all hidden, because no
     * layer is shown.
     */
    public static boolean isAllLayerHidden(@Nullable final PageInfo pageInfo) {
        if (pageInfo == null) {
            return false;
        }
        for (LayerInfo info : pageInfo.getLayerList()) {
            if (info.isShow()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A current id that matches no layer is treated as unlocked.
     */
    public static boolean isCurrentLayerLocked(@NonNull final PageInfo pageInfo) {
        LayerInfo layerInfo = getLayerInfoById(pageInfo, pageInfo.getCurrentLayerId());
        if (layerInfo == null) {
            return false;
        }
        return layerInfo.isLock();
    }

    public static boolean isCurrentLayerVisible(@NonNull final PageInfo pageInfo) {
        return isLayerVisibleById(pageInfo, pageInfo.getCurrentLayerId());
    }

    /**
     * A null page treats any id as the first layer. A page with an empty layer list has no first
     * layer.
     */
    public static boolean isFirstLayer(@Nullable final PageInfo pageInfo, final int id) {
        if (pageInfo == null) {
            return true;
        }
        if (CollectionUtils.isNullOrEmpty(pageInfo.getLayerList())) {
            return false;
        }
        return pageInfo.getLayerList().get(0).getId() == id;
    }

    public static boolean isLayerLockedByIndex(@NonNull final PageInfo pageInfo, int index) {
        // An out-of-range index returns false instead of throwing.
        if (index < 0 || index >= NotePageInfoUtils.getLayerCount(pageInfo)) {
            return false;
        }
        LayerInfo info = pageInfo.getLayerList().get(index);
        return info.isLock();
    }

    /**
     * A null page treats every layer as visible. Null entries are skipped, and an id found in no
     * layer is reported as not visible.
     */
    public static boolean isLayerVisibleById(@Nullable final PageInfo pageInfo, int id) {
        if (pageInfo == null) {
            return true;
        }
        for (LayerInfo info : pageInfo.getLayerList()) {
            if (info == null) {
                continue;
            }
            if (info.getId() == id) {
                return info.isShow();
            }
        }
        return false;
    }

    /**
     * Unlike the id-based check, this does no bounds or null check on the entry.
     */
    public static boolean isLayerVisibleByIndex(@NonNull final PageInfo pageInfo, int index) {
        LayerInfo info = pageInfo.getLayerList().get(index);
        return info.isShow();
    }

    /**
     * Moves every shape on any of the listed layers onto newLayerId. Shapes are changed in place,
     * and the same list is then written back to the page with setShapeList.
     */
    public static void modifyShapeLayerIdToNewLayerId(final NotePage page,
                                                         List<Integer> layerIdList,
                                                         int newLayerId) {
        List<Shape> shapeList = page.getShapeList();
        for (int i = 0; i < layerIdList.size(); i++) {
            int layerId = layerIdList.get(i);
            for (int j = 0; j < shapeList.size(); j++) {
                Shape shape = shapeList.get(j);
                if (layerId != shape.getLayerId()) {
                    continue;
                }
                shape.setLayerId(newLayerId);
            }
        }
        page.setShapeList(shapeList);
    }

    /**
     * The layer is taken out first and toIndex is applied to the shortened list. For [A, B, C]
     * moved from 0 to 2, the list becomes [B, C] and then [B, C, A], and A becomes the current
     * layer.
     */
    public static void moveLayer(@NonNull final PageInfo pageInfo,
                                 int fromIndex, int toIndex) {
        if (fromIndex == toIndex) {
            return;
        }
        LayerInfo layerInfo = pageInfo.getLayerList().remove(fromIndex);
        pageInfo.getLayerList().add(toIndex, layerInfo);
        pageInfo.setCurrentLayerId(pageInfo.getLayerList().get(toIndex).getId());
    }

    public static void removeLayerById(@NonNull final PageInfo pageInfo, List<Integer> layerIdList) {
        // Runs only when the page has more than one layer and fewer ids are given than there are
        // layers. Otherwise the page is left unchanged, current layer included.
        if (pageInfo.getLayerCount() > 1 && layerIdList.size() >= 0 && layerIdList.size() < pageInfo.getLayerCount()) {
            Iterator<LayerInfo> iterator = pageInfo.getLayerList().iterator();
            // The iterator's remove is used so that layers can be dropped while the list is being
            // walked.
            while (iterator.hasNext()) {
                LayerInfo layerInfo = iterator.next();
                for (int i = 0; i < layerIdList.size(); i++) {
                    if (layerInfo.getId() == layerIdList.get(i)) {
                        iterator.remove();
                    }
                }
            }
            // After the removal, the current layer always moves to the last remaining layer,
            // whether or not it was one of the removed ones.
            pageInfo.setCurrentLayerId(getLastLayerId(pageInfo));
        }
    }

    public static void removeLayerById(@NonNull final PageInfo pageInfo, final int id) {
        // An unknown id gives index -1, which removeLayerByIndex rejects, so nothing changes.
        int index = getLayerIndexById(pageInfo, id);
        removeLayerByIndex(pageInfo, index);
    }

    public static void removeLayerByIndex(@NonNull final PageInfo pageInfo, int index) {
        // Keeps at least one layer on the page and ignores indexes outside the list.
        if (pageInfo.getLayerCount() <= 1 || index < 0 || index >= pageInfo.getLayerCount()) {
            return;
        }
        pageInfo.getLayerList().remove(index);
        pageInfo.setCurrentLayerId(getLastLayerId(pageInfo));
    }

    public static void setLayerLock(@NonNull final PageInfo pageInfo,
                                    final int id, final boolean locked) {
        // Every layer with this id is changed. An unknown id changes nothing.
        for (LayerInfo info : pageInfo.getLayerList()) {
            if (info.getId() == id) {
                info.setLock(locked);
            }
        }
    }

    public static void setLayerVisible(@NonNull final PageInfo pageInfo,
                                       final int id, final boolean visible) {
        // Every layer with this id is changed. An unknown id changes nothing.
        for (LayerInfo info : pageInfo.getLayerList()) {
            if (info.getId() == id) {
                info.setShow(visible);
            }
        }
    }

    /**
     * Layer ids are stored as their decimal text on the PDF side. This reads that text back with
     * NumberUtils.parseInt.
     */
    public static int toNoteLayerId(String pdfLayerId) {
        return NumberUtils.parseInt(pdfLayerId);
    }

    public static String toPdfLayerId(int noteLayerId) {
        return String.valueOf(noteLayerId);
    }

    /**
     * Index is the list position to insert at, from 0 to the current count. An insert over the
     * cap, or one whose id is already used, returns without adding anything.
     */
    public static void insertLayer(@NonNull final PageInfo pageInfo, int index, LayerInfo layerInfo) {
        // at most five layers per page
        if (getLayerCount(pageInfo) >= 5) {
            return;
        }
        if (hasLayer(pageInfo, layerInfo.getId())) {
            return;
        }
        pageInfo.getLayerList().add(index, layerInfo);
        // The current layer becomes the last layer, which is the inserted one only when it was
        // appended at the end.
        pageInfo.setCurrentLayerId(getLastLayerId(pageInfo));
    }
}
