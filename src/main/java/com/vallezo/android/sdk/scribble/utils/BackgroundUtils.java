/*
 * Prepares note backgrounds, which hold a document background plus a per-page map of background
 * resources, for storage and rendering. Each NoteBackground-level method applies a per-resource
 * step to the document entry and then to every page entry. These steps assign resource ids, copy
 * local files into the document's resource directory, record ResourceModel rows through
 * ResourceDataProvider, fill missing sizes, or duplicate resources into another document. Other
 * helpers resolve a resource's file path and map built-in type codes to drawables.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.notedata.R;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BackgroundUtils {

    /**
     * Joins a PDF resource id and its page index, as in "abc_3".
     */
    private static final String SEPARATOR = "_";

    /**
     * Links a local background file to a ResourceModel for the document, then copies that model's
     * id into the resource. It returns without change when the path is empty or the file is
     * missing.
     */
    public static void bindResourceModel(final BkGroundRes bkGroundRes, final String uniqueId) {
        String path = bkGroundRes.getValue();
        if (StringUtils.isNullOrEmpty(path) || !FileUtils.fileExist(path)) {
            return;
        }
        // An empty MD5 result also stops the binding, so no model is made for a file that could
        // not be hashed.
        if (StringUtils.isNullOrEmpty(FileUtils.computeMD5Safely(bkGroundRes.getValue()))) {
            return;
        }
        // An existing model for this path and document is reused; otherwise a new one is saved
        // with a random id, type 1 for PDF and 0 for anything else.
        ResourceModel resourceModel = ResourceDataProvider.loadFromPath(path, uniqueId);
        if (resourceModel == null) {
            resourceModel = new ResourceModel();
            resourceModel.setUniqueId(UUIDUtils.randomUUID());
            resourceModel.setDocumentId(uniqueId);
            resourceModel.setType(BkGroundRes.isPdfBkGroundRes(bkGroundRes) ? 1 : 0);
            resourceModel.setLocalPath(path);
            ResourceDataProvider.save(resourceModel);
        }
        bkGroundRes.setResId(resourceModel.getUniqueId());
    }

    /**
     * Ids are assigned first because ensureResourceFileExists skips any resource without an id,
     * then sizes are filled; the same object, or null, is returned.
     */
    public static NoteBackground ensureBKGroundUpdated(NoteBackground bkGround, String uniqueId, NotePageInfo pageInfo) {
        ensureResIdExists(uniqueId, bkGround);
        ensureResourceFileExists(uniqueId, bkGround);
        updateBackgroundSize(bkGround, pageInfo);
        return bkGround;
    }

    /**
     * Runs only when the resource has no non-blank id, so the PDF suffix below is added once and
     * never again on later calls.
     */
    public static void ensureResIdExists(String uniqueId, final BkGroundRes backgroundRes) {
        if (backgroundRes == null) {
            return;
        }
        if (StringUtils.isNotBlank(backgroundRes.getResId())) {
            return;
        }
        // Cloud resources take the base file name of their value, and non-file types take the type
        // number as text, so type 1001 gives "1001".
        if (backgroundRes.isCloud()) {
            backgroundRes.setResId(FileUtils.getBaseName(backgroundRes.getValue()));
        } else if (!BkGroundRes.isFileBkGroundRes(backgroundRes)) {
            backgroundRes.setResId(String.valueOf(backgroundRes.getType()));
        }
        // Local files, and cloud values whose base name is empty, fall through to a ResourceModel
        // lookup or creation.
        if (StringUtils.isNullOrEmpty(backgroundRes.getResId())) {
            bindResourceModel(backgroundRes, uniqueId);
        }
        // PDF ids gain the page index, so id "abc" with index 3 becomes "abc_3"; this is skipped
        // when no id could be found.
        if (BkGroundRes.isPdfBkGroundRes(backgroundRes) && StringUtils.isNotBlank(backgroundRes.getResId())) {
            String newId = backgroundRes.getResId() + SEPARATOR + backgroundRes.getResIndex();
            backgroundRes.setResId(newId);
        }
    }

    /**
     * Copies local background files into the document's resource directory, handling the document
     * background first and then each page.
     */
    public static void ensureResourceFileExists(String uniqueId, NoteBackground bkGround) {
        if (bkGround == null)  {
            return;
        }
        ensureResourceFileExists(bkGround.docBKGround, uniqueId);
        if (bkGround.pageBKGroundMap == null) {
            return;
        }
        for (Map.Entry<String, BkGroundRes> entry : bkGround.pageBKGroundMap.entrySet()) {
            ensureResourceFileExists(entry.getValue(), uniqueId);
        }
    }

    /**
     * Records a ResourceModel for a local-file background whose id has no model yet, using that id
     * as the model id and a path relative to the document. An existing model is left untouched,
     * and the local-file check runs before getResId is read.
     */
    public static void ensureSaveLocalFileBkGroundRes(@Nullable final BkGroundRes bkGroundRes, final String uniqueId) {
        if (!BkGroundRes.isLocalFileBkGroundRes(bkGroundRes) ||
                !StringUtils.isNotBlank(bkGroundRes.getResId())) {
            return;
        }
        ResourceModel resourceModel = ResourceDataProvider.load(bkGroundRes.getResId());
        if (resourceModel != null) {
            return;
        }
        String relativePath = ResourcePathUtils.getRelativePath(uniqueId, bkGroundRes.getValue());
        resourceModel = new ResourceModel();
        resourceModel.setUniqueId(bkGroundRes.getResId());
        resourceModel.setDocumentId(uniqueId);
        resourceModel.setType(BkGroundRes.isPdfBkGroundRes(bkGroundRes) ? 1 : 0);
        resourceModel.setRelativePath(relativePath);
        ResourceDataProvider.save(resourceModel);
    }

    /**
     * Resolves the file in three steps. It first uses the stored value if that file exists. Next
     * it tries the document's resource file named by the background's unique id with the value's
     * extension. Otherwise it returns the resource directory plus the value's relative path
     * without checking that it exists.
     */
    public static String getBkGroundResFilePath(final String uniqueId, BkGroundRes bkGroundRes) {
        String path = bkGroundRes.getValue();
        if (FileUtils.fileExist(path)) {
            return path;
        }
        path = resourceFilePath(uniqueId, BkGroundRes.getBKGroundUniqueId(bkGroundRes), FileUtils.getFileExtension(path));
        if (FileUtils.fileExist(path)) {
            return path;
        }
        path = ResourcePathUtils.getResourceDataDirPath(uniqueId) +
                ResourcePathUtils.getRelativePath(uniqueId, bkGroundRes.getValue());
        return path;
    }

    /**
     * Maps built-in type codes 1001 to 1015 and 3001 to 3008 to bundled drawables; any other type
     * returns 0, which is not a valid resource id.
     */
    public static int getFixBKGroundResId(int type) {
        switch (type) {
            case 1001:
                return R.drawable.new_scribble_back_ground_grid;
            case 1002:
                return R.drawable.new_scribble_back_ground_line;
            case 1003:
                return R.drawable.new_scribble_back_ground_mats;
            case 1004:
                return R.drawable.new_scribble_back_ground_music;
            case 1005:
                return R.drawable.new_scribble_back_ground_english;
            case 1006:
                return R.drawable.new_template_table_grid;
            case 1007:
                return R.drawable.new_template_line_column;
            case 1008:
                return R.drawable.new_template_left_grid;
            case 1009:
                return R.drawable.new_scribble_back_ground_grid_point;
            case 1010:
                return R.drawable.new_scribble_back_ground_grid_5_5;
            case 1011:
                return R.drawable.new_scribble_back_ground_line_1_6;
            case 1012:
                return R.drawable.new_scribble_back_ground_line_2_0;
            case 1013:
                return R.drawable.new_scribble_back_ground_calendar;
            case 1014:
                return R.drawable.mckinsey_notes_template;
            case 1015:
                return R.drawable.cornell_notes_template;
            case 3001:
                return R.drawable.ic_landscape_scribble_back_ground_grid_33;
            case 3002:
                return R.drawable.ic_landscape_scribble_back_ground_grid_5_5;
            case 3003:
                return R.drawable.ic_landscape_scribble_back_ground_grid_point_36;
            case 3004:
                return R.drawable.ic_landscape_template_table_grid;
            case 3005:
                return R.drawable.ic_landscape_line_column;
            case 3006:
                return R.drawable.ic_landscape_scribble_back_ground_music;
            case 3007:
                return R.drawable.ic_landscape_scribble_english;
            case 3008:
                return R.drawable.ic_landscape_scribble_back_ground_grid_37;
        }
        return 0;
    }

    /**
     * Collects the ids of the document and page backgrounds that have a local resource; the set
     * removes duplicates and is empty rather than null for a null background.
     */
    public static Set<String> loadBackgroundResIdList(NoteBackground background){
        Set<String> resIdList = new HashSet<>();
        if (background == null) {
            return resIdList;
        }
        if (BkGroundRes.isBkGroundResWithLocalResource(background.getDocBKGround())) {
            CollectionUtils.safeAdd(resIdList, background.getDocBKGround().getResId());
        }
        if (background.pageBKGroundMap == null) {
            return resIdList;
        }
        for (Map.Entry<String, BkGroundRes> entry : background.pageBKGroundMap.entrySet()) {
            if (BkGroundRes.isBkGroundResWithLocalResource(entry.getValue())) {
                CollectionUtils.safeAdd(resIdList, entry.getValue().getResId());
            }
        }
        return resIdList;
    }

    /**
     * Copies each non-null local-file resource into the target document and points it at the copy,
     * mutating and returning the same object; the background itself must be non-null.
     */
    public static NoteBackground resourceDuplicate(final NoteBackground background, final String targetDocumentId) {
        if (background.getDocBKGround() != null) {
            resourceDuplicate(background.getDocBKGround(), targetDocumentId);
        }
        if (CollectionUtils.isNullOrEmpty(background.getPageBKGroundMap())) {
            return background;
        }
        for (Map.Entry<String, BkGroundRes> entry : background.getPageBKGroundMap().entrySet()) {
            if (entry.getValue() != null) {
                resourceDuplicate(entry.getValue(), targetDocumentId);
            }
        }
        return background;
    }

    public static String resourceFilePath(final String uniqueId, final String resId, final String extension) {
        return ResourcePathUtils.getResourceDataFilePath(uniqueId, resId, extension);
    }

    /**
     * Fills missing widths and heights from the page's default rect, or from RenderMeasure's when
     * the page has none; returns null when either argument is null.
     */
    public static NoteBackground updateBackgroundSize(final NoteBackground background, NotePageInfo pageInfo) {
        if (background == null || pageInfo == null) {
            return null;
        }
        Rect rect = pageInfo.getDefaultPageRect();
        if (rect == null) {
            rect = RenderMeasure.getDefaultPageRect();
        }
        int defaultPageWidth = rect.width();
        int defaultPageHeight = rect.height();
        updateSize(background.docBKGround, defaultPageWidth, defaultPageHeight);
        if (background.pageBKGroundMap == null) {
            return background;
        }
        for (Map.Entry<String, BkGroundRes> entry : background.pageBKGroundMap.entrySet()) {
            updateSize(entry.getValue(), defaultPageWidth, defaultPageHeight);
        }
        return background;
    }

    /**
     * Only values of zero or below are replaced, so width 0 and height 1200 on a 1000 x 1400 page
     * become 1000 x 1200.
     */
    public static void updateSize(BkGroundRes bkGroundRes, int defaultPageWidth, int defaultPageHeight) {
        if (bkGroundRes == null) {
            return;
        }
        if (bkGroundRes.width <= 0) {
            bkGroundRes.setWidth(defaultPageWidth);
        }
        if (bkGroundRes.height <= 0) {
            bkGroundRes.setHeight(defaultPageHeight);
        }
    }

    /**
     * Copies a local background file into the document's resource directory under its unique id
     * and extension, then updates its model's relative path. It skips when the id or source path
     * is empty, when the source already lies in that directory, or when the target file exists, so
     * repeated calls copy at most once.
     */
    public static void ensureResourceFileExists(final BkGroundRes backgroundRes, final String uniqueId) {
        if (backgroundRes == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(backgroundRes.getResId())) {
            return;
        }
        if (BkGroundRes.isLocalFileBkGroundRes(backgroundRes)) {
            String bkResId = BkGroundRes.getBKGroundUniqueId(backgroundRes);
            String srcPath = backgroundRes.getValue();
            if (FileUtils.isEmpty(srcPath)) {
                return;
            }
            if (srcPath.startsWith(ResourcePathUtils.getResourceDataDirPath(uniqueId))) {
                return;
            }
            final String filePath = resourceFilePath(uniqueId, bkResId, FileUtils.getFileExtension(srcPath));
            if (FileUtils.fileExist(filePath)) {
                return;
            }
            FileUtils.copyFile(new File(srcPath), new File(filePath));
            ResourceModel resourceModel = ResourceDataProvider.load(bkResId);
            if (resourceModel != null) {
                // The relative path is the target path with the resource directory text removed.
                resourceModel.setRelativePath(filePath.replace(ResourcePathUtils.getResourceDataDirPath(uniqueId), ""));
                ResourceDataProvider.save(resourceModel);
            }
        }
    }

    /**
     * Replaces a local-file resource's id and value with those of its copy in the target document;
     * when resourceCopy returns null the resource is left as is.
     */
    public static void resourceDuplicate(final BkGroundRes backgroundRes, final String targetDocumentId) {
        if (!BkGroundRes.isLocalFileBkGroundRes(backgroundRes)) {
            return;
        }
        if (StringUtils.isNullOrEmpty(backgroundRes.getResId())) {
            return;
        }
        ResourceModel resourceModel = ResourceDataProvider.resourceCopy(
                targetDocumentId,
                BkGroundRes.getBKGroundUniqueId(backgroundRes));
        if (resourceModel != null) {
            backgroundRes.setResId(resourceModel.getUniqueId());
            backgroundRes.setValue(resourceModel.getPath());
        }
    }

    /**
     * Applies the id step to the document background and then to each page; a null background
     * gives null.
     */
    public static NoteBackground ensureResIdExists(String uniqueId, NoteBackground bkGround) {
        if (bkGround == null) {
            return null;
        }
        ensureResIdExists(uniqueId, bkGround.docBKGround);
        if (bkGround.pageBKGroundMap == null) {
            return bkGround;
        }
        for (Map.Entry<String, BkGroundRes> entry : bkGround.pageBKGroundMap.entrySet()) {
            ensureResIdExists(uniqueId, entry.getValue());
        }
        return bkGround;
    }

    /**
     * Uses the same traversal to record models for local-file backgrounds.
     */
    public static NoteBackground ensureSaveLocalFileBkGroundRes(NoteBackground bkGround, final String uniqueId) {
        if (bkGround == null) {
            return null;
        }
        ensureSaveLocalFileBkGroundRes(bkGround.docBKGround, uniqueId);
        if (bkGround.pageBKGroundMap == null) {
            return bkGround;
        }
        for (Map.Entry<String, BkGroundRes> entry : bkGround.pageBKGroundMap.entrySet()) {
            ensureSaveLocalFileBkGroundRes(entry.getValue(), uniqueId);
        }
        return bkGround;
    }
}
