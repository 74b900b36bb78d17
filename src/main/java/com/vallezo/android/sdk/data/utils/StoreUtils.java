package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Saving and querying models of the local databases.
 */
public class StoreUtils {

    /**
     * Saves the models in one transaction of the given database.
     */
    public static <T extends BaseModel> void saveToLocal(Class<?> databaseClass, final List<T> list) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        FlowManager.getDatabase(databaseClass).executeTransaction(wrapper -> saveToLocal(wrapper, list));
    }

    /**
     * Saves the models within a transaction the caller already holds.
     */
    public static <T extends BaseModel> void saveToLocal(DatabaseWrapper wrapper, List<T> list) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        for (T model : list) {
            model.save(wrapper);
        }
    }

    /**
     * Saves a fetched page of products, first emptying their table when asked.
     */
    public static <T extends BaseData> void saveToLocal(ProductResult<T> result, Class<T> clazz, boolean clearTable) {
        if (isEmpty(result)) {
            return;
        }
        saveToLocalFast(result.list, clazz, clearTable);
    }

    /**
     * Saves the models in one transaction of the table's database, first emptying the table when
     * asked.
     */
    public static <T extends BaseModel> void saveToLocalFast(final List<T> list, final Class<T> clazz, final boolean clearTable) {
        FlowManager.getDatabaseForTable(clazz).executeTransaction(wrapper -> {
            if (clearTable) {
                new Delete().from(clazz).execute(wrapper);
            }
            saveToLocal(wrapper, list);
        });
    }

    public static boolean isEmpty(ProductResult<?> result) {
        return result == null || CollectionUtils.isNullOrEmpty(result.list);
    }

    public static <T> void clearTable(Class<T> clazz) {
        new Delete().from(clazz).execute();
    }

    public static <T> long queryDataCount(Class<T> clazz, SQLOperator... conditions) {
        return SQLite.selectCountOf().from(clazz).where(conditions).count();
    }

    public static <T> T queryDataSingle(Class<T> clazz, SQLOperator... conditions) {
        return SQLite.select().from(clazz).where(conditions).querySingle();
    }

    public static <T> List<T> queryDataList(Class<T> clazz, SQLOperator... conditions) {
        return SQLite.select().from(clazz).where(conditions).queryList();
    }
}
