/*
 * Copies rows of an Android Cursor into statistics beans. mapBasicData reads one "mCount" value
 * per row and picks the bean field by row position. mapBookMetadataBean builds one
 * BookMetadataBean per row from named columns and appends it to the list the caller passes in.
 * Both start at the cursor's current position and advance it to the end, so a cursor that has
 * already been read to the end adds nothing.
 */
package com.vallezo.android.sdk.data.utils;

import android.database.Cursor;

import com.vallezo.android.sdk.data.model.statistics.BasicDataBean;
import com.vallezo.android.sdk.data.model.statistics.BookMetadataBean;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class StatisticsBasicDataUtils {

    /**
     * Reads "mCount" from the row the cursor points at now; mapBasicData has already moved the
     * cursor onto that row.
     */
    private static int readIntColumn(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("mCount"));
    }

    private static long readLongColumn(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("mCount"));
    }

    /**
     * Only row order gives each value its meaning: row 0 is the read count, 1 the finish count, 2
     * the total seconds and 3 the day seconds, so the query must return rows in that order. Rows
     * past the fourth are skipped, and a missing row leaves its field unchanged.
     */
    public static void mapBasicData(BasicDataBean bean, Cursor cursor) {
        int index = 0;
        while (cursor.moveToNext()) {
            switch (index) {
                case 0:
                    bean.setReadCount(readIntColumn(cursor));
                    break;
                case 1:
                    bean.setFinishCount(readIntColumn(cursor));
                    break;
                case 2:
                    bean.setTotalReadSeconds(readLongColumn(cursor));
                    break;
                case 3:
                    bean.setDayReadSeconds(readLongColumn(cursor));
                    break;
            }
            index++;
        }
    }

    public static void mapBookMetadataBean(List<BookMetadataBean> books, Cursor cursor) {
        // A null cursor leaves the list as it was.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {//取值操作
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String loc = cursor.getString(cursor.getColumnIndex("location"));
            String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            String cover = cursor.getString(cursor.getColumnIndex("_data"));
            int encrypt = cursor.getInt(cursor.getColumnIndex("encryptionType"));
            String digest = cursor.getString(cursor.getColumnIndex("digest"));
            int drmType = cursor.getInt(cursor.getColumnIndex("drmType"));
            int annotationCount = cursor.getInt(cursor.getColumnIndex("annotationCount"));

            BookMetadataBean item = new BookMetadataBean();
            item.setName(name);
            item.setLocation(loc);
            item.setDocId(uuid);
            item.setImageDataPath(cover);
            item.setEncryptionType(encrypt);
            // A digest that is null, empty or the text "null" in any letter case is stored as "",
            // so both "NULL" and "Null" become empty.
            item.setDigest(StringUtils.isNullOrEmpty(digest) || "NULL".toLowerCase().equals(digest.toLowerCase()) ? "" : digest);
            item.setDrmType(drmType);
            item.setAnnotationCount(annotationCount);

            books.add(item);
        }
    }
}
