/*
 * Static helpers that read, search, delete and save HWR shape and data rows through DBFlow queries
 * on the NewShapeDatabase tables. A search loads data rows for one page, or for every page when no
 * id is given, and keeps those whose recognition result or any candidate contains the text,
 * ignoring case. Each save writes a whole collection inside one transaction, so the rows commit
 * together or not at all.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HWRModelProvider {

    /**
     * Returns true at the first candidate that contains the text, ignoring case; a null or empty
     * list gives false.
     */
    public static boolean candidatesContainsContent(List<String> candidates, String text) {
        if (CollectionUtils.isNullOrEmpty(candidates)) {
            return false;
        }
        for (String candidate : candidates) {
            if (StringUtils.containsIgnoreCase(candidate, text)) {
                return true;
            }
        }
        return false;
    }

    public static List<HWRDataModel> hwrDataSearch(@Nullable String pageUniqueId, String content) {
        List<HWRDataModel> result = new ArrayList<>();
        List<HWRDataModel> dataModels = loadHWRDataModel(pageUniqueId);
        for (HWRDataModel dataModel : dataModels) {
            // The else branch keeps a model from being added twice when both its candidates and
            // its result match.
            if (candidatesContainsContent(dataModel.getCandidates(), content)) {
                result.add(dataModel);
            } else if(StringUtils.containsIgnoreCase(dataModel.getHwrResult(), content)) {
                result.add(dataModel);
            }
        }
        return result;
    }

    public static List<HWRDataModel> loadHWRDataList(String pageUniqueId) {
        // Unlike loadHWRDataModel, this always filters by the given page id.
        return new Select().from(HWRDataModel.class).where(HWRDataModel_Table.pageUniqueId.eq(pageUniqueId)).queryList();
    }

    public static List<HWRDataModel> loadHWRDataModel(@Nullable String pageUniqueId) {
        // An empty clause adds no condition, so a null or blank page id selects every data row.
        OperatorGroup operatorGroup = OperatorGroup.clause();
        if (StringUtils.isNotBlank(pageUniqueId)) {
            operatorGroup.and(HWRDataModel_Table.pageUniqueId.eq(pageUniqueId));
        }
        return new Select().from(HWRDataModel.class).where(operatorGroup).queryList();
    }

    public static List<HWRShapeModel> loadHWRShapeList(String pageUniqueId) {
        return new Select().from(HWRShapeModel.class).where(HWRShapeModel_Table.pageUniqueId.eq(pageUniqueId)).queryList();
    }

    public static boolean removeHWRDataModel(Context context,
                                             List<String> groupIds) {
        // HWRPage.savePage calls this with the distinct group ids of its removed shapes.
        new Delete().from(HWRDataModel.class)
                .where(HWRDataModel_Table.groupId.in(groupIds)).query();
        return true;
    }

    public static boolean removeHWRDataModel(Context context,
                                             String pageUniqueId) {
        new Delete().from(HWRDataModel.class)
                .where(HWRDataModel_Table.pageUniqueId.eq(pageUniqueId)).query();
        return true;
    }

    public static boolean removeHWRShapeModel(Context context,
                                              List<String> shapeUniqueIds) {
        // HWRPage.savePage calls this with the unique ids of its removed shapes.
        new Delete().from(HWRShapeModel.class)
                .where(HWRShapeModel_Table.uniqueId.in(shapeUniqueIds)).query();
        return true;
    }

    public static boolean removeHWRShapeModel(Context context,
                                              String pageUniqueId) {
        new Delete().from(HWRShapeModel.class)
                .where(HWRShapeModel_Table.pageUniqueId.eq(pageUniqueId)).query();
        return true;
    }

    public static boolean saveHWRDataList(Collection<HWRDataModel> dataList) {
        boolean result = false;
        DatabaseWrapper databaseWrapper = null;
        // If any save throws, the exception is printed and setTransactionSuccessful is skipped, so
        // endTransaction rolls the whole batch back and false is returned; an empty collection
        // commits nothing and returns true.
        try {
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (HWRDataModel model : dataList) {
                model.save();
            }
            databaseWrapper.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The wrapper is still null when getting the database threw, and in that case no
            // transaction was begun to end.
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return result;
    }

    public static boolean saveHWRShapeList(Collection<HWRShapeModel> shapeModels) {
        boolean result = false;
        DatabaseWrapper databaseWrapper = null;
        try {
            // Same transaction rules as saveHWRDataList: a failure on any model rolls back every
            // shape row in the batch and returns false.
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (HWRShapeModel model : shapeModels) {
                model.save();
            }
            databaseWrapper.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return result;
    }

}
